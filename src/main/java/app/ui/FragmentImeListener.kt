/*
 * Handles the keyboard's Done action for a guest screen or a cart screen, and kind picks which
 * one. On the guest screen it clicks submit and hides the keyboard from the input field. On the
 * cart screen it clicks the apply-code button. It returns true only when Done was acted on, so
 * other actions keep their default handling.
 */
package app.ui

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ixravel.base.BaseFragment
import com.ixravel.auth.views.GuestFragment
import com.ixravel.cart.views.CartFragment

// kind 0 serves GuestFragment, any other value serves CartFragment
class FragmentImeListener(val owner: BaseFragment, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int,
                                event: KeyEvent?): Boolean {
        var handled = false
        when (kind) {
            // The owner must match kind, or this cast throws ClassCastException.
            0 -> (owner as GuestFragment).apply {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Nothing happens while the fragment has no activity, and handled stays false.
                    activity?.also {
                        binding.submitButton.performClick()
                        (it.getSystemService(Context.INPUT_METHOD_SERVICE) as
                                InputMethodManager)?.hideSoftInputFromWindow(
                            binding.inputField.windowToken, 0)
                        handled = true
                    }
                }
            }
            else -> (owner as CartFragment).apply {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.main.applyCode.performClick()
                    handled = true
                }
            }
        }
        return handled
    }
}
