/*
 * Evaluates a postfix token list against one JSON object with a stack. Values and variables are
 * pushed as they come. Each operator pops two tokens, applies its operation to their evaluated
 * values, and pushes the result back as a "true" or "false" token. Exactly one Boolean must remain
 * at the end.
 */
package jsonpath;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Stack;

/**
 * Class to evaluate a collection of tokens in Reverse Polish Notation (RPN)
 */
final class RpnEvaluator {
    private final Collection<Token2> tokens;

    public RpnEvaluator(Collection<Token2> tokens) {
        this.tokens = tokens;
    }

    public boolean evaluate(JSONObject json) {
        // An empty token list yields false rather than an exception.
        if (this.tokens == null || this.tokens.isEmpty()) {
            return false;
        }
        Stack<Token2> stack = new Stack<>();
        for (Token2 token : tokens) {
            if (token.isOperator()) {
                // The right operand is popped first because it was pushed last; for "@.a 5 >", 5
                // comes off before @.a.
                Token2 operand2 = stack.pop();
                Token2 operand1 = stack.pop();
                Operator.BinaryOperation operation = Operator.get(token.getValue());
                boolean result = operation.apply(operand1.evaluate(json), operand2.evaluate(json));
                // Wrapping the result as text lets Token2 parse it back into a Boolean for a later
                // AND, OR or the final result.
                stack.push(new Token2(Boolean.toString(result)));
            } else {
                stack.push(token);
            }
        }
        if (stack.isEmpty()) {
            throw new IllegalStateException("Evaluation stack is empty");
        }
        Object result = stack.pop().evaluate(json);
        if (!stack.isEmpty() || !(result instanceof Boolean)) {
            throw new IllegalStateException("Unexpected token found on evaluation stack");
        }
        return (boolean) result;
    }
}
