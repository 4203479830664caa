/*
 * Optional variant that always reports a value, with value-based equality, hashing and an
 * Optional.of(...) string form.
 */
package measurement.internal;

public final class PresentOptional extends Optional {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another PresentOptional can be equal, so an instance of any other Optional subclass
        // compares unequal.
        if (other instanceof PresentOptional) {
            PresentOptional otherOptional = (PresentOptional)other;
            return this.value.equals(otherOptional.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.value + ")";
    }
}
