package app.model;

/** A dependency between two targets of the pipeline. */
public class Edge {
    public final int from;
    public final int to;

    public Edge(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
