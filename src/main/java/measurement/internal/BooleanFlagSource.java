/*
 * Contract for reading one on/off flag, used by the boolean flag holders.
 */
package measurement.internal;

public interface BooleanFlagSource {
   boolean isEnabled();
}
