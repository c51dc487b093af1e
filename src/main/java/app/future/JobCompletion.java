/*
 * Wraps a coroutine Job as a BiFunction over a result and a throwable; apply passes the Job and
 * both arguments to FutureKt.b.
 */
package app.future;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

public final class JobCompletion implements BiFunction {

    public final Job job;

    public JobCompletion(Job job) {
        this.job = job;
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object result, Object throwable) {
        // A null second argument passes the cast; any other non-Throwable value fails here.
        return FutureKt.b(this.job, result, (Throwable) throwable);
    }
}
