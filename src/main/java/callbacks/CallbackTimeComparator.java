/*
 * Orders callback actions by ascending callback time. It compares explicitly rather than
 * subtracting, so large long differences cannot overflow an int result.
 */
package callbacks;

import java.util.Comparator;

public class CallbackTimeComparator implements Comparator<CallbackAction> {
    @Override
    public int compare(final CallbackAction action1, final CallbackAction action2) {
        if (action1.getCallbackTimeMs() < action2.getCallbackTimeMs()) {
            return -1;
        }
        if (action1.getCallbackTimeMs() > action2.getCallbackTimeMs()) {
            return 1;
        }
        return 0;
    }
}
