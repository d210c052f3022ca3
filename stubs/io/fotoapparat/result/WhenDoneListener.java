// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): the callback of a
// pending result, run on the main thread.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    void whenDone(T result);
}
