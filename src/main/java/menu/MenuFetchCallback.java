/*
 * Handles the server's reply to the menu request that MenuLoadTask issues. On success it parses
 * the body as JSON, empties the presenter's loaded categories and items, and queues a
 * MenuParseTask on a new single-thread executor. On an error or an unparsable body, it checks
 * whether the database holds categories for the id. If it does, the presenter reloads the menu
 * from cache; if not, failure is reported. The database, presenter, key and label all come from
 * the MenuLoadTask passed in.
 */
package menu;

import app.cache.AppCache;
import com.ixravel.database.AppDatabase;
import app.api.ApiCallback;
import app.logging.Logger;

import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Replaces the cached menu with the fetched one; on failure falls back to the cache when it exists.
public final class MenuFetchCallback implements ApiCallback {
    /**
     * Supplies the database, presenter, key and label that each fallback branch uses.
     */
    public final MenuLoadTask loadTask;
    /**
     * Application id whose cached categories decide between falling back to the cache and
     * reporting failure.
     */
    public final String id;

    public MenuFetchCallback(MenuLoadTask loadTask, String id) {
        this.loadTask = loadTask;
        this.id = id;
    }

    @Override
    public void onError(Object error) {
        Logger.logError(error.toString());

        if (error instanceof JSONObject) {
            try {
                // get throws JSONException when the object has no "error" key, which sends control
                // to the catch below.
                Object rawErrors = ((JSONObject) error).get("error");
                // Translated default, kept when "error" is neither an object nor an array.
                String message = AppCache.getInstance().translate("an_error_occurred");

                if (rawErrors instanceof JSONObject) {
                    JSONObject obj = (JSONObject) rawErrors;
                    message = obj.getString("detail");
                } else if (rawErrors instanceof JSONArray) {
                    JSONArray arr = (JSONArray) rawErrors;
                    // For an array only the first entry's detail is used; an empty array throws
                    // JSONException and goes to the catch.
                    JSONObject obj = arr.getJSONObject(0);
                    message = obj.getString("detail");
                }

                // With no cached categories the user sees the server's message. Otherwise the
                // cached menu is shown and the message is dropped.
                if (!loadTask.database.menuCategoryDao().hasCategories(id)) {
                    loadTask.presenter.view.showLoadError(message);
                } else {
                    loadTask.presenter.loadMenuFromCache(loadTask.database, loadTask.key, loadTask.label);
                }

            } catch (JSONException ex) {
                // Malformed error body: same cache check, but without a cache the failure goes
                // through onMenuLoadFailed, not a message.
                ex.printStackTrace();
                if (loadTask.database.menuCategoryDao().hasCategories(id)) {
                    loadTask.presenter.loadMenuFromCache(loadTask.database, loadTask.key, loadTask.label);
                } else {
                    loadTask.presenter.onMenuLoadFailed(loadTask.key, loadTask.label);
                }
            }

        } else {
            // A non-JSON error carries no detail text, so it only chooses between the cache and
            // onMenuLoadFailed.
            if (!loadTask.database.menuCategoryDao().hasCategories(id)) {
                loadTask.presenter.onMenuLoadFailed(loadTask.key, loadTask.label);
            } else {
                loadTask.presenter.loadMenuFromCache(loadTask.database, loadTask.key, loadTask.label);
            }
        }

    }

    @Override
    public void onSuccess(Object result) {
        try {
            // The cached tables are replaced by MenuParseTask once the response has parsed, so the
            // fallback below still finds the cached menu.
            JSONObject json = new JSONObject(result.toString());

            PopularMenuPresenter presenter = loadTask.presenter;

            // Whether an order store is set is read once here and handed to the parse task.
            boolean hasOnlineStore = AppCache.getInstance().getOrderStore() != null;
            // Each response gets its own executor, so parsing runs off the calling thread.
            // shutdown after execute still lets the queued task run, then releases the thread.
            java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
            // Both lists are emptied before the parse task is queued.
            presenter.loadedCategories.clear();
            presenter.loadedItems.clear();
            AppDatabase db = AppDatabase.getInstance();

            executor.execute(new MenuParseTask(presenter, json, db, hasOnlineStore));
            executor.shutdown();

        } catch (JSONException ex) {
            ex.printStackTrace();

            // An unparsable success body gets the same fallback as a non-JSON error.
            if (!loadTask.database.menuCategoryDao().hasCategories(id)) {
                loadTask.presenter.onMenuLoadFailed(loadTask.key, loadTask.label);
            } else {
                loadTask.presenter.loadMenuFromCache(loadTask.database, loadTask.key, loadTask.label);
            }
        }
    }


}
