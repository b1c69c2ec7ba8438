// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet, not served; a
// host service). No Google account or wallet is reachable: isReadyToPay answers false and the
// payment sheet ends cancelled, unless a test sets them (setReadyToPay, setNextPaymentData).
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile boolean readyToPay = false;
    private static volatile PaymentData nextPaymentData = null;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /**
     * The sheet's outcome: the PaymentData a test set (used once), else a task that fails as
     * cancelled, which AutoResolveHelper.resolveTask turns into RESULT_CANCELED.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData data = nextPaymentData;
        nextPaymentData = null;
        if (data == null) {
            return Tasks.forException(new AutoResolveHelper.CancelledException());
        }
        return Tasks.forResult(data);
    }

    /** Test hook: whether isReadyToPay answers true. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /** Test hook: the PaymentData the next payment sheet returns (as if the user paid). */
    public static void setNextPaymentData(PaymentData data) {
        nextPaymentData = data;
    }
}
