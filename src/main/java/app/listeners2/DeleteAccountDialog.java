/*
 * Shows a confirmation dialog for deleting the account, with a translated title, text and buttons
 * that fall back to English defaults. Delete and Cancel each dismiss the dialog and then call the
 * matching listener method. Cancelling with back or an outside tap also calls cancelAction. The
 * listener is set by the caller, or taken from a host activity that implements the interface when
 * the fragment is recreated.
 */
package app.listeners2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.vigor.android.R;

import app.cache.AppCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeleteAccountDialog extends DialogFragment {

  /**
   * Must be set before any button is tapped or the dialog is cancelled, because every one of those
   * paths calls it.
   */
  public DeleteAccountListener listener;

  @Override
  public void onStart() {
    super.onStart();
    Dialog d = getDialog();
    if (d != null) {
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width and is
      // only as tall as its content. The transparent background lets the card layout's own shape
      // show through.
      d.getWindow().setLayout(-1, -2);
      d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      TypedValue typedValue = new TypedValue();
      // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs in
      // order to take effect. The TypedValue is never resolved, so its data is 0, a transparent
      // color.
      d.getWindow().addFlags(Integer.MIN_VALUE);
      d.getWindow().setStatusBarColor(typedValue.data);
    }
  }

  @Override
  public void onCancel(@NotNull DialogInterface dialog) {
    listener.cancelAction();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A dialog recreated by the fragment manager takes its listener back from the activity.
    if (listener == null && getActivity() instanceof DeleteAccountListener) {
      listener = (DeleteAccountListener) getActivity();
    }
    // Removing the title must happen before the dialog's content is set, which is why it runs here
    // in onCreateView.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    View view = inflater.inflate(R.layout.dialog_delete_account, container, false);

    MaterialButton delete = view.findViewById(R.id.delete);
    MaterialButton cancel = view.findViewById(R.id.cancel);
    MaterialCardView card = view.findViewById(R.id.card);
    TextView labelDesc = view.findViewById(R.id.label_desc);

    TextView title = view.findViewById(R.id.title);

    title.setText(AppCache.getInstance().translateOrDefault("delete_account_ask", "Delete account?"));
    labelDesc.setText(AppCache.getInstance().translateOrDefault("delete_account_cannot_undone", "Are you sure you want to delete your account? This cannot be undone."));
    delete.setText(AppCache.getInstance().translateOrDefault("delete", "DELETE").toUpperCase());
    cancel.setText(AppCache.getInstance().translateOrDefault("cancel", "CANCEL").toUpperCase());

    delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        listener.deleteAccount();
      }
    });


    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        listener.cancelAction();
      }
    });

    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public interface DeleteAccountListener {
    void deleteAccount();

    void cancelAction();
  }

}
