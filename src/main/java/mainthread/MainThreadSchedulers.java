package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Callable;

/**
 * Provides the scheduler that runs work on the main thread using {@link Handler}.
 */
public final class MainThreadSchedulers {

    /**
     * The Callable delays touching SchedulerHolder, so the main-thread Handler is created only
     * when the Callable is called.
     */
    private static final Scheduler scheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return SchedulerHolder.scheduler;
        }
    });

    /**
     * Returns the scheduler which executes actions on the Android main thread.
     */
    public static Scheduler getMainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    private static final class SchedulerHolder { // holder class, so the scheduler is only created on first use
        /**
         * With async false, messages are posted as ordinary synchronous messages.
         */
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
