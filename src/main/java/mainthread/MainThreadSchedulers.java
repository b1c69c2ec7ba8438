package mainthread;

import android.os.Handler;
import android.os.Looper;

import f40.t_2;

import java.util.concurrent.Callable;

/**
 * Provides the scheduler that runs work on the main thread using {@link Handler}.
 */
public final class MainThreadSchedulers {

    /**
     * The Callable delays touching SchedulerHolder, so the main-thread Handler is created only
     * when the Callable is called.
     */
    private static final t_2 scheduler = h40.a_2.d(new Callable<t_2>() {
        @Override public t_2 call() throws Exception {
            return SchedulerHolder.scheduler;
        }
    });

    /**
     * Returns the scheduler which executes actions on the Android main thread.
     */
    public static t_2 getMainThread() {
        return h40.a_2.e(scheduler);
    }

    private static final class SchedulerHolder { // holder class, so the scheduler is only created on first use
        /**
         * With async false, messages are posted as ordinary synchronous messages.
         */
        static final t_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
