package app.extraction;

/**
 * The extraction sessions' status reports; handed to ExtractorLooper. No member of it is called in the tree.
 */
public final class StatusHolder {
}
