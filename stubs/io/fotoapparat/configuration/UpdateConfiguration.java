// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a change of the running
// camera's settings (the flash only).
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

public class UpdateConfiguration {
    public final Function1<Iterable<Flash>, Flash> flashMode;

    private UpdateConfiguration(Function1<Iterable<Flash>, Flash> flashMode) {
        this.flashMode = flashMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Function1<Iterable<Flash>, Flash> flashMode;

        public Builder flash(Function1<Iterable<Flash>, Flash> selector) {
            flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
