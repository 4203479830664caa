package app.store;

import app.events.Payload;
import app.model.Edge;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the active targets (by id and by key), the dependencies between them, and the pipeline
 * that holds them (Firestore's local-store target role).
 */
public class TargetManager {

    /** Sends payloads on. */
    public interface Dispatcher {
        void dispatch(Payload payload);
    }

    /** The pipeline the targets live in. */
    public interface Pipeline {
        void remove(Edge edge);

        void release(TargetEntry entry);
    }

    /** The client owning the pipeline. */
    public interface Client {
        Pipeline getPipeline();
    }

    /** Which edges depend on a target. */
    public static class Graph {
        private final Map<Integer, List<Edge>> dependents = new HashMap<>();

        public List<Edge> getDependents(int targetId) {
            List<Edge> edges = dependents.get(targetId);
            return edges == null ? new ArrayList<>() : edges;
        }

        public void add(Edge edge) {
            List<Edge> edges = dependents.get(edge.to);
            if (edges == null) dependents.put(edge.to, edges = new ArrayList<>());
            edges.add(edge);
        }
    }

    public final Map<Integer, TargetEntry> targets = new HashMap<>();
    public final Map<Object, Integer> entryKeys = new HashMap<>();
    public final Graph graph = new Graph();
    public Dispatcher dispatcher;
    public Client client;
}
