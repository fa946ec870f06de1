// Stand-in for the image cropper's CropImageView (com.theartofdev.edmodo.cropper): the code uses only its
// choice of guide lines.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
