/*
 * Stand-in for the class that Android's library desugaring generates inside an app for the
 * default methods of BiFunction; no registry serves it.
 */
package j$.util.function;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class BiFunction$_CC {

    /** BiFunction.andThen: after is applied to what first returns. */
    public static BiFunction $default$andThen(BiFunction first, Function after) {
        Objects.requireNonNull(after);
        return (t, u) -> after.apply(first.apply(t, u));
    }
}
