package com.amazon.avod.content;

/**
 * Where the content sessions keep a title's fragments and manifests while it plays or downloads.
 */
public interface ContentStore {
}
