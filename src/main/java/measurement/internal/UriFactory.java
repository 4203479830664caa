package measurement.internal;

import android.net.Uri;

/** The Phenotype content URI of the measurement client's flags. */
public final class UriFactory {
    private UriFactory() {
    }

    public static Uri getContentUri() {
        return Uri.parse("content://com.google.android.gms.phenotype/com.google.android.gms.measurement");
    }
}
