package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.ixravel.verification.views.VerifyCodeDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of the SMS user-consent prompt: when the customer allows it, the code in the message
 * (the first run of 4 to 8 digits) is filled into the code dialog the screen shows. kind 10 serves
 * AuthFragment, 11 GuestFragment; both show their dialogs in their child fragment manager.
 */
public final class SmsConsentCallback implements ActivityResultCallback<ActivityResult> {
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    public final Fragment target;
    public final int kind;

    public SmsConsentCallback(Fragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || !target.isAdded()) {
            return;
        }
        String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Matcher matcher = CODE.matcher(message);
        if (!matcher.find()) {
            return;
        }
        String code = matcher.group();
        for (String tag : new String[]{"VerifyCodeDialogFragment", "CodeDialogFragment"}) {
            Fragment dialog = target.getChildFragmentManager().findFragmentByTag(tag);
            if (dialog instanceof VerifyCodeDialogFragment) {
                ((VerifyCodeDialogFragment) dialog).setCode(code);
            }
        }
    }
}
