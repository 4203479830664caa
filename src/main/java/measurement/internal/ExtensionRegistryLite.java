/*
 * Holds a map of extension entries and a lazily chosen process-wide registry. getInstance returns
 * the shared registry, falling back to EMPTY, whose map is Collections.emptyMap and so rejects
 * puts.
 */
package measurement.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryLite {
   public final Map entries;
   public static volatile ExtensionRegistryLite globalInstance;
   public static volatile ExtensionRegistryLite fullInstance;
   public static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite(true);

   public static ExtensionRegistryLite getInstance() {
      // Double-checked locking: the volatile read skips the lock once set, and the re-read under
      // the lock stops two threads from both assigning.
      ExtensionRegistryLite registry = globalInstance;
      if (registry == null) {
         synchronized (ExtensionRegistryLite.class) {
            registry = globalInstance;
            if (registry == null) {
               registry = EMPTY;
               globalInstance = registry;
            }
         }
      }

      return registry;
   }

   public ExtensionRegistryLite(boolean empty) {
      this.entries = Collections.emptyMap();
   }

   public ExtensionRegistryLite() {
      this.entries = new HashMap();
   }
}
