package measurement.internal;

/** The settings message of a {@link ClientConfig}. None of its fields is read in the tree. */
public final class SettingsMessage extends ProtoMessage implements MessageOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    static {
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                return (byte) 1;
            case 4:
                return new SettingsMessage();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
