package measurement.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message of the shaded protobuf-lite runtime (GeneratedMessageLite's role). {@link #dispatch}
 * answers the runtime's operations: 1 is-initialized, 3 message info, 4 a new mutable instance,
 * 5 a new builder, 6 the default instance.
 */
public abstract class ProtoMessage implements MessageLayout, Cloneable {
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object dispatch(int operation);

    public static void registerDefaultInstance(Class<?> type, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** A changeable copy of a repeated field, with room to grow. */
    public static ProtoListImpl mutableCopy(ProtoListImpl list) {
        ProtoListImpl copy = new ProtoListImpl(list, true);
        copy.ensureCapacity(list.size() == 0 ? 10 : list.size() * 2);
        return copy;
    }

    public final MessageBuilder createBuilder() {
        return (MessageBuilder) dispatch(5);
    }

    /** Freezes the repeated fields when a builder hands the message out; messages that have some override it. */
    protected void makeImmutable() {
    }

    /** A field-by-field copy; repeated fields are shared until one side copies them to change them. */
    protected final ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
