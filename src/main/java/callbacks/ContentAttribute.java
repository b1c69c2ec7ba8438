/*
 * Immutable triple built through create: an attribute type, a value, and a flag saying whether the
 * value is a regular expression.
 */
package callbacks;

public class ContentAttribute {
  final String type;
  final String value;
  final boolean regEx;

  ContentAttribute( final String type, final String value, final boolean regEx) {
    this.type = type;
    this.value = value;
    this.regEx = regEx;
  }

  public static ContentAttribute create(String type, String value, boolean regEx) {
    return new ContentAttribute(type, value, regEx);
  }
}
