/*
 * Maps each filter operator's text to a two-argument boolean operation and gives the precedence
 * used when filters are put into postfix order. A map built once from the constants backs
 * isOperator and get, which token classification and RpnEvaluator rely on. Comparisons first widen
 * both sides against each other, then checkType rejects nulls, wrong types or differing classes
 * with IllegalStateException before the operation runs.
 */
package jsonpath;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Enum of supported operators to be used in JSON filters
 */
enum Operator {
    /**
     * Each side is widened against the other, so a Long and an Integer compare as Longs, and 3
     * against 2.5 becomes 3.0 against 2.5.
     */
    EQUALS("==", (operand1, operand2) -> equalTo(widen(operand1, operand2), widen(operand2, operand1))),
    GREATER_THAN(">", (operand1, operand2) -> greaterThan(widen(operand1, operand2), widen(operand2, operand1))),
    GREATER_THAN_OR_EQUALS(">=", (operand1, operand2) -> greaterThanOrEquals(widen(operand1, operand2), widen(operand2, operand1))),
    LESSER_THAN("<", (operand1, operand2) -> lesserThan(widen(operand1, operand2), widen(operand2, operand1))),
    LESSER_THAN_OR_EQUALS("<=", (operand1, operand2) -> lesserThanOrEquals(widen(operand1, operand2), widen(operand2, operand1))),
    /**
     * The operands here are the Boolean results of earlier operations, and both are always
     * evaluated because the helpers use the non-short-circuit & and | operators.
     */
    AND("&&", (operand1, operand2) -> and(operand1, operand2)),
    OR("||", (operand1, operand2) -> or(operand1, operand2)),
    /**
     * Operand1 is the /pattern/ text and operand2 is the value being tested against it.
     */
    CASE_SENSITIVE_MATCH(".test", (operand1, operand2) -> caseSensitiveMatch(operand1, operand2)),
    CASE_INSENSITIVE_MATCH("i.test", (operand1, operand2) -> caseInsensitiveMatch(operand1, operand2));

    /**
     * Keyed by operator text such as "==" or "i.test", and read-only once the static block has
     * run.
     */
    private static final Map<String, BinaryOperation> OPERATOR_CACHE;

    static {
        Map<String, BinaryOperation> temp = new HashMap<>();
        for (Operator value: Operator.values()) {
            temp.put(value.operator, value.operation);
        }
        OPERATOR_CACHE = Collections.unmodifiableMap(temp);
    }

    /**
     * The checks run in order: nulls, then the required type, then exact class equality. So a
     * String field compared with the literal 5 (a Long) throws instead of yielding false, even
     * though both are Comparable.
     */
    private static void checkType(Object operand1, Object operand2, Class<?> type) {
        if (operand1 == null || operand2 == null) {
            throw new IllegalStateException("Values cannot be null");
        }
        if (!type.isInstance(operand1) || !type.isInstance(operand2)) {
            throw new IllegalStateException("Values must be of type Comparable. Instead got "
                    + operand1.getClass() + " and " + operand2.getClass());
        }
        if (operand1.getClass() != operand2.getClass()) {
            throw new IllegalStateException("Values must be of same type. Instead got "
                    + operand1.getClass() + " and " + operand2.getClass());
        }
    }

    /**
     * Examples: (Integer 5, Double 2.5) gives 5.0; (Integer 5, Long 7) gives 5L; a Long stays a
     * Long unless the other side is a Double or Float; anything that is not a Number is returned
     * unchanged.
     */
    private static Object widen(Object operand, Object other) {
        if (operand instanceof Number && (operand instanceof Double || operand instanceof Float
                || other instanceof Double || other instanceof Float)) {
            return ((Number) operand).doubleValue();
        }
        if (operand instanceof Integer || operand instanceof Short || operand instanceof Byte) {
            return ((Number) operand).longValue();
        }
        return operand;
    }

    /**
     * Throws RuntimeException for text that is not a known operator, so callers pass only operator
     * tokens.
     */
    public static BinaryOperation get(String operator) {
        if (!isOperator(operator)) {
            throw new RuntimeException("Unexpected operator " + operator);
        }
        return OPERATOR_CACHE.get(operator);
    }

    /**
     * A lower number binds looser in toRpn: parentheses 1, "||" 2, "&&" 3, and every comparison or
     * match 4. So in "@.a==1 && @.b==2" both comparisons are applied before the &&.
     */
    public static int getPrecedence(final String operator) {
        // Any text not listed, including unknown strings, falls to the default of 4.
        switch (operator) {
            case "(":
            case ")":
                return 1;
            case "&&":
                return 3;
            case "||":
                return 2;
            default:
                return 4;
        }
    }

    public static boolean isOperator(String token) {
        return OPERATOR_CACHE.containsKey(token);
    }

    /**
     * Checking against Object.class only rules out nulls and operands of different classes.
     */
    private static boolean equalTo(Object operand1, Object operand2) {
        checkType(operand1, operand2, Object.class);
        return com.ixmefen.android.dependencies.ObjectHelper.equal(operand1, operand2);
    }

    private static boolean greaterThan(Object operand1, Object operand2) {
        checkType(operand1, operand2, Comparable.class);
        return ((Comparable) operand1).compareTo(operand2) > 0;
    }

    private static boolean greaterThanOrEquals(Object operand1, Object operand2) {
        checkType(operand1, operand2, Comparable.class);
        // compareTo results greater than -1 are those at or above zero, so this is >= 0.
        return ((Comparable) operand1).compareTo(operand2) > -1;
    }

    private static boolean lesserThan(Object operand1, Object operand2) {
        checkType(operand1, operand2, Comparable.class);
        return ((Comparable) operand1).compareTo(operand2) < 0;
    }

    private static boolean lesserThanOrEquals(Object operand1, Object operand2) {
        checkType(operand1, operand2, Comparable.class);
        // compareTo results below 1 are those at or below zero, so this is <= 0.
        return ((Comparable) operand1).compareTo(operand2) < 1;
    }

    private static boolean and(Object operand1, Object operand2) {
        checkType(operand1, operand2, Boolean.class);
        return (Boolean) operand1 & (Boolean) operand2;
    }

    private static boolean or(Object operand1, Object operand2) {
        checkType(operand1, operand2, Boolean.class);
        return (Boolean) operand1 | (Boolean) operand2;
    }

    private static boolean caseSensitiveMatch(Object operand1, Object operand2) {
        checkType(operand1, operand2, String.class);
        // Leading and trailing slashes become ".*", so "/abc/" becomes ".*abc.*", and matches()
        // succeeds when "abc" occurs anywhere in the value. The pattern is compiled again on every
        // call.
        String pattern = ((String) operand1).replaceAll("^/", ".*").replaceAll("/$", ".*");
        Pattern p = Pattern.compile(pattern);
        return p.matcher((String) operand2).matches();
    }

    private static boolean caseInsensitiveMatch(Object operand1, Object operand2) {
        checkType(operand1, operand2, String.class);
        String pattern = ((String) operand1).replaceAll("^/", ".*").replaceAll("/$", ".*");
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        return p.matcher((String) operand2).matches();
    }

    private final String operator;
    private final BinaryOperation operation;

    Operator(String operator, BinaryOperation operation) {
        this.operator = operator;
        this.operation = operation;
    }

    /**
     * Receives the already evaluated operand values, not tokens, and returns the boolean result.
     */
    @FunctionalInterface
    interface BinaryOperation {
        boolean apply(Object operand1, Object operand2);
    }

}
