/*
 * Each get() builds a new ErrorCallback from seven providers. The second and fourth are wrapped
 * with Lazies.of, so they are resolved later. The other five are resolved at once.
 */
package app.extraction;

import common.CommonConfig;
import inject.InstanceProvider;
import inject.Lazies;

public final class ExtractorComponentsFactory implements InstanceProvider {
    /**
     * Stored as Object and cast to InstanceProvider only in get(). A value that is not a provider
     * fails with ClassCastException on the first get(), not here.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public ExtractorComponentsFactory(final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final Object sixth, final Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object get() {
        // The argument order must match ErrorCallback's constructor: storage, lazy, session
        // manager, lazy, state, config, executor.
        return new ErrorCallback((ExtractionStorage) ((InstanceProvider) this.first).get(), Lazies.of((InstanceProvider) this.second), (SessionManager) ((InstanceProvider) this.third).get(), Lazies.of((InstanceProvider) this.fourth), (ExtractionState) ((InstanceProvider) this.fifth).get(), (CommonConfig) ((InstanceProvider) this.sixth).get(), (ExtractionExecutor) ((InstanceProvider) this.seventh).get());
    }
}
