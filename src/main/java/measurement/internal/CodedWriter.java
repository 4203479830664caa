package measurement.internal;

/**
 * The output a list of the shaded protobuf-lite runtime writes itself to (CodedOutputStream's
 * role). Nothing in the tree writes through it, so it has no members.
 */
public abstract class CodedWriter {
}
