package cn.finalteam.rxgalleryfinal.rxbus;

import cn.finalteam.rxgalleryfinal.utils.Logger;

/**
 * Stand-in for RxGalleryFinal's RxBusResultDisposable: receives the picking result (onEvent), then
 * onComplete. An exception thrown by onEvent is logged, as the library does.
 */
public abstract class RxBusResultDisposable<T> {
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Logger.i("onEvent failed: " + e);
        }
    }

    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
