/*
 * Typed references to the views of a sliding-panel screen, gathered into one object whose fields
 * are all final. It has no lookup logic: the constructor is the only way in and copies each
 * argument into its field, so correctness depends on the caller passing views in the declared
 * order. The panel content is held as a SlidingPanelContent in content, and three separate
 * RecyclerViews are exposed as listView, secondaryList and tertiaryList.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class SlidingPanelBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final SlidingPanelContent content;

  @NonNull
  public final MaterialButton secondaryButton;

  /** The delivery_container layout, shown only for delivery. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final RecyclerView tertiaryList;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Many parameters share a type (five MaterialButtons, three RecyclerViews, five LinearLayouts
   * and many TextViews) and are assigned by position, so reordering arguments at a call site
   * compiles silently but wires fields to the wrong views.
   */
  public SlidingPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView countText, @NonNull RecyclerView contentList,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton primaryButton,
      @NonNull LinearLayout headerLayout, @NonNull TextView dateText,
      @NonNull MaterialCardView cardView, @NonNull SlidingPanelContent panelContent,
      @NonNull MaterialButton secondaryButton, @NonNull ConstraintLayout containerLayout,
      @NonNull MaterialButton tertiaryButton, @NonNull LinearLayout emptyLayout,
      @NonNull TextView descriptionText, @NonNull TextView emptyText, @NonNull TextView nameText,
      @NonNull FloatingActionButton fab, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView subtitleText,
      @NonNull MaterialCardView secondaryCardView, @NonNull TextView timeText,
      @NonNull TextView titleText, @NonNull RecyclerView secondaryList,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull RecyclerView tertiaryList,
      @NonNull LinearLayout bottomLayout) {
    // Plain assignment with no checks or side effects; because every field is final, the set of
    // views is fixed for the life of the binding.
    this.actionButton = actionButton;
    this.shimmerLayout = shimmerLayout;
    this.countText = countText;
    // Field and parameter names differ in places: contentList becomes listView here, panelContent
    // becomes content and secondaryCardView becomes secondaryCard.
    this.listView = contentList;
    this.cancelButton = cancelButton;
    this.primaryButton = primaryButton;
    this.headerLayout = headerLayout;
    this.dateText = dateText;
    this.cardView = cardView;
    this.content = panelContent;
    this.secondaryButton = secondaryButton;
    // rootLayout is filled from containerLayout, not from the rootView parameter; both are
    // ConstraintLayouts, so code using this field must not assume it is the outermost view.
    this.rootLayout = containerLayout;
    this.tertiaryButton = tertiaryButton;
    this.emptyLayout = emptyLayout;
    this.descriptionText = descriptionText;
    this.emptyText = emptyText;
    this.nameText = nameText;
    this.fab = fab;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.secondaryCard = secondaryCardView;
    this.timeText = timeText;
    this.titleText = titleText;
    this.secondaryList = secondaryList;
    this.slidingPanel = slidingPanel;
    this.tertiaryList = tertiaryList;
    this.bottomLayout = bottomLayout;
  }
}
