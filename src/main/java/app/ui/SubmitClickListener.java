/*
 * Turns clicks on the sign-in fragment into listener calls, chosen by the mode fixed at
 * construction. In mode 0 the fragment's loginOption picks the credential. For MOBILE_NUMBER, the
 * dial code and typed number are joined into one phone string and sent with the trimmed password
 * and selectedCountryIndex. For any other option, the trimmed email and password are sent with -1
 * as the index. Both paths call onSignUpRequested. loginOption, binding and listener must be set
 * before a mode 0 click, or the click throws.
 */
package app.ui;

import android.view.View;

import app.binding.FragmentSignInBinding;

import app.cache.StringUtils;

import com.ixravel.solosdk.api.models.objects.LoginOption;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/** Mode 0 submits the entered credentials to the listener; any other mode requests guest sign-in. */
public final class SubmitClickListener implements View.OnClickListener {
    public final int mode;
    public final SignInFragment fragment;
    public SubmitClickListener(SignInFragment fragment, int mode) { this.fragment = fragment; this.mode = mode; }
    @Override public void onClick(View v) {
        switch (mode) {
            case 0: {
                SignInFragment fragment = this.fragment;
                int initialPosition = SignInFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LoginOption loginOption = fragment.loginOption;
                // loginOption is a late-set property, so null is reported as an
                // uninitialized-property error rather than treated as a login choice.
                if (loginOption == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginOption");
                    throw null;
                }
                if (loginOption == LoginOption.MOBILE_NUMBER) {
                    SignInFragment.Listener listener = fragment.listener;
                    Intrinsics.checkNotNull(listener);
                    // The dial code is kept as is when it contains "+"; otherwise "+" is put
                    // in front. Only that part is localized, and then the dial code plus number
                    // goes through toEnglish.
                    StringBuilder builder = new StringBuilder().append(StringUtils.localizeDigits((StringsKt.contains(fragment.dialCode, "+", false) ? fragment.dialCode : "+" + fragment.dialCode)));
                    FragmentSignInBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Example: dialCode "44" and a typed "7700" build localizeDigits("+44")
                    // followed by "7700", and that whole string goes through normalize.
                    String phone = StringUtils.normalize(builder.append((Object) binding.phoneNumber.getText()).toString());
                    // This checks only that normalize did not return null; the message text is
                    // just a label for the expression.
                    Intrinsics.checkNotNullExpressionValue(phone, "toEnglish(StringUtil.loc…neNumber.text.toString())");
                    FragmentSignInBinding binding2 = fragment.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String password = binding2.password.getText().toString();
                    // trim characters up to ' ' from both ends
                    int end = password.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        // Any char with code 32 or less counts as blank, so tabs, newlines and
                        // other control characters are trimmed too, the same rule as String.trim.
                        boolean isWhitespace = Intrinsics.compare(password.charAt(!startFound ? start : end), 32) <= 0;
                        // Phase one moves start past leading blanks. Once a non-blank is found,
                        // phase two moves end back over trailing blanks and stops at the first
                        // non-blank.
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // Example: password " ab c " ends with start 1 and end 4, so "ab c" is sent
                    // with its inner space kept, together with selectedCountryIndex.
                    listener.onSignUpRequested(phone, password.subSequence(start, end + 1).toString(), fragment.selectedCountryIndex);
                    return;
                }
                // Any login option other than MOBILE_NUMBER takes this branch and reads the email
                // field.
                SignInFragment.Listener listener2 = fragment.listener;
                Intrinsics.checkNotNull(listener2);
                FragmentSignInBinding binding3 = fragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String email = binding3.email.getText().toString();
                // trim characters up to ' ' from both ends
                int emailEnd = email.length() - 1;
                int emailStart = 0;
                boolean emailStartFound = false;
                while (emailStart <= emailEnd) {
                    // This uses the same blank test and two-phase scan as the password, applied to
                    // the email text.
                    boolean isWhitespace = Intrinsics.compare(email.charAt(!emailStartFound ? emailStart : emailEnd), 32) <= 0;
                    if (!emailStartFound) {
                        if (!isWhitespace) {
                            emailStartFound = true;
                        } else {
                            emailStart++;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        emailEnd--;
                    }
                }
                // An all-blank email leaves emailStart past emailEnd. For example, "   " gives
                // start 3 and end 2, so an empty string is sent.
                String trimmedEmail = email.subSequence(emailStart, emailEnd + 1).toString();
                FragmentSignInBinding binding4 = fragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String password = binding4.password.getText().toString();
                // trim characters up to ' ' from both ends
                int passwordEnd = password.length() - 1;
                int passwordStart = 0;
                boolean passwordStartFound = false;
                while (passwordStart <= passwordEnd) {
                    boolean isWhitespace = Intrinsics.compare(password.charAt(!passwordStartFound ? passwordStart : passwordEnd), 32) <= 0;
                    if (!passwordStartFound) {
                        if (!isWhitespace) {
                            passwordStartFound = true;
                        } else {
                            passwordStart++;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        passwordEnd--;
                    }
                }
                // -1 fills the country index slot on this path, unlike selectedCountryIndex on the
                // phone path.
                listener2.onSignUpRequested(trimmedEmail, password.subSequence(passwordStart, passwordEnd + 1).toString(), -1);
                return;
            }
            default: {
                SignInFragment fragment = this.fragment;
                int initialPosition = SignInFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SignInFragment.Listener listener = fragment.listener;
                Intrinsics.checkNotNull(listener);
                // Any non-zero mode only requests Google sign-in; the listener must already be set.
                listener.onGoogleSignIn();
                return;
            }
        }
    }
}
