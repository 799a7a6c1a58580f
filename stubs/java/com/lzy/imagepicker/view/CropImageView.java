// Stand-in for lzy ImagePicker: only the crop frame shapes of its crop view are used.
package com.lzy.imagepicker.view;

public final class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
