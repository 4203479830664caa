/*
 * Each get() builds a new ExtractorLooper. Eight of its parts are resolved at once from their
 * providers. The clock provider is only wrapped with Lazies.of, so it is resolved on first use.
 * Nothing is cached between calls.
 */
package app.extraction;

import inject.InstanceProvider;
import inject.Lazies;

public final class ExtractorLooperFactory implements InstanceProvider {
    /**
     * Despite its name, this provider must yield a SessionManager, because get() casts its result
     * to one.
     */
    public final InstanceProvider cacheFactory;
    public final InstanceProvider clockFactory;
    public final InstanceProvider extractorFactory;
    public final InstanceProvider writerFactory;
    public final InstanceProvider cleanerFactory;
    public final InstanceProvider errorFactory;
    public final InstanceProvider statusFactory;
    public final InstanceProvider listenerFactory;
    public final InstanceProvider trackerFactory;

    public ExtractorLooperFactory(final InstanceProvider cacheFactory, final InstanceProvider clockFactory, final InstanceProvider extractorFactory, final InstanceProvider writerFactory, final InstanceProvider cleanerFactory, final InstanceProvider errorFactory, final InstanceProvider statusFactory, final InstanceProvider listenerFactory, final InstanceProvider trackerFactory) {
        this.cacheFactory = cacheFactory;
        this.clockFactory = clockFactory;
        this.extractorFactory = extractorFactory;
        this.writerFactory = writerFactory;
        this.cleanerFactory = cleanerFactory;
        this.errorFactory = errorFactory;
        this.statusFactory = statusFactory;
        this.listenerFactory = listenerFactory;
        this.trackerFactory = trackerFactory;
    }

    @Override
    public final Object get() {
        // Writer comes before cleaner here, matching the ExtractorLooper constructor's order,
        // though the fields list cleaner first. Swapping them would fail with ClassCastException.
        return new ExtractorLooper((SessionManager) this.cacheFactory.get(), Lazies.of(this.clockFactory), (ChunkExtractor) this.extractorFactory.get(), (ChunkWriter) this.writerFactory.get(), (ChunkCleaner) this.cleanerFactory.get(), (ErrorCallback) this.errorFactory.get(), (StatusHolder) this.statusFactory.get(), (ExtractionListener) this.listenerFactory.get(), (ProgressTracker) this.trackerFactory.get());
    }
}
