package com.ixmefen.android.dependencies;

/**
 * Indicates what kind of content is being displayed and how its raw value is turned into HTML.
 */
public enum ContentFormat {

    IMAGE {
        @Override
        public String getHTMLForRawValue(String src, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            if(source != ContentSource.EXTERNAL) {
                // A slash is added only when the prefix lacks one. For example, "img" plus "a.png"
                // gives "img/a.png", and "img/" plus "a.png" gives the same. A null prefix throws
                // here.
                src = prefix + (prefix.endsWith("/") ? "" : "/") + src;
            }
            // In image-replace mode the caller wants only the src value, not markup.
            if(locatorType == LocatorType.IMAGE && displayMode == ImageDisplayMode.REPLACE) {
                return src;
            }

        	
        	StringBuilder html = new StringBuilder();
        	if(linkHref != null) {
                html.append("<a href=\"");
                html.append(linkHref);
                html.append("\"");
                // An empty target is treated the same as no target at all.
                if(target != null && !"".equals(target)) {
                    html.append(" target=\"").append(target).append("\"");
                }
                html.append(">");
            }

            html.append("<img src=\"");
            html.append(src);
            html.append("\"");
            // The alt text fills both alt and title. None of the values are HTML-escaped here.
            if(alt != null && !"".equals(alt)) {
                html.append(" alt=\"");
                html.append(alt);
                html.append("\" title=\"");
                html.append(alt);
                html.append("\"");
            }
            html.append(" />");

            if(linkHref != null) {
                html.append("</a>");
            }
            return html.toString();

        }

        @Override
        public String getRawValue(String html, ContentSource source) {
            return html;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            return attributeValue;
        }
    },
    TEXT {
        @Override
        public String getHTMLForRawValue(String value, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            // A null value throws here.
            return value.replaceAll("\n", "<br/>");
        }

        @Override
        public String getRawValue(String jsonRawValue, ContentSource source) {
            if (source != ContentSource.INTERNAL) {
                throw new IllegalArgumentException("Externally sourced text is not permitted");
            }
            return jsonRawValue;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            // The regex replacement "\\\\'" produces a backslash followed by a quote, so "it's"
            // becomes "it\'s".
            return attributeValue.replaceAll("'", "\\\\'");
        }
    },
    JAVASCRIPT {
        @Override
        public String getHTMLForRawValue(String raw, ContentSource origin, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            StringBuilder html = new StringBuilder();
            html.append("<script type='text/javascript' ");
            // External content is a script URL. Internal content is inline code wrapped in CDATA.
            if(origin == ContentSource.EXTERNAL) {
                html.append("src='");
                html.append(raw);
                html.append("'></script>");
            } else {
                html.append("><![CDATA[");
                html.append(raw);
                html.append("]]></script>");
            }

            return html.toString();
        }

        @Override
        public String getRawValue(String jsonRawValue, ContentSource origin) {
            return jsonRawValue;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource origin) {
            // External script content is a URL, so it is returned unescaped.
            if (origin == ContentSource.EXTERNAL) {
                return attributeValue;
            }

            return attributeValue.replaceAll("'", "\\\\'");
        }
    },
    HTML {
        @Override
        public String getHTMLForRawValue(String value, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            return value;
        }

        @Override
        public String getRawValue(String jsonRawValue, ContentSource source) {
            if (source != ContentSource.INTERNAL) {
                throw new IllegalArgumentException("Externally sourced HTML is not permitted");
            }
            return jsonRawValue;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            return attributeValue.replaceAll("'", "\\\\'");
        }
    },
    XHTML {
        @Override
        public String getHTMLForRawValue(String value, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            return value;
        }

        @Override
        public String getRawValue(String jsonRawValue, ContentSource source) {
            return jsonRawValue;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            return attributeValue.replaceAll("'", "\\\\'");
        }
    },
    REDIRECT {
        @Override
        public String getHTMLForRawValue(String url, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            // The URL is placed inside a single-quoted JS string as given, so any quotes in it
            // must already be escaped.
            return "<script type='text/javascript' ><![CDATA[location.href='" + url + "';]]></script>";
        }

        @Override
        public String getRawValue(String jsonRepresentation, ContentSource origin) {
            if (origin != ContentSource.INTERNAL) {
                throw new IllegalArgumentException("Externally sourced redirect is not permitted");
            }
            return jsonRepresentation;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            return attributeValue;
        }
    },
    TEMPLATE {
        @Override
        public String getHTMLForRawValue(String value, ContentSource source, String linkHref, String prefix, LocatorType locatorType, ImageDisplayMode displayMode, String alt, String target) {
            return null;
        }

        @Override
        public String getRawValue(String jsonRawValue, ContentSource source) {
            return null;
        }

        @Override
        public String escapeSingleQuotesWhereNecessary(String attributeValue, ContentSource source) {
            return null;
        }
    };

    /**
     * Gets the actual HTML for the content with the supplied raw value and content type
     * @param rawValue the raw value
     * @param source where the content came from
     * @param linkHref optional link that wraps the image
     * @param assetImagePath prefix for image sources that are not external
     * @param locatorType the type of locator to update
     * @param imageDisplayMode when the locator type is an image and the display mode is replace, then the raw value is just the image source
     * @param alt optional alt and title text
     * @param target optional link target
     * @return the HTML
     */
    public abstract String getHTMLForRawValue(String rawValue, ContentSource source, String linkHref, String assetImagePath, LocatorType locatorType, ImageDisplayMode imageDisplayMode, String alt, String target);

    /**
     * Gets the raw value depending upon the content type and where the content came from
     * @param rawValue the raw value
     * @param contentSource where the content came from
     * @return the value to substitute within the HTML template
     */
    public abstract String getRawValue(String rawValue, ContentSource contentSource);

    /**
     * Escapes single quotes in the value where the content type requires it, so that it can be
     * inserted into a single-quoted JavaScript string literal or an attribute
     * @param entityValue the value to escape
     * @param contentSource where the content came from
     * @return the attribute or JS-string friendly value.
     */
    public abstract String escapeSingleQuotesWhereNecessary(String entityValue, ContentSource contentSource);
}
