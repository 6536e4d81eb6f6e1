/*
 * Holds a task counter for NotificationService and lowers it under a lock.
 */
package com.norsabex.android.msky.push;

import com.apkfuns.logutils.LogUtils;

public final class TaskTracker {

    public int taskCount;

    final NotificationService owner;
    final NotificationService service;

    public TaskTracker(NotificationService owner, NotificationService service) {
        this.owner = owner;
        this.service = service;
        this.taskCount = 0;
    }

    public final void decrementTaskCount() {
        // NotificationService builds this with itself as service, so the lock and the counter
        // belong to this same instance.
        synchronized (this.service.getTaskTracker()) {
            this.service.getTaskTracker().taskCount--;
            // The logged value is the count just after decrementing.
            LogUtils.d("Decremented task count to " + taskCount);
        }
    }
}
