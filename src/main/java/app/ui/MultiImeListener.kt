/*
 * Handles the keyboard's Done action for three screens, and kind picks which type the owner is
 * cast to. It returns true only when Done was acted on, so other IME actions pass through. A
 * mismatched owner and kind throws ClassCastException at the cast.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ixravel.feedback.FeedbackActivity
import com.ixravel.menu.views.MenuItemFragment

// kind 0 serves SignInFragment, 1 FeedbackActivity, any other value MenuItemFragment
class MultiImeListener(val owner: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        view: TextView?, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var handled = false
        when (kind) {
            0 -> (owner as SignInFragment).apply {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The click and the keyboard hiding run only while the fragment has an
                    // activity to supply the input method service.
                    activity?.also {
                        binding.submitButton.performClick()
                        (it.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager)?.hideSoftInputFromWindow(
                            binding.inputField.windowToken, 0)
                        handled = true
                    }
                }
            }
            // FeedbackActivity is its own Context, so getSystemService is called on the activity
            // through this@apply.
            1 -> (owner as FeedbackActivity).apply {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(binding) {
                        submitButton.performClick()
                        handled = true
                        (this@apply.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager)?.hideSoftInputFromWindow(
                            inputField.windowToken, 0)
                    }
                }
            }
            else -> (owner as MenuItemFragment).apply {
                // The menu item screen only hides the keyboard and clicks no button.
                // requireActivity throws if the fragment is detached.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true
                    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager)?.hideSoftInputFromWindow(
                        binding.inputField.windowToken, 0)
                }
            }
        }
        return handled
    }
}
