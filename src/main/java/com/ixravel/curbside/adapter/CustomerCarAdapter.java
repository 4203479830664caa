package com.ixravel.curbside.adapter;

import app.clicks.ClickRowAdapter;

import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's cars for curbside pickup. A click on a row goes to listener with the car and
 * whether its id is selectedCarId, unless the adapter is disabled.
 */
public class CustomerCarAdapter extends ClickRowAdapter<CustomerCar> {

    /** Receives the clicked car and whether it is the one already selected. */
    public interface Listener {
        void onCarSelected(CustomerCar car, boolean selected);
    }

    public List<CustomerCar> cars = new ArrayList<>();

    public Listener listener;

    /** Id of the car shown as selected. */
    public String selectedCarId;

    /** While true, clicks on rows are ignored. */
    public boolean disabled;

    public CustomerCarAdapter() {
        super(0);
    }

    @Override
    protected List<CustomerCar> items() {
        return cars;
    }
}
