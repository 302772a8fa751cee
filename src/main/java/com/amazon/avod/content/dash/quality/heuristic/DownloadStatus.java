package com.amazon.avod.content.dash.quality.heuristic;

/**
 * Where a fragment download stands when its progress is reported to the heuristics.
 */
public enum DownloadStatus {
    IN_PROGRESS,
    SUCCEEDED,
    FAILED,
    CANCELLED
}
