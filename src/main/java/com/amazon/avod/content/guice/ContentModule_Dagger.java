package com.amazon.avod.content.guice;

import android.content.Context;

import com.amazon.avod.content.ContentStore;
import com.amazon.avod.content.smoothstream.storage.CompositeSmoothStreamingContentStore;
import com.amazon.avod.content.smoothstream.storage.DynamicManifestContentStore;
import com.amazon.avod.content.smoothstream.storage.FileBackedContentStore;
import com.amazon.avod.content.smoothstream.storage.MemoryAllocator;
import com.amazon.avod.content.smoothstream.storage.MemoryBackedContentStore;
import com.amazon.avod.content.smoothstream.storage.SmoothStreamingContentStore;
import com.amazon.avod.content.smoothstream.storage.singlefile.SingleFileContentStore;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.network.MultiNetworkHistoryManager;
import com.amazon.avod.media.framework.network.NetworkHistoryManager;
import com.amazon.avod.media.framework.platform.FileSystem;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Provides the content stores the fragments of a title are kept in (in memory, on disk, a
 * downloaded title's single file, and the manifests), the memory allocator behind the in-memory
 * store, and the network history.
 */
@Module
public class ContentModule_Dagger {
    @Provides
    @Singleton
    NetworkHistoryManager provideNetworkHistoryManager(MultiNetworkHistoryManager networkHistoryManager) {
        return networkHistoryManager;
    }

    @Provides
    @Singleton
    MemoryAllocator provideMemoryAllocator(PlaybackNativeLibrariesLoader nativeLibrariesLoader) {
        return new MemoryAllocator(nativeLibrariesLoader);
    }

    @Provides
    @Singleton
    FileBackedContentStore provideFileBackedComponentContentStore(Context context, FileSystem fileSystem,
            ExecutorService executorService) {
        return new FileBackedContentStore(context, fileSystem, executorService);
    }

    /**
     * The in-memory store moves fragments to the file-backed store when memory runs short.
     */
    @Provides
    @Singleton
    MemoryBackedContentStore provideMemoryBackedComponentContentStore(MemoryAllocator memoryAllocator,
            FileBackedContentStore fileBackedContentStore) {
        return new MemoryBackedContentStore(memoryAllocator, fileBackedContentStore);
    }

    @Provides
    @Singleton
    DynamicManifestContentStore provideManifestComponentContentStore() {
        return new DynamicManifestContentStore();
    }

    @Provides
    @Singleton
    SingleFileContentStore provideSingleFileComponentContentStore(FileBackedContentStore fileBackedContentStore) {
        return new SingleFileContentStore(fileBackedContentStore);
    }

    /**
     * Unscoped, like {@link #provideContentStore}: each gets a new composite over the same
     * component stores.
     */
    @Provides
    SmoothStreamingContentStore provideSmoothStreamingContentStore(CompositeSmoothStreamingContentStore contentStore) {
        return contentStore;
    }

    @Provides
    ContentStore provideContentStore(CompositeSmoothStreamingContentStore contentStore) {
        return contentStore;
    }

    /**
     * The file-backed store is a media component: the media system sets it up with the others.
     */
    @Provides
    @IntoSet
    MediaComponent providesMediaComponent(FileBackedContentStore fileBackedContentStore) {
        return fileBackedContentStore;
    }

    @Provides
    @IntoSet
    LoadableNativeLibrary providesMemoryAllocatorNativeLibrary() {
        return new LoadableNativeLibrary("AIVMemoryAllocator");
    }
}
