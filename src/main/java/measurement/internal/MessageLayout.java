package measurement.internal;

/**
 * A message of the shaded protobuf-lite runtime (MessageLite's role), as a message info names its
 * default instance.
 */
public interface MessageLayout {
}
