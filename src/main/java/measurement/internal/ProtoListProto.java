package measurement.internal;

import java.util.Collections;

/** The shared empty repeated field that new messages start with. */
public final class ProtoListProto {
    public static final ProtoListImpl EMPTY = new ProtoListImpl(Collections.emptyList(), false);

    private ProtoListProto() {
    }
}
