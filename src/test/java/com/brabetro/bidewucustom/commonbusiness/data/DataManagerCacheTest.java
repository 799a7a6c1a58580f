/*
 * Checks that DataManager keeps the city list and city 1's full info as separate cache entries.
 * Both are first fetched from the test server with the third argument true. The list is then asked
 * for again with false, which the code marks as coming from the cache. Results leave the callbacks
 * through AtomicReferences that Await polls, and any error callback fails the test with its
 * display message.
 */
package com.brabetro.bidewucustom.commonbusiness.data;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityAllInfoListener;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The cached city list (kept under id 1) survives caching city 1's full info. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerCacheTest {

    @Test
    public void cityListAndCityInfoOfCityOneAreCachedApart() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DataManager data = DataManager.getInstance(app);
        AtomicReference<List<GetCityBean.CityList>> list = new AtomicReference<>();
        AtomicReference<GetCityAllInfoBean> info = new AtomicReference<>();
        data.getCityList(app, 1, true, false, listener(list));
        // The first list has to arrive before the full info is requested, so both entries exist
        // when the list is read back.
        Await.until(() -> list.get() != null);
        data.getCityAllInfo(app, 1, true, false, new OnGetCityAllInfoListener() {
            @Override public void onCityAllInfoLoaded(GetCityAllInfoBean bean, boolean fresh) { info.set(bean); }
            @Override public void onError(ApiException error) { throw new AssertionError(error.getDisplayMessage()); }
        });
        Await.until(() -> info.get() != null);

        // Clearing the reference means only the next call can make the assertion pass.
        list.set(null);
        data.getCityList(app, 1, false, false, listener(list)); // from the cache, no request
        // There is no Await before this check. The listener must run synchronously inside
        // getCityList, which only a cached answer can do.
        assertNotNull(list.get());
    }

    /**
     * Stores the loaded list in the given reference. Any error is turned into a failing assertion.
     */
    private static OnGetCityListener listener(AtomicReference<List<GetCityBean.CityList>> into) {
        return new OnGetCityListener() {
            @Override public void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean fresh) { into.set(cityList); }
            @Override public void onError(ApiException error) { throw new AssertionError(error.getDisplayMessage()); }
        };
    }
}
