package app.extraction;

/**
 * The listener told about extraction progress; handed to ExtractorLooper. No member of it is called in the tree.
 */
public final class ExtractionListener {
}
