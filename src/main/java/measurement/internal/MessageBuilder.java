package measurement.internal;

/**
 * A builder of the shaded protobuf-lite runtime (GeneratedMessageLite.Builder's role). It changes
 * {@link #instance} in place; after {@link #build} hands that instance out ({@link #built}), the
 * next change first copies it ({@link #ensureMutable}).
 */
public abstract class MessageBuilder implements MessageOrBuilder {
    protected ProtoMessage instance;
    protected boolean built;

    protected MessageBuilder(ProtoMessage defaultInstance) {
        this.instance = (ProtoMessage) defaultInstance.dispatch(4);
    }

    /** Replaces the handed-out instance with a copy that may be changed. */
    protected final void ensureMutable() {
        this.instance = this.instance.copy();
    }

    public final ProtoMessage build() {
        if (!this.built) {
            this.instance.makeImmutable();
            this.built = true;
        }
        return this.instance;
    }
}
