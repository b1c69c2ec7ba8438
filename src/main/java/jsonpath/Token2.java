package jsonpath;

import org.json.JSONObject;

/**
 * Class to hold a sub-expression within a filter, which falls into one of the following categories:
 *   1. Variable (i.e. 'prices'. Ex: $[?(@.prices)] )
 *   2. Literal value (i.e. "abcd" or 123. Ex: $[?(@.prices == 123)] )
 *   3. Operator (i.e. '==', '>=', etc. Ex: $[?(@.prices == 123)] )
 */
final class Token2 {

    private enum TokenType {
        OPERATOR,
        VARIABLE,
        VALUE
    }

    private final TokenType type;
    private final String value;

    public Token2(String value) {
        // Classification uses the raw string, before the "@." prefix or quotes are removed.
        this.type = classify(value);
        switch (type) {
            case VARIABLE:
                // "@.price" becomes "price", the key later looked up in the JSON object.
                this.value = value.replace("@.", "");
                break;
            case VALUE:
                // "'abc'" becomes "abc". Because the quotes are gone, "'5'" is later typed as the
                // Long 5.
                this.value = value.replaceAll("^'", "").replaceAll("'$", "");
                break;
            default:
                this.value = value;
                break;
        }
    }

    /**
     * @return a value of type {@link Long}, {@link Double}, {@link Boolean} or {@link String}
     */
    private Object typedValue() {
        String original = getValue();
        if (original == null) {
            return original;
        } else if (original.matches("^[+-]?\\d+(\\.\\d+)?$")) {
            return original.contains(".") ? (Object) Double.parseDouble(original) : (Object) Long.parseLong(original);
        } else if (original.matches("^true|false$")) {
            return Boolean.parseBoolean(original);
        } else {
            return original;
        }
    }

    private TokenType classify(String token) {
        // The "@." check comes before the operator lookup, so a variable is never taken for an
        // operator.
        if (token.startsWith("@.")) {
            return TokenType.VARIABLE;
        } else if (Operator.isOperator(token)) {
            return TokenType.OPERATOR;
        } else {
            return TokenType.VALUE;
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Evaluate this token as a leaf node (with no child nodes)
     * @param json The data at the current level in the JSON hierarchy
     * @return The value of a node (which is either a string, number, or boolean)
     */
    public Object evaluate(JSONObject json) {
        switch (type) {
            case VARIABLE:
                // opt returns null for a missing key, which makes Operator.checkType throw.
                return json.opt(getValue());
            case VALUE:
                return typedValue();
            default:
                // An operator token evaluates to its own symbol.
                return getValue();
        }
    }

    public boolean isOperator() {
        return this.type == TokenType.OPERATOR;
    }

    @Override
    public String toString() {
        return String.format("{%s: %s}", type, getValue());
    }
}
