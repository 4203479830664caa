/*
 * Keeps the menu header in step with the collapsing app bar. On each offset change it shrinks the
 * content container's bottom margin from a full padding toward a smaller desired padding, fades
 * the tab cards, and shows the search overlay until the bar is fully collapsed. The padding pair
 * depends on whether the cached settings display categories as images. The last margin applied is
 * stored on the fragment, so the outer catch can reapply it if a later step fails.
 */
package app.menu.fragment;

import android.content.Context;
import android.view.View;

import app.tracking.TrackingState;
import com.google.android.material.appbar.AppBarLayout;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.vigor.android.R;

import app.binding.NewMenuBinding;
import app.cache.AppCache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenuAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final NewMenuFragment fragment;

    public MenuAppBarOffsetListener(NewMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        NewMenuFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(appBar, "appBarLayout");
        try {
            int totalScrollRange = Math.abs(appBar.getTotalScrollRange());
            int absOffset = Math.abs(verticalOffset);

            try {
                Context context = fragment.getActivity();
                if (context != null) {
                    int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.search_box_bottom_padding);
                    int desiredPadding = context.getResources().getDimensionPixelSize(R.dimen.search_box_desired_bottom_padding);

                    String categoryDisplay = AppCache.getInstance().getApplication().getAttributes().getSettings().categoryDisplay;
                    // Any category display other than images, compared ignoring case, uses its own
                    // text-only padding pair.
                    if (!StringsKt.equals(categoryDisplay, TrackingState.CATEGORY_DISPLAY_IMAGES, true)) {
                        bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.search_box_bottom_padding_text_only);
                        desiredPadding = context.getResources().getDimensionPixelSize(R.dimen.search_box_desired_bottom_padding_text_only);
                    }

                    // Scroll distance that changes the padding by one pixel.
                    int step = totalScrollRange / (bottomPadding - desiredPadding);
                    // Example: a range of 300 with paddings 40 and 10 gives a step of 10. An
                    // offset of 100 leaves 200 remaining, so the padding is 10 + 200 / 10 = 30,
                    // and at full collapse it reaches 10.
                    int remaining = totalScrollRange - absOffset;
                    int padding = desiredPadding + remaining / step;

                    // Caps the result at the full padding, so the margin never grows past
                    // bottomPadding.
                    if (padding <= bottomPadding) {
                        bottomPadding = padding;
                    }

                    // Stored for the outer catch, which reapplies it when a later step throws.
                    fragment.previousTabIndex = bottomPadding;
                    // This is the fraction of the range still open: 1.0 when expanded and 0 when
                    // collapsed. With a range of 300 and 150 remaining it is 150 / 3 / 100 = 0.5.
                    fragment.cardAlpha = remaining / (totalScrollRange / 100.0F) / 100;
                    fragment.updateTabCardsAlpha();
                    NewMenuBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    fragment.setBottomMargin(binding.contentContainer, bottomPadding);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The overlay hides only once the bar is fully collapsed, and scrollBarVisible tracks
            // the same state.
            if (absOffset >= totalScrollRange) {
                NewMenuBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.searchOverlay.setVisibility(View.GONE);
                fragment.scrollBarVisible = false;
            } else {
                fragment.scrollBarVisible = true;
                NewMenuBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.searchOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            int previousTabIndex = fragment.previousTabIndex;
            // A stored value of -1 is skipped; any other value is reapplied as the margin.
            if (previousTabIndex != -1) {
                NewMenuBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                fragment.setBottomMargin(binding.contentContainer, previousTabIndex);
            }

            e.printStackTrace();
        }
    }
}
