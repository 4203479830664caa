/*
 * versionCode uses -1 to mean "not loaded". The synchronized getter loads it on the first call and
 * keeps it. If the package lookup fails, the error is logged, -1 is returned and the next call
 * tries again.
 */
package app.extraction;

import android.content.Context;
import android.content.pm.PackageManager;

import app.logging.Logger;

/**
 * Caches the app's version code after the first successful lookup.
 */
public final class VersionCodeCache {
    public static final Logger LOG = new Logger("PackageStateCache");
    public final Context context;
    /**
     * Read and written only inside the synchronized getter, which guards the load and check steps.
     */
    public int versionCode;

    public VersionCodeCache(final Context context) {
        this.versionCode = -1;
        this.context = context;
    }

    public final synchronized int getVersionCode() {
        if (this.versionCode == -1) {
            try {
                // Flags 0 asks for basic package info only, enough for the version code.
                this.versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
            }
            catch (final PackageManager.NameNotFoundException ex) {
                VersionCodeCache.LOG.error("The current version of the app could not be retrieved");
            }
        }
        return this.versionCode;
    }
}
