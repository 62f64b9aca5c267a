/*
 * Supplies a transformer for compose() that moves subscription and upstream work onto the io
 * scheduler and delivers items, errors and completion on the Android main thread.
 */
package com.jaldavan.daao.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class SchedulersCompat {

    private SchedulersCompat() {
    }

    /**
     * Each call returns a new transformer. The element type passes through unchanged.
     */
    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn takes effect no matter where it sits in the chain. observeOn
                // switches only what happens downstream of it.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
