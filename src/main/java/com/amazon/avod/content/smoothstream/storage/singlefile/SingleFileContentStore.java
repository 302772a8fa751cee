package com.amazon.avod.content.smoothstream.storage.singlefile;

import com.amazon.avod.content.smoothstream.storage.FileBackedContentStore;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The component store of a title downloaded into one file, over the file-backed store.
 */
public class SingleFileContentStore {
    private final FileBackedContentStore mFileBackedContentStore;

    public SingleFileContentStore(@Nonnull final FileBackedContentStore fileBackedContentStore) {
        mFileBackedContentStore = Preconditions.checkNotNull(fileBackedContentStore, "fileBackedContentStore");
    }
}
