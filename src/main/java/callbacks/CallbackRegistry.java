/*
 * Keeps a bounded queue of callback actions ordered by callback time, earliest at the head. Every
 * method locks on the registry.
 */
package callbacks;

import java.util.PriorityQueue;

public class CallbackRegistry {
    private final PriorityQueue<CallbackAction> queue;
    private final int capacity;

    public CallbackRegistry(final int capacity) {
        this.capacity = capacity;
        this.queue = new PriorityQueue<>(capacity, new CallbackTimeComparator());
    }

    synchronized public void add(CallbackAction action) {
        // When the queue is full, the earliest-due action at the head is dropped to make room, not
        // the newest one.
        if (queue.size() >= capacity) {
            queue.remove();
        }
        queue.add(action);
    }

    synchronized public CallbackAction peek() {
        return queue.peek();
    }

    synchronized public boolean remove(CallbackAction action) {
        return queue.remove(action);
    }

}
