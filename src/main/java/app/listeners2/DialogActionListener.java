/*
 * Dialog button handler whose behaviour depends on a kind fixed at construction. Kinds 0 to 3 only
 * dismiss the dialog, and any other kind passes the dialog and the button to a static method on
 * SDKSession. One shared instance is provided for each kind from 0 to 4.
 */
package app.listeners2;

import android.content.DialogInterface;

import company.tap.gosellapi.open.controllers.SDKSession;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
  public final int kind;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        {
          dialog.dismiss();
          return;
        }
      case 1:
        {
          // Kinds 1 to 3 first check with Kotlin's intrinsic that the dialog is non-null, which
          // throws naming dialogInterface; kind 0 skips this check.
          Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
          dialog.dismiss();
          return;
        }
      case 2:
        {
          Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
          dialog.dismiss();
          return;
        }
      case 3:
        {
          Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
          dialog.dismiss();
          return;
        }


      default:
        {
          SDKSession.a(dialog, which);
          return;
        }
    }
  }

  public static final DialogActionListener DISMISS_PROFILE = new DialogActionListener(0);

  public static final DialogActionListener CART_ACTION = new DialogActionListener(1);

  public static final DialogActionListener CART_CANCEL_ACTION = new DialogActionListener(2);

  public static final DialogActionListener COUPON_ACTION = new DialogActionListener(3);

  /**
   * Kind 4 has no case of its own and reaches the default branch.
   */
  public static final DialogActionListener SDK_ACTION = new DialogActionListener(4);


  public DialogActionListener(int kind) {
    this.kind = kind;
  }
}
