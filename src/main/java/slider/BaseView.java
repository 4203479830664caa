package slider;

import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.ArrayList;

/**
 * The view of a {@link SliderPresenter}: the screen that shows the top and middle sliders. The
 * home and menu screens name the same callbacks differently (hideSliders / onSlidersEmpty,
 * showMidSliders / onBannersLoaded); the presenter calls the first name, whose default passes on
 * to the second, so a screen overrides whichever it uses.
 */
public interface BaseView {
    /** The top slider's slides, at least one. */
    void showSliders(ArrayList<Slide> slides);

    /** No top slides to show. */
    default void hideSliders() {
        onSlidersEmpty();
    }

    /** The menu screen's name for {@link #hideSliders()}. */
    default void onSlidersEmpty() {
    }

    /** The middle slider's banners; empty when there are none. */
    default void showMidSliders(ArrayList<Slide> banners) {
        onBannersLoaded(banners);
    }

    /** The menu screen's name for {@link #showMidSliders(ArrayList)}. */
    default void onBannersLoaded(ArrayList<Slide> banners) {
    }
}
