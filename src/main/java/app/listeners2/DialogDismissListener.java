/*
 * Dialog button handler that dismisses the dialog for kinds 0 and 1. Any other kind passes the
 * dialog and the button to a static method on OTPFullScreenDialog. One shared instance exists for
 * each kind.
 */
package app.listeners2;

import android.content.DialogInterface;

import company.tap.gosellapi.internal.custom_views.OTPFullScreenDialog;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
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
          dialog.dismiss();
          return;
        }
      default:
        {
          OTPFullScreenDialog.o3(dialog, which);
          return;
        }
    }
  }

  public static final DialogDismissListener DISMISS_PROFILE = new DialogDismissListener(0);

  public static final DialogDismissListener DISMISS_DIALOG = new DialogDismissListener(1);

  /**
   * Kind 2 has no case of its own and reaches the default branch.
   */
  public static final DialogDismissListener DISMISS_FULLSCREEN = new DialogDismissListener(2);

  public DialogDismissListener(int kind) {
    this.kind = kind;
  }
}
