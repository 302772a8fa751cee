package com.amazon.avod.content.smoothstream.storage;

import com.amazon.avod.content.ContentStore;

/**
 * The content store of adaptive streams (smooth streaming and DASH): fragments by stream and
 * quality, and the manifests.
 */
public interface SmoothStreamingContentStore extends ContentStore {
}
