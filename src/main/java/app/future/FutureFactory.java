/*
 * Each call to create returns a new, incomplete CompletableFuture that the caller must complete.
 */
package app.future;

import java.util.concurrent.CompletableFuture;

abstract public class FutureFactory {

    public static CompletableFuture create() {
        return new CompletableFuture();
    }
    
}
