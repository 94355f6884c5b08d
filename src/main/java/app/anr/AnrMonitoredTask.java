/*
 * Wraps a Callable so it can be posted to an AnrAvoidThread's handler. It updates the owner's load
 * fields, stores the result or the thrown exception in the shared holders, and counts down the
 * latch that openDescriptor waits on.
 */
package app.anr;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class AnrMonitoredTask implements Runnable {
    public final AnrAvoidThread owner;
    public final ResultHolder resultHolder;
    public final Callable task;
    public final ExceptionHolder errorHolder;
    public final CountDownLatch latch;

    public AnrMonitoredTask(
            AnrAvoidThread thread,
            ResultHolder holder,
            Callable call,
            ExceptionHolder errHolder,
            CountDownLatch countDownLatch) {
        owner = thread;
        resultHolder = holder;
        task = call;
        errorHolder = errHolder;
        latch = countDownLatch;
    }

    @Override
    public void run() {
        // The task leaves the pending count as it starts, so pendingCount plus busy together
        // describe the queued and running work.
        owner.pendingCount.decrementAndGet();
        owner.lastStartTime = System.currentTimeMillis();
        owner.busy = true;
        // Only Exception subclasses are caught and stored; on success errorHolder.error stays
        // null, which is how the caller tells success from failure.
        try {
            // 执行任务并保存结果
            resultHolder.value = task.call();
        } catch (Exception exception) {
            // 捕获异常并保存
            errorHolder.error = exception;
        }
        // 通知任务执行完成
        latch.countDown();
        // busy is cleared after the latch is released, so a woken caller can briefly still see the
        // thread as busy.
        owner.busy = false;
    }
}
