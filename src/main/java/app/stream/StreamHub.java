package app.stream;

/** Streams of items and their subscribers. */
public final class StreamHub {
    private StreamHub() {
    }

    /** What a subscriber hands the items to. */
    public interface Owner {
        void onItem(Object item);
    }

    /** A subscription of an owner. */
    public static class Subscriber {
        public final Owner owner;

        public Subscriber(Owner owner) {
            this.owner = owner;
        }
    }
}
