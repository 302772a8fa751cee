package com.amazon.avod.qos.reporter;

/**
 * The heuristics platform that picks a player's bitrates, as the heuristic reports name it.
 */
public enum HeuristicPlatform {
    Miyagi
}
