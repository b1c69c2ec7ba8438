/*
 * Three kinds of content interaction: actioned, clicked and callback.
 */
package app.tracking2;

public enum ContentEvent {
    CONTENT_ACTIONED,
    CONTENT_CLICKED,
    CONTENT_CALLBACK
}
