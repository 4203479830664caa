/*
 * Relays scrolling of a menu items list to the fragment's scrollCallback. Each nonzero vertical
 * movement sets the shared scrolledFlag and reports true with a direction. Coming to rest on the
 * last item reports false with Idle, but only while the flag is still false. The flag object is
 * created in MenuItemsFragment.onViewCreated, so this state is tracked per created view.
 */
package app.menu.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import slider.MenuCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import org.jetbrains.annotations.NotNull;

public final class MenuItemsScrollListener extends RecyclerView.OnScrollListener {
    public final BooleanRef scrolledFlag;
    public final MenuItemsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public MenuItemsScrollListener(BooleanRef scrolledFlag, MenuItemsFragment fragment, LinearLayoutManager layoutManager) {
        this.scrolledFlag = scrolledFlag;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 10 rows, the list counts as at the bottom when position 9 is the last one
            // visible. A missing adapter counts as not at the bottom.
            boolean scrolledToBottom =  recyclerView.getAdapter() != null
                    && (this.layoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1);
            if (scrolledToBottom && !this.scrolledFlag.element) {
                MenuCallback callback = this.fragment.scrollCallback;
                if (callback != null) {
                    callback.onScrolled(false, ScrollDirection.Idle);
                }
            }
        }
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        MenuCallback callback;
        ScrollDirection direction;
        // Positive dy, meaning content moving toward later rows, is reported as Up; negative dy is
        // reported as Down.
        if (dy > 0) {
            this.scrolledFlag.element = true;
            callback = this.fragment.scrollCallback;
            if (callback == null) {
                return;
            }
            direction = ScrollDirection.Up;
        } else if (dy < 0) {
            this.scrolledFlag.element = true;
            callback = this.fragment.scrollCallback;
            if (callback == null) {
                return;
            }
            direction = ScrollDirection.Down;
        } else {
            // Zero dy, as after a layout pass without movement, reports nothing and leaves the
            // flag unchanged.
            return;
        }
        callback.onScrolled(true, direction);
    }
}
