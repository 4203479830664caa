package auth;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.cache.AppCache;
import app.ui.SignInFragment;

/**
 * The pages of the auth screen's pager: the sign-in page. Each page is kept, or taken over from
 * the pager when it restores one, so getItem answers the page that is shown.
 */
public class AuthPagerAdapter extends FragmentStatePagerAdapter {
    private SignInFragment signInFragment = new SignInFragment();

    public AuthPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return signInFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        signInFragment = (SignInFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppCache.getInstance().translate("sign_in");
    }
}
