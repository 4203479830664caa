package measurement.internal;

/** The builder of an {@link ItemValue}. */
public final class ItemSource extends MessageBuilder {
    public ItemSource() {
        super(ItemValue.getDefaultInstance());
    }
}
