package com.amazon.avod.content.smoothstream.storage;

/**
 * The component store of the manifests, which a live stream replaces as it goes.
 */
public class DynamicManifestContentStore {
}
