package countryoptions;

import androidx.fragment.app.DialogFragment;

/**
 * The country options sheet; its close (ViewClickListener 12) dismisses it and tells the
 * listener.
 */
public class CountryOptionsDialog extends DialogFragment {

    /** Told when the sheet is closed. */
    public interface Listener {
        void close();
    }

    public Listener listener;
}
