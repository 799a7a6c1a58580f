package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;

/**
 * Full-screen picture viewer of the new-house header pictures and review pictures.
 */
public class DialogNewHouseHeaderGallery extends DialogHouseGallery {

    public DialogNewHouseHeaderGallery(Context context) {
        super(context);
    }
}
