/*
 * Holds the views of the favorites screen. The static bind finds each view by id under an inflated
 * root, and getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vigor.android.R;

/**
 * The views of fragment_favorites (FavoritesFragment).
 */
public final class FragmentFavoritesBinding {
    public final FrameLayout root;
    public final View blocker;
    public final TextView emptyDesc;
    public final LinearLayout emptyLayout;
    public final TextView emptyText;
    public final RecyclerView recycler;
    public final EditText search;
    public final ShimmerFrameLayout shimmer;

    /**
     * The fields come in the same order as the parameters, root first and then alphabetical. bind
     * relies on that order when it passes its lookups.
     */
    public FragmentFavoritesBinding(FrameLayout root, View blocker, TextView emptyDesc,
                                    LinearLayout emptyLayout, TextView emptyText,
                                    RecyclerView recycler, EditText search,
                                    ShimmerFrameLayout shimmer) {
        this.root = root;
        this.blocker = blocker;
        this.emptyDesc = emptyDesc;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.recycler = recycler;
        this.search = search;
        this.shimmer = shimmer;
    }

    public static FragmentFavoritesBinding bind(View view) {
        // The given view must be the FrameLayout root itself, or the cast fails. An id missing
        // from the layout leaves its field null, because findViewById returns null.
        return new FragmentFavoritesBinding((FrameLayout) view, view.findViewById(R.id.blocker),
                view.findViewById(R.id.empty_desc), view.findViewById(R.id.empty_layout),
                view.findViewById(R.id.empty_text), view.findViewById(R.id.recycler),
                view.findViewById(R.id.search), view.findViewById(R.id.shimmer));
    }

    public FrameLayout getRoot() {
        return root;
    }
}
