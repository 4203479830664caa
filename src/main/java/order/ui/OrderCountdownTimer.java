/*
 * Drives the order screen's countdown display. Each second, onTick writes the remaining time as
 * mm:ss into timerText, and in the last three minutes it applies the amber WarningCountdownStyler.
 * onFinish applies ExpiredCountdownStyler and hands the display over to the binding's chronometer.
 * From then on the chronometer counts up from the moment of expiry, and OrderTimerTickHandler
 * copies its text into timerText. Both callbacks read the binding from the fragment.
 */
package order.ui;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixravel.base.BaseActivity;
import com.ixravel.history.views.OrderFragment;
import app.view.ext.NullableExtensionsKt;
import app.cache.AppSettings;
import app.cache.StringUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCountdownTimer extends CountDownTimer {

    public final OrderFragment fragment;

    public OrderCountdownTimer(long amount, OrderFragment orderFragment) {
        // The amount is the total countdown in milliseconds, and the timer ticks every 1000 ms.
        super(amount, 1000);
        fragment = orderFragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (fragment.binding != null) {
            TextView timerView = fragment.binding.timerText;
            String text;
            if (millisUntilFinished > 0) {
                String minutes = String.format(Locale.getDefault(), "%d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                // Seconds are the remainder after whole minutes. For example, 125000 ms gives 2
                // minutes and 125 - 120 = 5 seconds, which is shown as 02:05.
                String seconds = String.format(Locale.getDefault(), "%d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // Single digits get a leading zero
                String paddedSeconds = seconds.length() == 1 ? "0" + seconds : seconds;
                // Minutes get the same padding but are not capped, so 6000000 ms shows as 100:00.
                text = StringUtils.localizeDigits(minutes.length() == 1 ? "0" + minutes : minutes) + ":" + StringUtils.localizeDigits(paddedSeconds);
            } else {
                // A tick with no time left shows zeros instead of formatting a zero or negative
                // value.
                text = StringUtils.localizeDigits("00") + ":" + StringUtils.localizeDigits("00");
            }
            timerView.setText(text);
            // 180000 ms is three minutes. From that point the warning style is applied again on
            // every tick.
            if (millisUntilFinished <= 180000) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // When the activity is not a BaseActivity, null is handed to ifNotNull in
                    // place of an activity.
                    NullableExtensionsKt.ifNotNull((BaseActivity) (activity instanceof BaseActivity ? activity : null), new WarningCountdownStyler(fragment));
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onFinish() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            NullableExtensionsKt.ifNotNull((BaseActivity) (activity instanceof BaseActivity ? activity : null), new ExpiredCountdownStyler(fragment));
        }
        // In right-to-left layouts the minus sign goes before the time; otherwise it goes after.
        fragment.binding.chronometer.setFormat(AppSettings.getInstance().isRtl() ? "-%s" : "%s-");
        // Setting the base to the current elapsed time before start makes the chronometer count up
        // from zero at the moment of expiry.
        fragment.binding.chronometer.setBase(SystemClock.elapsedRealtime());
        fragment.binding.chronometer.start();
        fragment.binding.chronometer.setOnChronometerTickListener(new OrderTimerTickHandler(fragment));
    }
}
