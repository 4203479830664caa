package databinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of the auth screen (layout fragment_auth), found by AuthFragment: the close button and
 * the tabs over the pager of sign-in pages.
 */
public final class FragmentAuthBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton close;
    /** The root again, as the container the pages and tabs are laid out in. */
    public final ConstraintLayout mainLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /** The layout variant the binding was made from; fragment_auth is 3. */
    public final int kind;

    public FragmentAuthBinding(ConstraintLayout root, AppCompatImageButton close,
                               ConstraintLayout mainLayout, TabLayout tabLayout, ViewPager viewPager,
                               int kind) {
        this.root = root;
        this.close = close;
        this.mainLayout = mainLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.kind = kind;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
