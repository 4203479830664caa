/*
 * Opens the account screen as a signed-in customer and checks two deletions against the stub
 * server's in-memory data: a saved card removed from the edit-profile screen, and the whole
 * account. openAccount() signs in once the splash has settled and before MainActivity is built.
 * Every screen is followed by settle(), so its server calls are answered before the next step.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixravel.StubServerRule;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cache.AppCache;
import app.cache.FeatureFlags;

/**
 * The account screen as the main drawer opens it (MainDrawerClickListener 4 starts AccountActivity
 * from MainActivity), for the stub's customer c-1001 signed in as the sign-in screen stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private AccountActivity openAccount() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        StubServerRule.signIn();
        // MainActivity is built from the intent the splash started, as the system would open it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(main, AccountActivity.class)).setup().get();
        StubServerRule.settle();
        return account;
    }

    private JsonObject customer() {
        // Reads the customer straight from the stub backend's data to check what the server now
        // holds.
        return stub.server.backend.data.getAsJsonObject("customers").getAsJsonObject("c-1001");
    }

    @Test
    public void deletingASavedCardRemovesIt() throws Exception {
        AccountActivity account = openAccount();
        // The name joins the first and last names from the session that signIn() stored.
        assertEquals("Sara Haddad", ((TextView) account.findViewById(R.id.name)).getText().toString());
        account.findViewById(R.id.edit_profile).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        StubServerRule.settle();
        RecyclerView cards = profile.findViewById(R.id.saved_cards);
        // The list is measured and laid out by hand at 320 by 400 px, so rows are bound and
        // getChildAt(0) returns the first card.
        cards.measure(0, 0);
        cards.layout(0, 0, 320, 400);
        // The stub customer starts with one saved card.
        assertEquals(1, cards.getAdapter().getItemCount());
        cards.getChildAt(0).findViewById(R.id.delete_card).performClick();
        // the dialog asks first; "DELETE" removes the card on the server
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        StubServerRule.settle();
        // The card is gone in three places: the server data, the list's adapter and the cached
        // customer cards.
        assertEquals(0, customer().getAsJsonArray("cards").size());
        assertEquals(0, cards.getAdapter().getItemCount());
        assertEquals(0, AppCache.getInstance().getCustomerCards().size());
    }

    @Test
    public void deletingTheAccountSignsOut() throws Exception {
        AccountActivity account = openAccount();
        account.findViewById(R.id.delete_account).performClick();
        // Idling the main looper runs the dialog fragment's pending transaction, so
        // findFragmentByTag can find it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) account.getSupportFragmentManager().findFragmentByTag("DeleteAccountDialog");
        dialog.requireView().findViewById(R.id.delete).performClick();
        StubServerRule.settle();
        assertFalse(stub.server.backend.data.getAsJsonObject("customers").has("c-1001"));
        assertFalse(FeatureFlags.instance.isLoggedIn());
        // Signing out ends by starting the splash again.
        assertEquals(SplashActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean clickText(View view, String text) {
        // Buttons match their text ignoring case, so Delete finds a DELETE button. The search is
        // depth-first and stops at the first match, so only one button is clicked.
        if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(text)) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
