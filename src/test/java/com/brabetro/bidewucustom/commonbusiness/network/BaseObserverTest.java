/*
 * Subscribes a BaseObserver to Retrofit city-info requests and to a failing Observable, with
 * schedulers applied by Transformer.switchSchedulers. Its hooks record what they receive in an
 * Outcome. The test waits on the ended flag and then reads the other fields on the test thread.
 */
package com.brabetro.bidewucustom.commonbusiness.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * The network contract every screen rests on: an answer reaches onSuccess, a refused request
 * onCodeError with the server's message, a transport error onFailure, and each ends in
 * onRequestEnd.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    @Test
    public void answerAndRefusalReachTheirHooks() {
        TestServer.start();
        // City 1 exists on the test server, so only onSuccess runs, with a non-empty circle list.
        Outcome known = cityInfo(1);
        assertNull(known.error);
        assertTrue(known.info.cityAllInfos.circleDataList.size() > 0);

        // The server refuses this unknown city id, so onCodeError runs and carries the server's
        // message.
        Outcome unknown = cityInfo(99999);
        assertNull(unknown.info);
        assertEquals("城市不存在", unknown.error.message);
    }

    @Test
    public void transportErrorGoesToOnFailure() {
        Outcome out = new Outcome();
        // A ConnectException from the source stands for a transport failure without any server, so
        // this test does not start one.
        Observable.<Response<GetCityAllInfoBean>>error(new ConnectException("down"))
                .compose(Transformer.<Response<GetCityAllInfoBean>>switchSchedulers())
                .subscribe(observer(out));
        Await.until(() -> out.ended);
        // BaseObserver turns the connection error into an ApiException with code 1002 and its
        // display message.
        assertEquals(1002, out.failure.getCode());
        assertEquals("网络错误", out.failure.getDisplayMessage());
    }

    /**
     * Builds the API through RetrofitFactory.initRetrofit, requests the city's full info, and
     * returns the Outcome once onRequestEnd has run.
     */
    private static Outcome cityInfo(int cityId) {
        Outcome out = new Outcome();
        RetrofitFactory.initRetrofit().getApiFunction().requestCityAllInfo(cityId)
                .compose(Transformer.<Response<GetCityAllInfoBean>>switchSchedulers())
                .subscribe(observer(out));
        Await.until(() -> out.ended);
        return out;
    }

    /**
     * Each hook writes only its own field of the shared Outcome. A field stays null whenever its
     * hook did not run.
     */
    private static BaseObserver<GetCityAllInfoBean> observer(final Outcome out) {
        return new BaseObserver<GetCityAllInfoBean>() {
            @Override
            protected void onSuccess(GetCityAllInfoBean info) {
                out.info = info;
            }

            @Override
            protected void onCodeError(CodeErrorBean error) {
                out.error = error;
            }

            @Override
            protected void onFailure(ApiException e) {
                out.failure = e;
            }

            @Override
            protected void onRequestEnd() {
                out.ended = true;
            }
        };
    }

    /**
     * Holds what the observer's hooks delivered. ended is the flag the helpers wait on.
     */
    static class Outcome {
        GetCityAllInfoBean info;
        CodeErrorBean error;
        ApiException failure;
        boolean ended;
    }
}
