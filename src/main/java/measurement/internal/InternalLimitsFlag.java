/*
 * Exposes the internal-limits event-params setting as a boolean flag created once from a content
 * Uri.
 */
package measurement.internal;

import android.net.Uri;

public final class InternalLimitsFlag implements BooleanFlagSource {
    public static final Flag internalLimitsParams;

    static {
        Uri uri = UriFactory.getContentUri();
        // Both flags come from one factory bound to the same Uri. The boolean flag defaults to
        // true, and the long flag to 0.
        FlagFactory factory = new FlagFactory(uri, false, true);
        internalLimitsParams = (Flag) factory.createBooleanFlag("measurement.validation.internal_limits_internal_event_params", true);
        factory.createLongFlag("measurement.id.validation.internal_limits_internal_event_params", 0L);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) internalLimitsParams.getValue();
    }
}
