// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): the side a camera faces.
package io.fotoapparat.characteristic;

public enum LensPosition {
    Back, Front
}
