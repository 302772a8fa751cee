package com.amazon.avod.content.dash.quality.downloading.downloadsynchronizer;

import com.amazon.avod.content.smoothstream.SmoothStreamingURI;

/**
 * Decides whether a fragment may be downloaded now, so that one media type's downloads do not run
 * too far ahead of another's.
 */
public interface DownloadSynchronizer {
    /**
     * Called when playback seeks; what was tracked before the seek no longer counts.
     */
    void onSeeked(long seekPositionInNanos);

    /**
     * Called once a fragment has been downloaded.
     */
    void onFragmentDownloaded(SmoothStreamingURI uri);

    /**
     * @return whether the fragment may be downloaded now.
     */
    boolean shouldDownload(SmoothStreamingURI uri);
}
