/*
 * Adapts a stored two-argument Kotlin function into a java.util.function.BiFunction taking a
 * result and a throwable; apply hands both, with the function, to FutureKt.a, and andThen uses
 * BiFunction$_CC.$default$andThen.
 */
package app.future;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.future.FutureKt;

public final class CoroutineCompletion implements BiFunction {

    public final Function2 action;

    public CoroutineCompletion(Function2 action) {
        this.action = action;
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object result, Object throwable) {
        // The cast lets null through but throws ClassCastException for any non-Throwable second
        // argument.
        return FutureKt.a(this.action, result, (Throwable) throwable);
    }
}
