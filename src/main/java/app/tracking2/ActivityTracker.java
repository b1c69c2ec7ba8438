/*
 * Tracks open activities through weak references, so tracking never keeps one alive, and stamps
 * the time the list last shrank. Adding, removing and counting first purge collected entries. A
 * purge or a removal sets the stamp, which getIdleTimeMillis turns into the time since the last
 * activity went away.
 */
package app.tracking2;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

class ActivityTracker {
    private final CopyOnWriteArrayList<WeakReference<Activity>> activities;
    /**
     * Holds -1 until the first removal or purge, and getIdleTimeMillis reports that as no idle
     * time.
     */
    private final AtomicLong lastClosedTime;

    ActivityTracker() {
        super();
        this.activities = new CopyOnWriteArrayList<WeakReference<Activity>>();
        this.lastClosedTime = new AtomicLong(-1);
    }

    /**
     * Adding the same activity twice keeps a single entry, since the lookup matches by equals.
     */
    synchronized void addActivity(Activity activity) {
        this.removeDeadActivities();
        WeakReference<Activity> existing = this.findReference(activity);
        if (existing == null) {
            WeakReference<Activity> reference = new WeakReference<Activity>(activity);
            this.activities.add(reference);
        }
    }

    synchronized void removeActivity(Activity activity) {
        this.removeDeadActivities();
        WeakReference<Activity> reference = this.findReference(activity);
        if ((reference != null) && (this.activities.remove(reference))) {
            this.lastClosedTime.set(System.currentTimeMillis());
        }
    }

    /**
     * Matches by equals on the referent; both synchronized callers purge cleared entries
     * immediately before calling this.
     */
    private WeakReference<Activity> findReference(Activity activity) {
        if(activity == null) {
            return null;
        }

        for (WeakReference<Activity> reference : this.activities) {
            Activity tracked = reference.get();
            // Stops at the first cleared reference
            if (tracked == null) {
                return null;
            }

            if (tracked.equals(activity)) {
                return reference;
            }
        }

        return null;
    }

    /**
     * Example: the last close was stamped at 1000, no activities are left and the clock reads
     * 4000, so the result is 3000. Any tracked activity gives -1.
     */
    synchronized long getIdleTimeMillis() {
        long none = -1;
        if(this.getActivityCount() > 0) {
            return none;
        }

        long closedAt = this.lastClosedTime.get();
        if(closedAt == none) {
            return none;
        }

        return System.currentTimeMillis() - closedAt;
    }

    synchronized int getActivityCount() {
        this.removeDeadActivities();
        return this.activities.size();
    }

    private void removeDeadActivities() {
        // The copy-on-write iterator walks a snapshot, so removing inside the loop never throws
        // ConcurrentModificationException.
        Iterator<WeakReference<Activity>> iterator = this.activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> reference = iterator.next();
            if ((reference.get() == null) && (this.activities.remove(reference))) {
                this.lastClosedTime.set(System.currentTimeMillis());
            }
        }
    }
}
