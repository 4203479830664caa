package app.sync;

/** A client whose writes go through its coordinator. */
public class SyncClient {
    public final SyncCoordinator syncCoordinator;

    public SyncClient(SyncCoordinator syncCoordinator) {
        this.syncCoordinator = syncCoordinator;
    }
}
