package deeplink;

import app.cache.DeepLinkHandler;

/** A link to one of the customer's orders, by id. */
public final class OrderDeepLink implements DeepLink {
    public final String orderId;

    public OrderDeepLink(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void handle() {
        DeepLinkHandler.INSTANCE.handleOrderLink(orderId);
    }
}
