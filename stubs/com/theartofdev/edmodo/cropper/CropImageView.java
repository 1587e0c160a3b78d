// Stand-in for the image cropping library (com.theartofdev.edmodo.cropper): the crop options named by the caller.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the option enums of the crop screen.
 */
public class CropImageView {

    /** Guidelines over the crop frame. */
    public enum Guidelines {
        OFF, ON
    }

    /** How the cropped image is resized to the requested size. */
    public enum RequestSizeOptions {
        /**
         * The library also has SAMPLING, RESIZE_INSIDE and RESIZE_FIT.
         */
        NONE, RESIZE_EXACT
    }
}
