// Stand-in for fotoapparat 2.x (io.fotoapparat, not served by a registry): a tap on the preview
// asking for focus.
package io.fotoapparat.view;

public class FocalRequest {
}
