package app.extraction;

/**
 * The extraction engine's shared state. No member of it is called in the tree.
 */
public final class ExtractionState {
}
