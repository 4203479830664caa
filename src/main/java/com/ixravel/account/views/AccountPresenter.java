package com.ixravel.account.views;

import java.util.ArrayList;

/**
 * The account screen's presenter: holds the customer's saved locations that the profile editor
 * is opened with.
 */
public class AccountPresenter {
    private final ArrayList<String> locations = new ArrayList<>();

    /** The saved locations, passed to EditProfileActivity as the "locations" extra. */
    public ArrayList<String> getLocations() {
        return locations;
    }
}
