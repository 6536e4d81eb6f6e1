/*
 * Hands Runnables to the owning service's executor.
 */
package com.norsabex.android.msky.push;

import java.util.concurrent.Future;

public final class TaskSubmitter {
    final NotificationService owner;
    final NotificationService service;

    public TaskSubmitter(NotificationService service, NotificationService owner) {
        this.service = service;
        this.owner = owner;
    }

    /**
     * Returns the Future, or null when the task is null or the executor is shut down or
     * terminated; the task is then silently dropped.
     */
    public final Future submit(Runnable task) {
        Future result = null;
        if (!owner.getExecutorService().isTerminated() &&
                !owner.getExecutorService().isShutdown() &&
                task != null) {
            result = owner.getExecutorService().submit(task);
        }
        return result;
    }
}
