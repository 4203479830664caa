package protobuf;

/** A metric message and its builder; ensureMutable gives the builder its own message. */
public class MetricProto {

    /** Builds a message. */
    public static class Builder {
        public Object message;
        private final java.util.function.Supplier<Object> copier;
        private boolean built;

        public Builder(Object message, java.util.function.Supplier<Object> copier) {
            this.message = message;
            this.copier = copier;
        }

        public void ensureMutable() {
            if (built) {
                message = copier.get();
                built = false;
            }
        }

        public Object build() {
            built = true;
            return message;
        }
    }
}
