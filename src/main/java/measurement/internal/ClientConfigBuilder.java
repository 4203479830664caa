/*
 * Fluent builder over a ClientConfigInternal message that reads fields through the wrapped
 * instance and writes them through ClientConfigInternal's static setters. Each mutator first
 * checks the inherited built marker, so a builder can keep being edited after a message has been
 * built from it. Mutators return this, so calls chain, for example newBuilder-style code can call
 * setName then addItem then setTimeout in one expression. Getters never touch built and simply
 * forward to the current instance.
 */
package measurement.internal;

import java.util.Collections;
import java.util.List;
import util.Suppliers;

public final class ClientConfigBuilder extends MessageBuilder implements MessageOrBuilder {
    public ClientConfigBuilder() {
        super(ClientConfigInternal.getDefaultInstance());
    }

    public ClientConfigBuilder(Suppliers marker) {
        super(ClientConfigInternal.getDefaultInstance());
    }

    public final List getItemsList() {
        // The list is wrapped read-only so callers cannot alter items without going through
        // addItem or setItemAt.
        return Collections.unmodifiableList(((ClientConfigInternal)this.instance).getItemList());
    }

    public final int getCount() {
        return ((ClientConfigInternal)this.instance).getCount();
    }

    public final long getStart() {
        return ((ClientConfigInternal)this.instance).getStart();
    }

    public final long getEnd() {
        return ((ClientConfigInternal)this.instance).getEnd();
    }

    public final ClientConfigBuilder addItem(ItemSource item) {
        // On the first write after a build, ensureMutable runs and built is cleared, so later
        // writes skip this step until the next build.
        if (this.built) {
            this.ensureMutable();
            this.built = false;
        }

        // The item source is built here, so later changes to that source do not reach the stored
        // item.
        ClientConfigInternal.addItem((ClientConfigInternal)this.instance, (ItemValue)item.build());
        return this;
    }

    public final ClientConfigBuilder setTimeout(int timeout) {
        if (this.built) {
            this.ensureMutable();
            this.built = false;
        }

        ClientConfigInternal.setTimeout((ClientConfigInternal)this.instance, timeout);
        return this;
    }

    public final ClientConfigBuilder setName(String name) {
        if (this.built) {
            this.ensureMutable();
            this.built = false;
        }

        ClientConfigInternal.setName((ClientConfigInternal)this.instance, name);
        return this;
    }

    public final ClientConfigBuilder setItemAt(int index, ItemValue item) {
        if (this.built) {
            this.ensureMutable();
            this.built = false;
        }

        ClientConfigInternal.setItem((ClientConfigInternal)this.instance, index, item);
        return this;
    }

    public final ItemValue getItemAt(int index) {
        return ((ClientConfigInternal)this.instance).getItem(index);
    }

    public final String getNameValue() {
        return ((ClientConfigInternal)this.instance).getName();
    }
}
