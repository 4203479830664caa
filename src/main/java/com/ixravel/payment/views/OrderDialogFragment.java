package com.ixravel.payment.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixravel.base.BaseDialogFragment;
import com.vigor.android.R;

import app.cache.AppCache;

/**
 * The confirmation shown when an order is scheduled (closes itself after 2.3 s, like the placed
 * order's confirmation before the screen leaves) or placed. A tap closes it.
 */
public class OrderDialogFragment extends BaseDialogFragment {
    /** What the system rebuilds it with (a rotation or restore); the arguments keep the flag. */
    public OrderDialogFragment() {
        this(false);
    }

    public OrderDialogFragment(boolean scheduled) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("scheduled", scheduled);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean scheduled = requireArguments().getBoolean("scheduled");
        View view = inflater.inflate(R.layout.fragment_dialog_order, container, false);
        TextView message = view.findViewById(R.id.order_dialog_message);
        message.setText(scheduled
                ? AppCache.getInstance().translateOrDefault("order_scheduled", "Your order is scheduled")
                : AppCache.getInstance().translateOrDefault("order_placed", "Your order has been placed"));
        view.setOnClickListener(v -> dismissAllowingStateLoss());
        if (scheduled) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }, 2300);
        }
        return view;
    }
}
