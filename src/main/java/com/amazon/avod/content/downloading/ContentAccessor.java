package com.amazon.avod.content.downloading;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.smoothstream.FragmentStreamRequestResult;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.content.smoothstream.manifest.StreamType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Gives a content session's streams the data of their fragments, wherever it is kept or fetched from.
 */
public interface ContentAccessor {
    /**
     * @return the fragment's data, or null where it can't be had now.
     */
    @Nullable
    FragmentStreamRequestResult getFragmentStream(@Nullable SmoothStreamingURI uri) throws ContentException;

    /**
     * Gives back the data of a fragment once it has been read.
     */
    void releaseFragment(@Nonnull FragmentStreamRequestResult result);

    /**
     * Tells that the fragment's data could not be read or parsed, so that it is fetched again.
     */
    void notifyFragmentStreamCorrupt(@Nonnull SmoothStreamingURI uri);

    void enableStream(@Nonnull StreamType streamType);

    void disableStream(@Nonnull StreamType streamType);

    /**
     * Moves to the given time of the content.
     */
    void seek(long timeInNanos);

    /**
     * Tells that the session's state (what it may download, for one) has changed.
     */
    void onContentContextChanged();
}
