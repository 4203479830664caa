package com.ixravel.curbside;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.vigor.android.R;

import app.cache.AppCache;
import app.ui.clicks.ClickRouter;
import bindings.CurbsideFragmentBinding;
import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorSelectionDialog;
import curbside.CurbsidePresenter;

/**
 * The curbside car form: maker, plate and phone typed, colour picked in the colour dialog; its
 * submit (ClickRouter 12) hands them to the presenter.
 */
public class CurbsideFragment extends Fragment {
    public static final int FLAGS = 0;

    /** The colours offered, as hex, with their translation keys. */
    private static final String[][] COLORS = {{"FFFFFF", "car_color_white"}, {"000000", "car_color_black"},
            {"C0C0C0", "car_color_silver"}, {"B71C1C", "car_color_red"}, {"1565C0", "car_color_blue"}};

    public CurbsidePresenter presenter;
    public CurbsideFragmentBinding binding;
    /** The car colour picked, as hex. */
    public String selectedColor;
    /** The car maker picked: its id (a number as text; null for a typed maker) and name. */
    public String selectedMakerId;
    public String selectedMakerName;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_curbside, container, false);
        binding = new CurbsideFragmentBinding(root, root.findViewById(R.id.plate_number_input), root.findViewById(R.id.phone_input));
        presenter = new CurbsidePresenter(this);
        AppCache cache = AppCache.getInstance();
        ((TextView) root.findViewById(R.id.curbside_title)).setText(cache.translateOrDefault("curbside_car_details", "Your car"));
        ((TextView) root.findViewById(R.id.car_color_label)).setText(cache.translateOrDefault("car_color", "Colour"));
        EditText maker = root.findViewById(R.id.car_maker_input);
        maker.setHint(cache.translateOrDefault("car_maker", "Car make and model"));
        TextView color = root.findViewById(R.id.car_color);
        // a car always has a colour: the first is picked until the customer picks another
        showColor(color, COLORS[0][0]);
        color.setOnClickListener(v -> {
            ColorSelectionDialog dialog = new ColorSelectionDialog();
            for (String[] each : COLORS) {
                dialog.adapter.colors.add(each[0]);
                dialog.adapter.names.add(cache.translateOrDefault(each[1], each[1]));
            }
            dialog.colorListener = picked -> {
                showColor(color, picked);
                dialog.dismiss();
            };
            dialog.show(getChildFragmentManager(), "ColorSelectionDialog");
        });
        binding.plateNumberInput.setHint(cache.translateOrDefault("plate_number", "Plate number"));
        binding.phoneInput.setHint(cache.translateOrDefault("phone_number", "Phone number"));
        binding.phoneInput.setText(cache.getOrderDeliveryTelephone());
        Button save = root.findViewById(R.id.curbside_save);
        save.setText(cache.translateOrDefault("save_caps", "SAVE"));
        save.setOnClickListener(v -> {
            // a typed maker: no id, its name as entered
            selectedMakerId = null;
            selectedMakerName = maker.getText().toString().trim();
            new ClickRouter(this, 12).onClick(v);
        });
        return root;
    }

    /** Makes hex the car's colour, shown with its swatch and name. */
    private void showColor(TextView view, String hex) {
        selectedColor = hex;
        for (String[] each : COLORS) {
            if (each[0].equals(hex)) view.setText(AppCache.getInstance().translateOrDefault(each[1], each[1]));
        }
        ColorListAdapter.showSwatch(view, hex);
    }

    /** The car is kept: the order-type screen gets its "curbside" result, with the store it had selected. */
    public void onCarSaved() {
        Bundle result = new Bundle();
        result.putInt("curbside_store_position", requireArguments().getInt("curbside_store_position", -1));
        getParentFragmentManager().setFragmentResult("curbside", result);
        NavHostFragment.findNavController(this).popBackStack();
    }
}
