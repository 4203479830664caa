package app.extraction;

/**
 * The storage the extraction engine writes asset-pack chunks to. No member of it is called in
 * the tree.
 */
public final class ExtractionStorage {
}
