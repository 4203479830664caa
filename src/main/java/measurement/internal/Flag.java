package measurement.internal;

/**
 * One Phenotype flag of the measurement client: its name and default. With no Phenotype service
 * to read overrides from here, its value is the default.
 */
public final class Flag {
    public final FlagFactory factory;
    public final String name;
    public final Object defaultValue;

    Flag(FlagFactory factory, String name, Object defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object getValue() {
        return defaultValue;
    }
}
