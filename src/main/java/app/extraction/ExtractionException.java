package app.extraction;

/** A failure of the extraction engine (an unknown session, an asset-module service error). */
public final class ExtractionException extends RuntimeException {
    public ExtractionException(final String message) {
        super(message);
    }
}
