// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): flash selectors; each
// picks its mode when the camera offers it, else none.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

public final class FlashSelectorsKt {
    private FlashSelectorsKt() {
    }

    public static Function1<Iterable<Flash>, Flash> off() {
        return select(Flash.Off);
    }

    public static Function1<Iterable<Flash>, Flash> on() {
        return select(Flash.On);
    }

    public static Function1<Iterable<Flash>, Flash> autoFlash() {
        return select(Flash.Auto);
    }

    static <T> Function1<Iterable<T>, T> select(T wanted) {
        return available -> {
            for (T item : available) {
                if (item == wanted) {
                    return item;
                }
            }
            return null;
        };
    }
}
