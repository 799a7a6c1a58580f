/*
 * Overrides the Resources' display density so dp sizes scale with screen width, and saves the
 * prior values so resetDensity can put them back.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenAdaptationUtils {

  private static float defaultDensity;
  private static float defaultScaledDensity;

  public static void adaptDensity(Context context, float shortSideDP) {
    applyScreenWidthDensity(context, shortSideDP);
  }

  public static void resetDensity(Context context) {
    // A value of 0 means adaptDensity never ran, so density falls back to the DisplayMetrics
    // defaults.
    if (defaultDensity != 0f) {
      context.getResources().getDisplayMetrics().density = defaultDensity;
    } else {
      context.getResources().getDisplayMetrics().setToDefaults();
    }
    if (defaultScaledDensity != 0f) {
      context.getResources().getDisplayMetrics().scaledDensity = defaultScaledDensity;
    }
  }

  private static void applyScreenWidthDensity(Context context, float width) {
    Point point = new Point();
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
    defaultDensity = context.getResources().getDisplayMetrics().density;
    defaultScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    // Density becomes the width in px divided by shortSideDP, times 2; for example, 1080 px and
    // 360 give 6.0.
    context.getResources().getDisplayMetrics().density = (point.x / width) * 2;
    context.getResources().getDisplayMetrics().scaledDensity = (point.x / width) * 2;
  }

}
