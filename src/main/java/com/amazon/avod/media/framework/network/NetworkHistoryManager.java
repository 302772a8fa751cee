package com.amazon.avod.media.framework.network;

/**
 * Remembers how the networks the device used performed, for the heuristics' first guesses.
 */
public interface NetworkHistoryManager {
}
