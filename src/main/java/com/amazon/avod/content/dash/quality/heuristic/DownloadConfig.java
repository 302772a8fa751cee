package com.amazon.avod.content.dash.quality.heuristic;

/**
 * The download settings a content session's heuristics run with.
 */
public class DownloadConfig {
}
