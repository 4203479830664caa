package app.cart.promo;

import app.api.ApiCallback;

import io.reactivex.ObservableEmitter;

public final class PromoSubmitCallback implements ApiCallback {
    public final CartPresenter presenter;
    public final ObservableEmitter responseHandler;

    /**
     * The response goes to responseHandler's onNext, then onComplete is called, in that order. Errors go to
     * presenter.handleError.
     */
    @Override
    public final void onSuccess(Object obj) {
        this.responseHandler.onNext(obj);
        this.responseHandler.onComplete();
    }

    @Override
    public final void onError(Object obj) {
        this.presenter.handleError(obj);
    }

    public PromoSubmitCallback(CartPresenter presenter, ObservableEmitter responseHandler) {
        this.presenter = presenter;
        this.responseHandler = responseHandler;
    }
}
