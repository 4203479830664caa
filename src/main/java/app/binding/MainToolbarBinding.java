/*
 * Typed view references for a toolbar layout, plus the lookup that fills them. bind takes an
 * already inflated root view and finds each required child by its resource id in a fixed sequence.
 * Once every lookup succeeds, it hands all the references to the constructor in one positional
 * call. The first id that finds no view stops the sequence and surfaces as a NullPointerException
 * naming that id, so a caller gets either a fully populated binding or none. The binding keeps no
 * reference to the root view itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.vigor.android.R;

public final class MainToolbarBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final ConstraintLayout cartLayout;

  @NonNull
  public final AppCompatImageView cartIcon;

  @NonNull
  public final TextView cartQuantity;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton customActionButton;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final ConstraintLayout notifLayout;

  @NonNull
  public final TextView notifCounter;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  @NonNull
  public final AppCompatImageView scheduleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView topLogo;

  @NonNull
  public final TextView viewOnlyLabel;

  @NonNull
  public final LinearLayout viewOnlyLayout;

  @NonNull
  public final ConstraintLayout whatsappLayout;

  public MainToolbarBinding(@NonNull MaterialButton actionButton,
      @NonNull MaterialButton backButton, @NonNull ConstraintLayout cartLayout,
      @NonNull AppCompatImageView cartIcon, @NonNull TextView cartQuantity,
      @NonNull ConstraintLayout chatLayout, @NonNull MaterialButton closeButton,
      @NonNull MaterialButton customActionButton, @NonNull AppCompatImageButton menuButton,
      @NonNull ConstraintLayout notifLayout, @NonNull TextView notifCounter,
      @NonNull AppCompatImageView notificationIcon, @NonNull ConstraintLayout scheduleLayout,
      @NonNull AppCompatImageView scheduleIcon, @NonNull TextView titleText,
      @NonNull ImageView topLogo, @NonNull TextView viewOnlyLabel,
      @NonNull LinearLayout viewOnlyLayout, @NonNull ConstraintLayout whatsappLayout) {
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.cartLayout = cartLayout;
    this.cartIcon = cartIcon;
    this.cartQuantity = cartQuantity;
    this.chatLayout = chatLayout;
    this.closeButton = closeButton;
    this.customActionButton = customActionButton;
    this.menuButton = menuButton;
    this.notifLayout = notifLayout;
    this.notifCounter = notifCounter;
    this.notificationIcon = notificationIcon;
    this.scheduleLayout = scheduleLayout;
    this.scheduleIcon = scheduleIcon;
    this.titleText = titleText;
    this.topLogo = topLogo;
    this.viewOnlyLabel = viewOnlyLabel;
    this.viewOnlyLayout = viewOnlyLayout;
    this.whatsappLayout = whatsappLayout;
  }

  /**
   * Each lookup searches the descendants of rootView for one id, and only the first failure is
   * reported. For example, if both back and menu are missing, the exception names back, because
   * back is looked up earlier.
   */
  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a readable name below.
    int id;
    // Every break missingId leaves this block and skips the return, landing on the exception code
    // after it; the block can only end normally through its return.
    missingId: {
      id = R.id.action;
      // findChildViewById returns null when no descendant carries the id, which triggers the
      // break; a view that exists under the id but has another class fails at the cast with a
      // ClassCastException instead of the missing-id exception.
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cart;
      // The local is named cartButton but ends up in the cartLayout field; chat, notif, schedule
      // and whatsapp follow the same pattern, with locals ending in Button and fields ending in
      // Layout.
      ConstraintLayout cartButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.cart_icon;
      AppCompatImageView cartIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cart_quantity;
      TextView cartQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartQuantity == null) {
        break missingId;
      }

      id = R.id.chat;
      ConstraintLayout chatButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      AppCompatImageView chatIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.close;
      MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.custom_action;
      MaterialButton customActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customActionButton == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageButton menuButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.notif;
      ConstraintLayout notificationButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.notif_counter;
      TextView notifCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notifCounter == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      AppCompatImageView notificationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.schedule;
      ConstraintLayout scheduleButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.schedule_icon;
      AppCompatImageView scheduleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
        break missingId;
      }

      id = R.id.title;
      // Passes R.id.title directly rather than id; both hold the same value, so a failure here
      // still names the right view.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      // The root view is expected to be a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.topLogo;
      ImageView topLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = R.id.viewOnlyLabel;
      TextView viewOnlyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewOnlyLabel == null) {
        break missingId;
      }

      id = R.id.viewOnlyLayout;
      LinearLayout viewOnlyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOnlyLayout == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ConstraintLayout whatsappButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Arguments are matched by position, not by name; several share a type (four
      // MaterialButtons, five ConstraintLayouts), so swapping two of the same type still compiles
      // but binds the wrong views.
      return new MainToolbarBinding(actionButton, backButton, cartButton, cartIcon,
          cartQuantity, chatButton, closeButton, customActionButton, menuButton,
          notificationButton, notifCounter, notificationIcon, scheduleButton, scheduleIcon,
          titleText, topLogo, viewOnlyLabel, viewOnlyLayout, whatsappButton);
    }
    // Only reached after a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry, such as package:id/back, so the message names the layout id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
