/*
 * Checks that ClipTheatreFragmentModule reads the clip's player type, the following clip ids and
 * the start position from the fragment arguments. It also checks what each provider returns when
 * its key is missing.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.player.VideoRequestPlayerType

@RunWith(RobolectricTestRunner::class)
class ClipTheatreFragmentModuleTest {
    private val module = ClipTheatreFragmentModule()

    @Test
    fun aClipPlaysAsTheTypeItsCallerNamesOrAsAClipAndGoesOnToTheNextClipsGiven() {
        val args = Bundle().apply {
            // The type is stored as the enum's toString() and read back as the same constant.
            putString("videoRequestPlayerType", VideoRequestPlayerType.CLIPS_DEEP_LINK.toString())
            putStringArray("arrayClipIds", arrayOf("next", "after"))
            putInt("clipPosition", 1500)
        }
        assertEquals(VideoRequestPlayerType.CLIPS_DEEP_LINK, module.provideVideoRequestPlayerType(args))
        // A missing type falls back to CLIP, and so does a string that names no constant.
        assertEquals(VideoRequestPlayerType.CLIP, module.provideVideoRequestPlayerType(Bundle()))
        assertEquals(VideoRequestPlayerType.CLIP, module.provideVideoRequestPlayerType(Bundle().apply { putString("videoRequestPlayerType", "unknown") }))
        assertArrayEquals(arrayOf("next", "after"), module.provideNextClipIdArray(args))
        // With no clip id array in the arguments, the provider gives null rather than an empty
        // array.
        assertNull(module.provideNextClipIdArray(Bundle()))
        // The position passes through unchanged in milliseconds: 1500 stays 1500.
        assertEquals(1500, module.provideClipPositionMs(args))
    }
}
