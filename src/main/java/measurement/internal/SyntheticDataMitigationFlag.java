/*
 * Exposes the synthetic-data mitigation setting as a boolean flag, off by default.
 */
package measurement.internal;

import android.net.Uri;

public final class SyntheticDataMitigationFlag implements BooleanFlagSource {
   public static final Flag syntheticDataMitigation;

   static {
      Uri uri = UriFactory.getContentUri();
      // The flag is created once at class load, so every isEnabled call reads this same Flag
      // object.
      syntheticDataMitigation = (Flag) new FlagFactory(uri, false, true)
         .createBooleanFlag("measurement.collection.synthetic_data_mitigation", false);
   }

   @Override
   public final boolean isEnabled() {
      return (Boolean) syntheticDataMitigation.getValue();
   }
}
