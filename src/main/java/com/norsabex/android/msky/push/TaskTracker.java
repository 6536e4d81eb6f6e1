package com.norsabex.android.msky.push;

import com.apkfuns.logutils.LogUtils;

public final class TaskTracker {

    public int taskCount;

    final NotificationService owner;
    final NotificationService owner2;

    public TaskTracker(NotificationService owner, NotificationService owner2) {
        this.owner = owner;
        this.owner2 = owner2;
        this.taskCount = 0;
    }

    public final void decrementTaskCount() {
        // Locks the tracker object itself, so any other change to taskCount must hold this same
        // lock.
        synchronized (this.owner2.getTaskTracker()) {
            this.owner2.getTaskTracker().taskCount--;
            LogUtils.d("Decremented task count to " + taskCount);
        }
    }
}
