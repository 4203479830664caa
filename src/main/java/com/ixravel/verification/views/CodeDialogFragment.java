package com.ixravel.verification.views;

import android.view.View;

import app.ui.clicks.ClickRouter;

/**
 * The code dialog of a sign-in with credentials (GuestFragment.showCodeDialog). Once the code has
 * been sent, closing it by its close button does nothing (ClickRouter 22), so the answer arrives.
 */
public class CodeDialogFragment extends VerifyCodeDialogFragment {
    /** True once the code was sent to the presenter. */
    public boolean resultSent;

    @Override
    protected View.OnClickListener verifyListener() {
        View.OnClickListener send = new ClickRouter(this, 23);
        return v -> {
            resultSent = true;
            send.onClick(v);
        };
    }

    @Override
    protected View.OnClickListener closeListener() {
        return new ClickRouter(this, 22);
    }
}
