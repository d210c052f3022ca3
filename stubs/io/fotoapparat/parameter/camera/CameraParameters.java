// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): the parameters the open
// camera uses.
package io.fotoapparat.parameter.camera;

import io.fotoapparat.parameter.Resolution;

public class CameraParameters {
    private final Resolution pictureResolution;

    public CameraParameters(Resolution pictureResolution) {
        this.pictureResolution = pictureResolution;
    }

    public Resolution getPictureResolution() {
        return pictureResolution;
    }
}
