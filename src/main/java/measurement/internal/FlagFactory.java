/*
 * Makes flags that carry this factory, a name and a boxed default. The URI and the two options are
 * only stored here.
 */
package measurement.internal;

import android.net.Uri;

/** Makes the flags of one Phenotype package (content URI) of the measurement client. */
public final class FlagFactory {
    public final Uri uri;
    public final boolean skipGservices;
    public final boolean preferProvider;

    public FlagFactory(Uri uri, boolean skipGservices, boolean preferProvider) {
        this.uri = uri;
        this.skipGservices = skipGservices;
        this.preferProvider = preferProvider;
    }

    /**
     * The default is boxed to a Boolean, the type that FlagStore casts the value to when it reads
     * it.
     */
    public Object createBooleanFlag(String name, boolean defaultValue) {
        return new Flag(this, name, defaultValue);
    }

    /**
     * The default is boxed to a Long.
     */
    public Object createLongFlag(String name, long defaultValue) {
        return new Flag(this, name, defaultValue);
    }
}
