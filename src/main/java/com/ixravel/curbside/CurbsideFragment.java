package com.ixravel.curbside;

import androidx.fragment.app.Fragment;

import bindings.CurbsideFragmentBinding;
import curbside.CurbsidePresenter;

/**
 * The curbside car form: colour and maker picked, plate and phone typed; its submit (ClickRouter
 * 12) hands them to the presenter.
 */
public class CurbsideFragment extends Fragment {
    public static final int FLAGS = 0;

    public CurbsidePresenter presenter;
    public CurbsideFragmentBinding binding;
    /** The car colour picked, as hex. */
    public String selectedColor;
    /** The car maker picked: its id (a number as text; null for a typed maker) and name. */
    public String selectedMakerId;
    public String selectedMakerName;
}
