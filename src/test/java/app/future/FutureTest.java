/*
 * Checks the app.future helpers against CompletableFuture and a kotlinx Job. FutureFactory.create
 * gives a future that stays pending until its caller completes it. CoroutineCompletion hands a
 * future's result and failure to a two-argument action, and JobCompletion cancels its Job whenever
 * the future finishes, carrying any failure as the cause. Both are passed to handle, so they are
 * BiFunctions, and andThen chains a further step after them.
 */
package app.future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Test;

public class FutureTest {

    @Test
    public void createGivesAFutureThatOnlyItsCallerCompletes() {
        CompletableFuture future = FutureFactory.create();
        assertFalse(future.isDone());
        future.complete("done");
        assertEquals("done", future.join());
    }

    @Test
    public void coroutineCompletionHandsResultAndFailureToItsAction() {
        // The action formats both arguments, so whichever is missing prints as null: ok/null after
        // success, null/ plus the failure after failure.
        CoroutineCompletion completion = new CoroutineCompletion((result, failure) -> result + "/" + failure);
        CompletableFuture future = FutureFactory.create();
        CompletableFuture handled = future.handle(completion.andThen(text -> text + "!"));
        future.complete("ok");
        assertEquals("ok/null!", handled.join());

        IOException failure = new IOException("down");
        CompletableFuture failed = FutureFactory.create();
        CompletableFuture handledFailure = failed.handle(completion);
        failed.completeExceptionally(failure);
        // handle gets the IOException itself, not wrapped, because completeExceptionally was
        // called directly on the future being handled.
        assertEquals("null/" + failure, handledFailure.join());
    }

    /**
     * Completes a fresh future through completion, with "ok" when failure is null or exceptionally
     * otherwise, then returns the Job for inspection. The handle result is discarded; only the
     * effect on the Job matters.
     */
    private static Job cancelThrough(JobCompletion completion, Throwable failure) {
        CompletableFuture future = FutureFactory.create();
        future.handle(completion);
        if (failure == null) future.complete("ok");
        else future.completeExceptionally(failure);
        return completion.job;
    }

    @Test
    public void jobCompletionCancelsTheJobWithTheFutureFailureAsCause() {
        // Even success cancels the Job; only its generic message is checked.
        Job plain = cancelThrough(new JobCompletion(JobKt.Job(null)), null);
        assertTrue(plain.isCancelled());
        assertEquals("Job was cancelled", plain.getCancellationException().getMessage());

        CancellationException stop = new CancellationException("stop");
        // A CancellationException is used as it is: the very same object.
        assertSame(stop, cancelThrough(new JobCompletion(JobKt.Job(null)), stop).getCancellationException());

        IOException failure = new IOException("down");
        // Any other failure is wrapped in a new CancellationException whose cause is the original
        // IOException.
        CancellationException wrapped = cancelThrough(new JobCompletion(JobKt.Job(null)), failure).getCancellationException();
        assertEquals("CompletableFuture was completed exceptionally", wrapped.getMessage());
        assertSame(failure, wrapped.getCause());

        JobCompletion completion = new JobCompletion(JobKt.Job(null));
        CompletableFuture future = FutureFactory.create();
        // The chained step receives kotlin.Unit from JobCompletion, so it yields "after
        // kotlin.Unit", and the Job is cancelled all the same.
        CompletableFuture then = future.handle(completion.andThen(unit -> "after " + unit));
        future.complete("ok");
        assertEquals("after kotlin.Unit", then.join());
        assertTrue(completion.job.isCancelled());
    }
}
