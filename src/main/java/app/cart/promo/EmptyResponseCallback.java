/*
 * ApiCallback that ignores both the success and the error result of a request.
 */
package app.cart.promo;

import app.api.ApiCallback;

public final class EmptyResponseCallback implements ApiCallback {
    @Override
    public final void onError(Object obj) {
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
