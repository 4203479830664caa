/*
 * Turns one click listener class into many click actions: the integer type fixed at construction
 * picks a branch, which casts the held object to the screen, dialog or holder that branch expects
 * and calls into it. The object and the type must match, because a wrong object for the type fails
 * the cast with a ClassCastException on click. Some branches chain dialogs: type 14 builds a
 * confirmation dialog whose No button gets a new handler of type 15 on that dialog. Types with no
 * branch fall through to GroupViewHolder.
 */
package app.listeners

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import app.cache.AppCache
import com.ixravel.account.views.AccountActivity
import com.ixravel.account.views.ChangePasswordActivity
import com.ixravel.account.views.EditProfileActivity
import com.ixravel.concepts.views.ConceptsActivity
import com.ixravel.curbside.dialog.CurbsideDialog
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.history.views.OrderFragment
import com.ixravel.history.views.OrdersFragment
import com.ixravel.menu.views.MenuItemFragment
import com.ixravel.mukafaa_otp.MukafaaOTPActivity
import com.ixravel.newmenu.views.NewMenuFragment
import com.ixravel.notification.views.NotificationsFragment
import com.ixravel.subscription.subhome.viewholder.SubHomeViewHolder
import com.ixravel.subscription.subhome.views.NutritionFactsDialogFragment
import com.ixravel.summary.OrderSummaryActivity
import com.vigor.android.R
import company.tap.gosellapi.internal.viewholders.GroupViewHolder
import confirmation.ConfirmDialog
import dialogs.ActionDialogFragment
import order.ui.OrderTypeDialog
import payments.PaymentHolder
import ui.clicks.DialogClickHandler

