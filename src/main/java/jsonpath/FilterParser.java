package jsonpath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class providing the factory method {@link FilterParser#compile} to obtain an instance of {@link RpnEvaluator}.
 */
public final class FilterParser {
    /**
     * Implementation of Djikstra's Shunting-Yard algorithm for converting infix expressions to reverse Polish
     * notation (RPN) expressions.
     */
    private static Collection<Token2> toRpn(Collection<String> input) {
        Collection<Token2> output = new ArrayList<>();
        Stack<String> stack = new Stack<String>();
        for (String token : input) {
            // An operator first pops stacked operators with an equal or higher number, stopping at
            // "(", so equal operators apply left to right.
            if (Operator.isOperator(token)) {
                while (!stack.isEmpty() && !stack.peek().equals("(") &&
                        Operator.getPrecedence(token) <= Operator.getPrecedence(stack.peek())) {
                    output.add(new Token2(stack.pop()));
                }
                stack.push(token);
            } else if (token.equals("(")) {
                stack.push(token);
            } else if (token.equals(")")) {
                while (!stack.isEmpty() && !stack.peek().equals("(")) {
                    output.add(new Token2(stack.pop()));
                }
                // This discards the matching "("; when there is none, the empty stack makes pop()
                // throw EmptyStackException.
                stack.pop();
            } else {
                output.add(new Token2(token));
            }
        }
        // The remaining operators are emitted in reverse push order.
        while (!stack.isEmpty()) {
            output.add(new Token2(stack.pop()));
        }
        return Collections.unmodifiableCollection(output);
    }

    /**
     * Returns the group offset of the alternative that matched: 0 when groups 1 to 3 hold the
     * match, 4 when the match form matched. In both cases groups offset+1 to offset+3 are left,
     * operator and right.
     */
    private static int matchedGroupIndex(Matcher matcher) {
        for (int i = 1; i < matcher.groupCount(); i++) {
            if (matcher.group(i) != null) {
                return i - 1;
            }
        }
        return 0;
    }

    /**
     * Compile a {@link RpnEvaluator} implementation capable of evaluating JSON data
     * with the provided filter.
     *
     * @param filter A filter in the form: $[?(@.somePropertyInJson op value)]
     * @return a {@link RpnEvaluator} instance.
     * @throws RuntimeException if the filter is invalid
     */
    public static RpnEvaluator compile(String filter) {
        if ("$".equals(filter)) {
            Collection<Token2> tokens = Arrays.asList(new Token2("true"), new Token2("true"), new Token2("=="));
            return new RpnEvaluator(tokens);
        } else {
            validate(filter);
            // Strips the "$[?(" and ")]" wrapper so that only the expression itself is tokenized.
            Collection<String> inputTokens = tokenize(filter.replace("$[?(", "").replace(")]", ""));
            Collection<Token2> rpnTokens = toRpn(inputTokens);
            return new RpnEvaluator(rpnTokens);
        }
    }

    /**
     * Convert the filter string to a collection of tokens (such as variables, operators, operands, etc).
     * <p>
     * Filter expressions are generally of the form: <variable> <operator> <operand>.
     * which are regexp matched and extracted from the overall filter string first, and the remainder
     * of the filter string is split by space to extract operands.
     */
    static Collection<String> tokenize(String filter) {
        // This has two alternatives: "@.var op operand", where operand is a quoted string or
        // digits, and "/pattern/.test(@.var)". Neither alternative allows whitespace, so "@.a ==
        // 5" is not matched here and is split on spaces below.
        Pattern pattern = Pattern.compile("(@\\.\\w+)" //variable
                + "(==|<|>|<=|>=)" //operator
                + "('([^'\\\\]|\\\\.|\\\\\\n)*'|\\d+)" //operand
                + "|" //OR
                + "(\\(?\\/.*\\/)" //pattern
                + "(i?\\.test)" //operator
                + "(\\(@\\.\\w+\\))"); //variable
        int matcherOffset = 0;
        Collection<String> tokens = new ArrayList<>();
        Matcher matcher = pattern.matcher(filter);
        while (matcher.find()) {
            int offset = matchedGroupIndex(matcher);
            String left = matcher.group(offset + 1); //left hand operand
            String op = matcher.group(offset + 2); //operator
            // Strips the parentheses around the variable in "(@.x)"; an operand from the first
            // alternative has none.
            String right = matcher.group(offset + 3).replaceAll("^\\(", "").replaceAll("\\)$", ""); //remove optional parenthesis
            // Text between matches, such as "(", "&&" or "||", is split on whitespace, and empty
            // pieces are dropped.
            String[] inbetween = filter.substring(matcherOffset, matcher.start()).replaceAll("\\s+", " ").split(" "); //tokens between matches
            for (String token : inbetween) {
                if (token != null && !token.isEmpty()) {
                    tokens.add(token);
                }
            }
            tokens.add(left);
            tokens.add(op);
            tokens.add(right);
            matcherOffset = matcher.end();
        }
        String[] leftover = filter.substring(matcherOffset).replaceAll("\\s+", " ").split(" ");
        for (String token : leftover) {
            if (token != null && !token.isEmpty()) {
                tokens.add(token);
            }
        }
        return Collections.unmodifiableCollection(tokens);
    }

    private static void validate(String filter) {
        if (!filter.startsWith("$[?(")
                || !filter.endsWith(")]")) {
            throw new RuntimeException("Invalid Expression, must be of an array");
        }
    }
}
