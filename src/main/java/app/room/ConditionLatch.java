package app.room;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import app.dispatch.DispatchHandler;

import checks.Guard;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;

import logging.LogRecord;
import logging.RecordPriority;

import transport.RecordSender;

import util.KeyFlags;
import util.SystemTimeSource;
import util.TimeSource;

import work.PendingTask;
import work.TaskCallback;

/**
 * A latch that threads can wait on until it is opened. Depending on the constructor,
 * the target is a handler, a sparse key array, a time source or a log sender.
 */
public final class ConditionLatch
{
    /**
     * The String constructor leaves target as a String, which suits none of the cast-based
     * methods.
     */
    public ConditionLatch(boolean open, String s)
    {
        this.open = open;
        target = s;
    }

    public ConditionLatch(Object object, boolean open)
    {
        this.open = open;
        target = object;
    }

    public Object target;

    /**
     * Whether the latch is open.
     */
    public boolean open;

    public final void addKey(int key)
    {
        // open ^ true is !open, so keys can only be added before acquire() sets open to true.
        Guard.checkState((open) ^ true);
        ((SparseBooleanArray) target).append(key, true);
    }

    /**
     * Closes the latch.
     */
    public final void close()
    {
        synchronized (this)
        {
            open = false;
        }
    }

    /**
     * Marks the collected keys as final and returns them as flags.
     */
    public final KeyFlags acquire()
    {
        Guard.checkState(open ^ true);
        // Not synchronized. After this, addKey and a second acquire both fail the state check.
        open = true;
        return new KeyFlags((SparseBooleanArray) target);
    }

    public final void awaitOpenUninterruptibly() {
        // Interrupts do not end the wait. The flag is remembered and restored after the latch
        // opens.
        boolean interrupted = false;
        synchronized (this) {
            while (!open) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public final void awaitOpen()
            throws InterruptedException
    {
        synchronized (this) {
            // The loop rechecks open under the lock, so spurious wakeups do not return early.
            while (!open) {
                wait();
            }
        }
    }

    /**
     * Opens the latch and wakes all waiting threads.
     * Returns false if it was already open.
     */
    public final boolean tryOpen()
    {
        synchronized (this)
        {
            if (!open)
            {
                open = true;
                // notifyAll wakes every waiter, because all of them wait for the same condition.
                notifyAll();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the task right away unless another task is running or {@code releaseBefore}
     * is set; in that case the task is posted to the handler.
     */
    public final void executeOrPost(PendingTask task, boolean releaseBefore) {
        synchronized (this) {
            // Here open means a task is running. A task runs inline only when none is running and
            // releaseBefore is false.
            boolean runNow =
                    (!open) && ((releaseBefore) ^ true);
            if (runNow) {
                // Setting open during execute makes a nested call from the task, which re-enters
                // this monitor, post instead of running.
                open = true;
                task.execute();
                open = false;
            } else {
                ((Handler) target).obtainMessage(1, task).sendToTarget();
            }
        }
    }

    public final void logEvent(zzhe code) {
        // For the billing logger, open marks a failed initialization, so every event is dropped.
        if (open) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any Throwable from sending is caught and only logged, so logging never fails the caller.
        try {
            final RecordSender serviceHandle =
            (RecordSender) target;
            LogRecord request = new LogRecord(code, RecordPriority.DEFAULT, null);
            serviceHandle.send(request, new DispatchHandler(23));
        } catch (Throwable e) {
            zzb.zzk("BillingLogger", "logging failed.");
        }
    }

    public ConditionLatch(int kind) {
        // Kind 3 leaves target null. Kind 4 holds the system time source, kind 5 holds the key
        // array for addKey and acquire, and any other kind holds a main-looper handler for
        // executeOrPost.
        switch (kind) {
            case 3:
                break;
            case 4:
                SystemTimeSource source = TimeSource.SYSTEM;
                this.target = source;
                break;
            case 5:
                this.target = new SparseBooleanArray();
                break;
            default:
                this.target = new Handler(Looper.getMainLooper(), new TaskCallback(0));
        }

    }

    /**
     * Leaves target null and open false.
     */
    public ConditionLatch() {}
}
