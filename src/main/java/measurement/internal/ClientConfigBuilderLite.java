package measurement.internal;

import util.Suppliers;

/** The builder of a {@link ClientConfig} (made by its dispatch(5)). */
public final class ClientConfigBuilderLite extends MessageBuilder implements MessageOrBuilder {
    /** marker: unused, as in {@link ClientConfigBuilder#ClientConfigBuilder(Suppliers)}. */
    public ClientConfigBuilderLite(Suppliers marker) {
        super(ClientConfig.getDefaultInstance());
    }
}
