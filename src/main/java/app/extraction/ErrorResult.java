/*
 * A SessionTask that also carries an error code, a duration in milliseconds and a message, next to
 * the id and reason given to the base constructor.
 */
package app.extraction;

public final
class ErrorResult extends SessionTask {
    public final int errorCode;
    public final long durationMillis;
    public final String message;

    public ErrorResult(final int id, final String reason, final int errorCode, final long durationMillis, final String message) {
        super(id, reason);
        this.errorCode = errorCode;
        this.durationMillis = durationMillis;
        this.message = message;
    }
}
