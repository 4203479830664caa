package measurement.internal;

/** Implemented by messages and their builders (MessageLiteOrBuilder's role). */
public interface MessageOrBuilder {
}
