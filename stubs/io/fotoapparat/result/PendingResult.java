// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a result the camera
// delivers later; await() blocks a worker thread for it, whenDone() hands it to the main thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

public class PendingResult<T> {
    private final CompletableFuture<T> future;

    public PendingResult(CompletableFuture<T> future) {
        this.future = future;
    }

    public T await() throws ExecutionException, InterruptedException {
        return future.get();
    }

    public void whenDone(WhenDoneListener<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        future.whenComplete((result, error) -> main.post(() -> listener.whenDone(error == null ? result : null)));
    }

    <R> PendingResult<R> transform(Function<T, R> transformer) {
        return new PendingResult<>(future.thenApply(transformer));
    }
}
