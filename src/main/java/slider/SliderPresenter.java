package slider;

import android.net.Uri;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.cache.AppCache;
import app.extraction.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.ArrayList;

/**
 * Loads the concept's top and middle slides from the server and shows them on its view; a tapped
 * slide opens what its action names.
 */
public class SliderPresenter {
    public final BaseView view;

    /** The top slides of the last load; empty until then. */
    public final ArrayList<Slide> sliders = new ArrayList<>();

    /** The middle slides (banners) of the last load. */
    public final ArrayList<Slide> midSliders = new ArrayList<>();

    /** The menu screen's name for {@link #sliders}: the same list. */
    public final ArrayList<Slide> slides = sliders;

    public SliderPresenter(BaseView view) {
        this.view = view;
    }

    /** Fetches the top slides; the view shows them, or hides the slider when there are none. */
    public void loadSliders() {
        load("top", sliders, true);
    }

    /** Fetches the middle slides; the view gets them, empty or not. */
    public void loadMidSliders() {
        load("middle", midSliders, false);
    }

    /** Tells the view that there are no top slides. */
    public void hideSliders() {
        view.hideSliders();
    }

    /**
     * Opens a tapped slide's target: a menu item ("product" or "item"), a category or a link.
     * Views that can't open targets ignore it.
     */
    public void onSlideClicked(Slide slide) {
        if (!(view instanceof MenuCallback)) {
            return;
        }
        MenuCallback callback = (MenuCallback) view;
        String type = slide.getAttributes().getActionType();
        String value = slide.getAttributes().getActionValue();
        if (type == null || value == null) {
            return;
        }
        switch (type) {
            case "product":
            case "item":
                callback.openItem(value);
                break;
            case "category":
                callback.openCategory(value);
                break;
            case "url":
                callback.openUrl(Uri.parse(value));
                break;
            default:
                break;
        }
    }

    private void load(String position, ArrayList<Slide> into, boolean top) {
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getSliders(AppCache.getInstance().getConceptKey(), position), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                into.clear();
                into.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<Slide>>() { }));
                show(into, top);
            }

            @Override
            public void onError(Object error) {
                show(into, top);
            }
        });
    }

    private void show(ArrayList<Slide> list, boolean top) {
        if (!top) {
            view.showMidSliders(list);
        } else if (list.isEmpty()) {
            view.hideSliders();
        } else {
            view.showSliders(list);
        }
    }
}
