package com.amazon.avod.content.urlvending;

/**
 * The quality-of-experience settings a content session's heuristics run with.
 */
public interface QoeConfigInterface {
}
