/*
 * Stand-in for the two lambda bodies of kotlinx-coroutines' future adapters that an app's shrinker
 * renamed to a and b; the served FutureKt has no such members (and 1.6.4 has no such package).
 */
package kotlinx.coroutines.future;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class FutureKt {

    /** Hands the future's result and failure to action and returns what it returns. */
    public static Object a(Function2 action, Object result, Throwable failure) {
        return action.invoke(result, failure);
    }

    /** Cancels job once the future completes, with its failure as the cause. */
    public static Unit b(Job job, Object result, Throwable failure) {
        CancellationException cause = null;
        if (failure instanceof CancellationException) {
            cause = (CancellationException) failure;
        } else if (failure != null) {
            cause = new CancellationException("CompletableFuture was completed exceptionally");
            cause.initCause(failure);
        }
        job.cancel(cause);
        return Unit.INSTANCE;
    }
}
