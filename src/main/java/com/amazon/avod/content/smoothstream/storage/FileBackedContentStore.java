package com.amazon.avod.content.smoothstream.storage;

import android.content.Context;

import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

/**
 * The component store that keeps fragments in files on the device, for downloads, the content
 * cache and what memory can't hold.
 */
public class FileBackedContentStore implements MediaComponent {
    private final Context mContext;
    private final FileSystem mFileSystem;
    private final ExecutorService mExecutorService;

    public FileBackedContentStore(@Nonnull final Context context, @Nonnull final FileSystem fileSystem,
            @Nonnull final ExecutorService executorService) {
        mContext = Preconditions.checkNotNull(context, "context");
        mFileSystem = Preconditions.checkNotNull(fileSystem, "fileSystem");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
    }
}
