package com.ixravel.payment.views;

import android.content.DialogInterface;

/**
 * "No" on the card-failure prompt: closes the prompt and leaves the order as it is.
 */
public final class CardFailureCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
