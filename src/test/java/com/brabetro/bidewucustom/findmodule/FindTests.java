package com.brabetro.bidewucustom.findmodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Helpers of the findmodule tests: the chosen city, routes, list rows and the filter panels' listeners. */
final class FindTests {

    private FindTests() {
    }

    /**
     * Beijing chosen as the app chooses a city (its list entry and its filter data from the
     * server), with the location permission that the launch asks for granted.
     */
    static void beijing() {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1
                && CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE) != null);
    }

    /** The Intent that a route of the app's RouterService starts. */
    static Intent route(Consumer<RouterService> call) {
        Application app = RuntimeEnvironment.getApplication();
        call.accept(new Router(app).create(RouterService.class));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The texts of the TextViews of every row the list shows (after laying it out tall). */
    static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A private field's value (a panel of a filter view, the listener a panel reports to). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<T> type) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(owner);
                        if (value != null) {
                            return (T) value;
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " in " + owner.getClass().getSimpleName());
    }
}