class ClickHandler(val view:Any,val type:Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(type){
            0->{
                view as SearchHolder
                // With a null searchInput the block is skipped, so clearQuery is not called
                // either.
                view.searchInput?.apply {
                    text?.clear()
                    view.clearQuery()
                }
            }
            1->{
                view as AccountActivity
                view.onBackPressed()
            }
            2->{
                view as ChangePasswordActivity
                view.onBackPressed()
            }
            3->{
                view as EditProfileActivity
                view.onBackPressed()
            }
            4->{
                view as ActionDialogFragment
                view.dismiss()
            }
            5->{
                view as ConceptsActivity
                // The loading dialog is shown before the concepts request for the country held in
                // state.
                view.showLoadingDialog()
                view.presenter.loadConcepts(view.state.country)
            }
            6->{
                view as CurbsideDialog
                // Input that is empty or only whitespace is ignored; otherwise the untrimmed text
                // is submitted, with null as the first argument.
                if(!view.carInput.text.toString().trim().isEmpty()) {
                    view.listener.onSubmit(
                        null,
                        view.carInput.text.toString()
                    )
                }
            }
            7->{
                view as FeedbackActivity
                // Clearing the file and swapping the two containers together makes the placeholder
                // replace the preview once the image is dropped.
                view.imageFile = null
                view.binding.imageContainer.visibility = View.GONE
                view.binding.imageEmptyContainer.visibility = View.VISIBLE

            }
            8->{
                view as OrderTypeDialog
                // The dialog is dismissed before the listener check, so even with a null listener
                // it closes before the Error is thrown.
                view.dismiss()
                if (view.listener != null) view.listener!!.onAction()
                else throw Error("onAction should not be null")
            }
            9->{
                view as OrderFragment
                // Any dialog still held in listener is dismissed before being replaced, so
                // repeated taps do not stack dialogs from this branch.
                if (view.listener != null)view.listener!!.dismiss()
                view.listener = OrderTypeDialog()
                view.listener!!.show(view.childFragmentManager,null)
            }
            10->{
                view as OrdersFragment
                view.ordersPresenter.refresh()
            }
            11->{
                view as MenuItemFragment
                view.menuPresenter.setSearchEnabled(false)
            }
            12->{
                view as MukafaaOTPActivity
                view.onBackPressed()
            }
            13->{
                view as NewMenuFragment
                // While the close button is visible, repeated taps do nothing.
                if(view.binding.cardClose.visibility != View.VISIBLE) {
                    view.binding.searchText.setText("")
                    view.binding.cardClose.visibility = View.VISIBLE
                    view.binding.searchText.visibility = View.VISIBLE
                    view.binding.appBarLayout.setExpanded(false, true)
                    // The target width is the parent's measured width, which is zero until the
                    // parent has been measured.
                    view.animateWidth((view.binding.cardSearchContainer.parent as View).measuredWidth, true)
                    view.fadeView(true)
                }
            }
            14->{
                view as NotificationsFragment
                val items = view.presenter?.getItems()
                // A null presenter or an empty list makes the tap do nothing, so no confirmation
                // is offered when there is nothing to delete.
                if(items != null && items.isNotEmpty()) {
                    val builder =
                        AlertDialog.Builder(view.context)
                    val inflater = view.layoutInflater
                    val dialogLayout =
                        inflater.inflate(
                            R.layout.dialog_notif_delete_all,
                            null
                        )
                    val heading = dialogLayout.findViewById<TextView>(R.id.heading)
                    val labelDesc = dialogLayout.findViewById<TextView>(R.id.label_desc)
                    val btnYes = dialogLayout.findViewById<TextView>(R.id.btn_yes)
                    val btnNo = dialogLayout.findViewById<TextView>(R.id.btn_no)
                    // Each label is looked up by key with an English default.
                    heading.text =
                        AppCache.getInstance()
                            .translateOrDefault("clear_all_notifications", "Clear all notifications?")
                    labelDesc.text =
                        AppCache.getInstance()
                            .translateOrDefault(
                                "are_you_sure_you_want",
                                "Are you sure you want to delete these all these notifications?" +
                                        " This can’t be undone."
                            )
                    btnYes.text =
                        AppCache.getInstance().translateOrDefault("yes_clear_caps", "YES, CLEAR")
                    btnNo.text = AppCache.getInstance().translateOrDefault("no_keep_caps", "NO, KEEP")
                    builder.setView(dialogLayout)
                    val dialog: AlertDialog = builder.create()
                    // Yes passes both the dialog and the fragment to DialogClickHandler with its
                    // type 5.
                    btnYes.setOnClickListener(
                        DialogClickHandler(
                            dialog,
                            view,
                            5
                        )
                    )
                    // No reuses this class with type 15, which only dismisses the dialog.
                    btnNo.setOnClickListener(
                        ClickHandler(dialog, 15)
                    )
                    // Touches outside the dialog do not close it, so it ends through one of its
                    // buttons or back.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
            15->{
                view as AlertDialog
                view.dismiss()
            }
            16->{
                view as ConfirmDialog
                // dismissAllowingStateLoss closes the dialog even after the host state has been
                // saved, where dismiss would throw; confirm then runs only if a presenter is set.
                view.dismissAllowingStateLoss()
                view.presenter?.confirm()
            }
            17->{
                view as PaymentHolder
                // The loading dialog is closed before payment processing starts with the
                // callback's value.
                view.callback.activity.loadingDialog.dismiss()
                view.callback.activity.processPayment(view.callback.value)
            }
            18->{
                view as SubHomeViewHolder
                view.content.actions.refresh()
            }
            19->{
                view as NutritionFactsDialogFragment
                // onDismiss is called directly with the current dialog; requireDialog throws
                // IllegalStateException when the fragment has none.
                view.onDismiss(view.requireDialog())
            }
            20->{
                view as OrderSummaryActivity
                view.onBackPressed()
            }
            else->{
                // Every type without a branch, including negatives, casts the held object to
                // GroupViewHolder and passes it with the clicked view to GroupViewHolder.s.
                GroupViewHolder.s(view as GroupViewHolder, v)
            }
        }
    }
}
