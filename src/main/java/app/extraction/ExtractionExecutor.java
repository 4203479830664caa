package app.extraction;

/**
 * The executor the extraction engine runs its work on. No member of it is called in the tree.
 */
public final class ExtractionExecutor {
}
