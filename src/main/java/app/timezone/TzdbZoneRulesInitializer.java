/*
 * Supplies ThreeTen Backport's time-zone rules from the Android app's assets. initializeProviders
 * opens the TZDB data file, builds a TzdbZoneRulesProvider from it and registers that provider
 * with ZoneRulesProvider.
 */
package app.timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class TzdbZoneRulesInitializer extends ZoneRulesInitializer {
    public final Context context;
    public final String tzdbAssetPath;

    public TzdbZoneRulesInitializer(Context context) {
        this.context = context;
        this.tzdbAssetPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void initializeProviders() {
        InputStream is = null;
        TzdbZoneRulesProvider provider;
        try {
            is = this.context.getAssets().open(this.tzdbAssetPath);
            provider = new TzdbZoneRulesProvider(is);
        } catch (IOException e) {
            // A missing or unreadable asset is fatal, since no zone rules can be registered
            // without it.
            throw new IllegalStateException(this.tzdbAssetPath + " missing from assets", e);
        } finally {
            if (is != null) {
                try {
                    // The provider has finished reading the stream in its constructor, so a
                    // failure to close is ignored.
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        ZoneRulesProvider.registerProvider(provider);
    }
}
