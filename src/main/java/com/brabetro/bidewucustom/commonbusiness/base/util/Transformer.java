/*
 * Supplies an RxJava transformer that subscribes and unsubscribes on the io scheduler and delivers
 * results on the Android main thread. The other three factories return that same transformer
 * unchanged.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests: subscribe on the io scheduler, deliver on the main thread.
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the upstream work, such as a request, off the main thread,
                // unsubscribeOn keeps disposal there as well, and observeOn hands each emission to
                // the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> handleResponse() {
        return switchSchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return switchSchedulers();
    }

    public static <T> ObservableTransformer<T, T> responseTransformer() {
        return switchSchedulers();
    }
}
