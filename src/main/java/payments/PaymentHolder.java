package payments;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.ixravel.payment.views.PaymentActivity;

/**
 * A payment method row; choosing it (ClickHandler 17) closes the loading dialog and pays with the
 * row's value through the payment screen.
 */
public class PaymentHolder extends RecyclerView.ViewHolder {

    /** The payment screen and the payment method of the row. */
    public static class Callback {
        public final PaymentActivity activity;
        public final String value;

        public Callback(PaymentActivity activity, String value) {
            this.activity = activity;
            this.value = value;
        }
    }

    public final Callback callback;

    public PaymentHolder(@NonNull View itemView, Callback callback) {
        super(itemView);
        this.callback = callback;
    }
}
