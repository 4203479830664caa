/*
 * Asks the user to confirm switching to another store and reports the answer to the dialog's host.
 * onAttach finds the receiver, trying the host activity first and then the parent fragment.
 * onCreateView inflates and checks the layout, onViewCreated fills in translated texts and wires
 * both buttons, and onStart makes the window fill the screen with a transparent background. Each
 * button dismisses the dialog before calling onYes or onBack. The binding and receiver are both
 * cleared in onDestroy.
 */
package com.ixravel.country

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConfirmConceptSelectionBinding
import app.cache.AppCache
import com.ixravel.base.BaseDialogFragment
import com.google.android.material.button.MaterialButton
import com.vigor.android.R

class ConfirmConceptSelectionDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; reading binding outside that span throws
     * Error.
     */
    private var _binding: ConfirmConceptSelectionBinding? = null

    /**
     * Stays null when neither the activity nor the parent fragment implements OnDialogAction; a
     * button press then dismisses and throws Error from the onDialogAction getter.
     */
    private var _onDialogAction: OnDialogAction? = null

    private val binding: ConfirmConceptSelectionBinding
        get() = _binding ?: throw Error("binding should not be null")

    private val onDialogAction: OnDialogAction
        get() = _onDialogAction ?: throw Error("onDialogAction should not be null")

    interface OnDialogAction {
        fun onYes()
        fun onBack()
    }

    private fun onYesClick(view: View) {
        // Dismissal comes first, so the callback runs after the dialog has been asked to close.
        dismiss()
        onDialogAction.onYes()
    }

    private fun onBackClick(view: View) {
        dismiss()
        onDialogAction.onBack()
    }

    companion object {
        /**
         * Takes no arguments; the receiver of the answer is found from the host in onAttach.
         */
        fun newInstance() = ConfirmConceptSelectionDialog()

        /** The yes button's click, for ViewClickListener. */
        @JvmStatic
        fun onYesClick(dialog: ConfirmConceptSelectionDialog, view: View) = dialog.onYesClick(view)

        /** The no button's click, for ClickRouter. */
        @JvmStatic
        fun onBackClick(dialog: ConfirmConceptSelectionDialog, view: View) = dialog.onBackClick(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requested before the content is set, because a window feature cannot be requested after
        // that.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_confirm_concept_selection, container, false)
        // These lookups only check that the four views exist, throwing NullPointerException with
        // the missing ID's name; the results are dropped and onViewCreated finds the views again.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.main_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.main_layout))
        ViewBindings.findChildViewById<TextView>(view, R.id.message)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.message))
        ViewBindings.findChildViewById<MaterialButton>(view, R.id.no)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no))
        ViewBindings.findChildViewById<MaterialButton>(view, R.id.yes)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.yes))
        _binding = ConfirmConceptSelectionBinding(view as ConstraintLayout)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _onDialogAction = when {
            // The activity is checked first, so it receives the answer when both it and the parent
            // fragment implement OnDialogAction.
            context is OnDialogAction -> context
            parentFragment is OnDialogAction -> parentFragment as OnDialogAction
            else -> null
        }
    }

    override fun onDestroy() {
        _binding = null
        _onDialogAction = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The window fills the screen with a transparent background; adjust-pan moves the
            // window rather than resizing it when the keyboard opens.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            updateStatusBarColor()
        }
    }

    private fun Dialog.updateStatusBarColor() {
        val typedValue = TypedValue()
        window!!.apply {
            // This flag is required for the window to apply statusBarColor.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = typedValue.data
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewNo = view.findViewById<MaterialButton>(R.id.no)
        val viewYes = view.findViewById<MaterialButton>(R.id.yes)
        val viewMessage = view.findViewById<TextView>(R.id.message)
        // Each text falls back to the given English string when translateOrDefault has no entry
        // for the key.
        viewMessage.text = AppCache.instance.translateOrDefault(
            "multi_country_switch_message",
            "Your current items in the cart will be removed. Do you want to proceed switching to another store?"
        )
        viewNo.text = AppCache.instance.translateOrDefault("no_caps", "NO")
        viewYes.text = AppCache.instance.translateOrDefault("yes_caps", "YES")
        viewYes.setOnClickListener { onYesClick(it) }
        viewNo.setOnClickListener { onBackClick(it) }
    }

}
