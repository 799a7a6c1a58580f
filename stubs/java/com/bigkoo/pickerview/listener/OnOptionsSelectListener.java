// Stand-in for Android-PickerView (com.bigkoo.pickerview): told the chosen index of each wheel (one wheel here:
// options2 and options3 are 0) and the confirm view.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
