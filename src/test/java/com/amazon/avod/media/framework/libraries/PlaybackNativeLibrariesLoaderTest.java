/*
 * Checks that PlaybackNativeLibrariesLoader.waitForInitialization reports true for an empty
 * library set and false when a named library cannot be loaded. Each case uses its own loader and
 * shared context, and initialize is called once per loader.
 */
package com.amazon.avod.media.framework.libraries;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackNativeLibrariesLoaderTest {
    @Test
    public void waitingReportsWhetherEveryLibraryLoaded() {
        final PlaybackNativeLibrariesLoader nothingToLoad = new PlaybackNativeLibrariesLoader(new MediaSystemSharedContext());
        nothingToLoad.initialize(ImmutableSet.<LoadableNativeLibrary>of());
        assertTrue(nothingToLoad.waitForInitialization());

        final PlaybackNativeLibrariesLoader missingLibrary = new PlaybackNativeLibrariesLoader(new MediaSystemSharedContext());
        // The name NoSuchPlaybackLibrary is expected to match no library, so loading it fails.
        missingLibrary.initialize(ImmutableSet.of(new LoadableNativeLibrary("NoSuchPlaybackLibrary")));
        assertFalse(missingLibrary.waitForInitialization());
    }
}
