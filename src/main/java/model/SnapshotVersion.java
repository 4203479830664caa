package model;

/**
 * The snapshot version printed by LanguageBinding's kind-2 toString (a Firestore RemoteEvent
 * role). Nothing in the tree creates or reads one, so it has no members.
 */
public final class SnapshotVersion {
}
