package app.extraction;

/**
 * Tracks extraction progress; handed to ExtractorLooper. No member of it is called in the tree.
 */
public final class ProgressTracker {
}
