package measurement.internal;

/**
 * The item message repeated in a {@link ClientConfigInternal}, built by an {@link ItemSource}.
 * None of its fields is read in the tree.
 */
public final class ItemValue extends ProtoMessage implements MessageOrBuilder {
    private static final ItemValue DEFAULT_INSTANCE = new ItemValue();

    static {
        ProtoMessage.registerDefaultInstance(ItemValue.class, DEFAULT_INSTANCE);
    }

    public static ItemValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                return (byte) 1;
            case 4:
                return new ItemValue();
            case 5:
                return new ItemSource();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
