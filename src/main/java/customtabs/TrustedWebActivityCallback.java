/*
 * Turns an IBinder into a TrustedWebActivityCallback. It uses the local object when the binder
 * lives in this process and a wrapper otherwise.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface TrustedWebActivityCallback extends IInterface {
    abstract class Stub extends Binder implements TrustedWebActivityCallback {
        /**
         * Convenience method to convert a Binder to a TrustedWebActivityCallback implementation.
         */
        public static TrustedWebActivityCallback asInterface(IBinder binder) {
            // A null binder gives null rather than a wrapper.
            if (binder == null) return null;

            // Non-null only when the binder was registered locally under this descriptor string.
            IInterface iInterface = binder.queryLocalInterface("android.support.customtabs.trusted.ITrustedWebActivityCallback");
            if (iInterface != null && iInterface instanceof TrustedWebActivityCallback) {
                return (TrustedWebActivityCallback) iInterface;
            }

            return new Proxy2(binder);
        }

        /**
         * Wrapper that only keeps the binder and hands it back from asBinder.
         */
        private static class Proxy2 implements TrustedWebActivityCallback {
            private IBinder binder;

            Proxy2(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
