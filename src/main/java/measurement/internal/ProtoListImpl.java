package measurement.internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A repeated field of the shaded protobuf-lite runtime: a list that stops accepting changes once
 * its message is built ({@link #makeImmutable}); a message copies it ({@link
 * ProtoMessage#mutableCopy}) before changing it again.
 */
public final class ProtoListImpl extends ArrayList<Object> {
    private boolean mutable;

    public ProtoListImpl(Collection<?> items, boolean mutable) {
        super(items);
        this.mutable = mutable;
    }

    public boolean isMutable() {
        return mutable;
    }

    public void makeImmutable() {
        mutable = false;
    }

    private void ensureIsMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        return super.set(index, element);
    }

    @Override
    public boolean add(Object element) {
        ensureIsMutable();
        return super.add(element);
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        return super.remove(index);
    }
}
