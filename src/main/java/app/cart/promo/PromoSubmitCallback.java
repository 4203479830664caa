package app.cart.promo;

import api.ApiCallback;

public final class PromoSubmitCallback implements ApiCallback {
    public final CartPresenter presenter;
    public final ek.j_2 responseHandler;

    /**
     * The response goes to responseHandler's d, then b is called, in that order. Errors go to
     * presenter.handleError.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((ok.c_2) this.responseHandler).d(obj);
        ((ok.c_2) this.responseHandler).b();
    }

    @Override
    public final void onError(Object obj) {
        this.presenter.handleError(obj);
    }

    public PromoSubmitCallback(CartPresenter presenter, ek.j_2 responseHandler) {
        this.presenter = presenter;
        this.responseHandler = responseHandler;
    }
}
