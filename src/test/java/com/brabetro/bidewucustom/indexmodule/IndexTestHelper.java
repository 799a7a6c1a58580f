package com.brabetro.bidewucustom.indexmodule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the indexmodule tests: the chosen city, the texts a screen shows, views by type. */
final class IndexTestHelper {

    private IndexTestHelper() {
    }

    /** Starts the stand-in server and makes the city current with its full info, as the city choice does. */
    static void selectCity(int cityId) {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(cityId);
        Await.until(() -> CityManager.getInstance().getCityId() == cityId && CityManager.getInstance().getPids() != null);
    }

    /** True when one of the texts contains the part. */
    static boolean shows(View root, String part) {
        for (String t : Views.texts(root)) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The views of a type under the view, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(root, type, out);
        return out;
    }

    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The views under the view that have the id, in layout order. */
    static List<View> withId(View root, int id) {
        Views.texts(root);
        List<View> out = new ArrayList<>();
        for (View v : all(root, View.class)) {
            if (v.getId() == id) {
                out.add(v);
            }
        }
        return out;
    }

    /** The TextView under the view whose text is exactly the given one. */
    static TextView withText(View root, String text) {
        Views.texts(root);
        for (TextView t : all(root, TextView.class)) {
            if (t.getText().toString().equals(text)) {
                return t;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
