/*
 * Runs a wrapped callable for a LatchedTask, writes its return value into the task's result field
 * and counts down the task's latch, so threads waiting on it can then read the result.
 */
package app.handlers;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.core.BackgroundCallable;
import app.tasks.LatchedTask;

public final class LatchedCallable implements Callable {
    public final LatchedTask owner;
    public final Callable callable;

    public LatchedCallable(LatchedTask owner, BackgroundCallable callable) {
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public final Object call() throws Exception {
        LatchedTask latchedTask = this.owner;
        // The latch is read before the call. If the task has no latch the countdown is skipped,
        // and call itself always returns null.
        Object latch = latchedTask.latch;
        Callable callable = this.callable;
        // Store the result and always release waiters, even if the call fails
        try {
            latchedTask.result = callable.call();
        } finally {
            CountDownLatch countDownLatch = (CountDownLatch) latch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
        return null;
    }
}
