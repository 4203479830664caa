package common;

/**
 * The shared configuration handed to the extraction engine's ErrorCallback. No member of it is
 * called in the tree.
 */
public final class CommonConfig {
}
