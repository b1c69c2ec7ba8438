// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet, not served;
// a host service): instead of showing the payment sheet, resolveTask hands the task's outcome to
// the activity's onActivityResult on the main thread: RESULT_OK with the PaymentData, RESULT_CANCELED
// when the sheet was cancelled (the default of the PaymentsClient stand-in), RESULT_ERROR otherwise.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    /** The failure the PaymentsClient stand-in gives for a sheet the user left. */
    static final class CancelledException extends Exception {
        CancelledException() {
            super("Payment sheet cancelled");
        }
    }

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            int resultCode;
            Intent data = new Intent();
            if (done.isSuccessful()) {
                Object result = done.getResult();
                if (result instanceof PaymentData) {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, (PaymentData) result);
                }
                resultCode = Activity.RESULT_OK;
            } else if (done.getException() instanceof CancelledException) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                Exception e = done.getException();
                data.putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.INTERNAL_ERROR, e == null ? null : e.getMessage()));
                resultCode = RESULT_ERROR;
            }
            int code = resultCode;
            new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, code, data));
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deliver the payment result", e);
        }
    }
}
