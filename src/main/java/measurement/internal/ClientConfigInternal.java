/*
 * Holds a protobuf-lite message that is changed through static setters. The flags field records
 * which of name (bit 1) and timeout (bit 2) were set. The repeated items start as the shared empty
 * list, which is frozen, and a private copy is made before the first change. A builder gets its
 * fresh instances from dispatch(4), and build freezes items through makeImmutable.
 */
package measurement.internal;

import java.util.List;

/**
 * A message with a name, a timeout, a count, a start and end time and repeated {@link ItemValue}s;
 * {@link ClientConfigBuilder} builds it.
 */
public final class ClientConfigInternal extends ProtoMessage implements MessageOrBuilder {
    /**
     * Registered at class load so the runtime can find it by class.
     */
    private static final ClientConfigInternal DEFAULT_INSTANCE = new ClientConfigInternal();

    static {
        ProtoMessage.registerDefaultInstance(ClientConfigInternal.class, DEFAULT_INSTANCE);
    }

    /**
     * Presence bits: a name sets 1 and a timeout sets 2, so setting both gives 3.
     */
    private int flags;
    private String name = "";
    private int timeout;
    private int count;
    private long start;
    private long end;
    /**
     * The shared empty list is immutable, so an add or set must first replace it with a copy.
     */
    private ProtoListImpl items = ProtoListProto.EMPTY;

    public static ClientConfigInternal getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                // The message counts as initialized in every case.
                return (byte) 1;
            case 4:
                return new ClientConfigInternal();
            case 5:
                return new ClientConfigBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    @Override
    protected void makeImmutable() {
        // After this, changing items needs ensureItemsIsMutable to make a new list.
        items.makeImmutable();
    }

    private void ensureItemsIsMutable() {
        // Copy-on-write: the first add replaces EMPTY with a copy of capacity 10, and a frozen
        // list of 4 items becomes a copy with room for 8.
        if (!items.isMutable()) {
            items = ProtoMessage.mutableCopy(items);
        }
    }

    public static void addItem(ClientConfigInternal config, ItemValue item) {
        config.ensureItemsIsMutable();
        config.items.add(item);
    }

    public static void setItem(ClientConfigInternal config, int index, ItemValue item) {
        config.ensureItemsIsMutable();
        // An index outside the list makes ArrayList throw IndexOutOfBoundsException.
        config.items.set(index, item);
    }

    public static void setTimeout(ClientConfigInternal config, int timeout) {
        config.flags |= 2;
        config.timeout = timeout;
    }

    public static void setName(ClientConfigInternal config, String name) {
        config.flags |= 1;
        config.name = name;
    }

    public final List getItemList() {
        return items;
    }

    public final ItemValue getItem(int index) {
        return (ItemValue) items.get(index);
    }

    public final String getName() {
        return name;
    }

    public final int getCount() {
        return count;
    }

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }
}
