package measurement.internal;

/** The flag values {@link FlagSupplier} serves: the internal-limits flag. */
public final class FlagStore implements FlagValues {
    @Override
    public boolean read() {
        return (Boolean) InternalLimitsFlag.internalLimitsParams.getValue();
    }
}
