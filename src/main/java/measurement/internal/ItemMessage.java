package measurement.internal;

/** The item message repeated in a {@link ClientConfig}. None of its fields is read in the tree. */
public final class ItemMessage extends ProtoMessage implements MessageOrBuilder {
    private static final ItemMessage DEFAULT_INSTANCE = new ItemMessage();

    static {
        ProtoMessage.registerDefaultInstance(ItemMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                return (byte) 1;
            case 4:
                return new ItemMessage();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
