/*
 * Waits on a latch for up to a total time, even across interrupts. Each interrupt recomputes the
 * remaining time from elapsedRealtime and waits again, and the interrupt flag is restored before
 * returning. Returns true only if the latch reached zero in time.
 */
package app.anr;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LatchAwaiter {
    public static boolean awaitLatch(CountDownLatch latch, long timeoutMillis) {
        // 记录当前时间
        long startTime = SystemClock.elapsedRealtime();
        boolean isInterrupted = false;
        boolean success = false;
        // For example, a 5000 ms timeout interrupted after 2000 ms waits 3000 ms more.
        long remaining = timeoutMillis;
        while (true) {
            try {
                success = latch.await(remaining, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                // 发生中断异常，重新计算剩余等待时间
                isInterrupted = true;
                long elapsedTime = SystemClock.elapsedRealtime() - startTime;
                remaining = timeoutMillis - elapsedTime;

                // Once the budget is spent the loop ends with success still false.
                if (remaining <= 0) {
                    break;
                }
            }
        }
        // 恢复中断状态
        if (isInterrupted) {
            // Re-asserted so code further up still sees that an interrupt happened.
            Thread.currentThread().interrupt();
        }
        return success;
    }
}
