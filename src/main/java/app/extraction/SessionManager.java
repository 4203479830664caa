package app.extraction;

/**
 * Keeps the extraction sessions; ExtractorComponentsFactory hands it to ErrorCallback. No member
 * of it is called by the files that compile.
 */
public final class SessionManager {
}
