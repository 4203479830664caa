package measurement.internal;

/** What a message's schema is built from: its default instance and its syntax. */
public interface MessageInfo {
    MessageLayout getDefaultInstance();

    /** True for a proto2 message. */
    boolean isProto2();

    /** 1 for proto2, 2 for proto3. */
    int getSyntax();
}
