// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): lens selectors; each
// picks its lens when the device has it, else none.
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

public final class LensPositionSelectorsKt {
    private LensPositionSelectorsKt() {
    }

    public static Function1<Iterable<LensPosition>, LensPosition> back() {
        return FlashSelectorsKt.select(LensPosition.Back);
    }

    public static Function1<Iterable<LensPosition>, LensPosition> front() {
        return FlashSelectorsKt.select(LensPosition.Front);
    }
}
