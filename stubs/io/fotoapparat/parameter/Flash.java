// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a flash mode, with the
// platform camera's name for it.
package io.fotoapparat.parameter;

import android.hardware.Camera;

public enum Flash {
    Off(Camera.Parameters.FLASH_MODE_OFF),
    On(Camera.Parameters.FLASH_MODE_ON),
    Auto(Camera.Parameters.FLASH_MODE_AUTO);

    public final String platformMode;

    Flash(String platformMode) {
        this.platformMode = platformMode;
    }
}
