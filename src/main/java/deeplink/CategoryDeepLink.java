package deeplink;

import app.cache.DeepLinkHandler;

/** A link to a menu category, by id. */
public final class CategoryDeepLink implements DeepLink {
    public final String categoryId;

    public CategoryDeepLink(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void handle() {
        DeepLinkHandler.INSTANCE.handleCategoryLink(categoryId);
    }
}
