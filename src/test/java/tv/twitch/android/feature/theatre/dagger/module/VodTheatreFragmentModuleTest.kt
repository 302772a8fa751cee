/*
 * Checks VodTheatreFragmentModule's providers: the playable model and start position read from the
 * arguments, and the repository wiring that carries a pushed VOD model to the ads provider.
 */
package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.videos.VodModel

@RunWith(RobolectricTestRunner::class)
class VodTheatreFragmentModuleTest {
    private val module = VodTheatreFragmentModule()
    private val vod = VodModel("v1", "Replay", null, 90, 3, null, null, null, null, null, null, null, null, null,
        null, null, null, false, null, null, null, null)

    @Test
    fun aVideoOpenedAtAPositionStartsThereAndItsModelReachesTheAds() {
        // The VOD goes under the key "stream" and the position under "vodPosition", in
        // milliseconds.
        val args = Bundle().apply { putParcelable("stream", vod); putInt("vodPosition", 90500) }
        assertEquals(vod, module.providePlayableModel(args))
        // 90500 ms becomes 90 s: the leftover 500 ms are dropped, not rounded up.
        assertEquals(90, module.provideVodPositionS(args).get())
        // With no position in the arguments, the Optional is empty.
        assertFalse(module.provideVodPositionS(Bundle()).isPresent())

        // The video presenter pushes the fetched model; the ads read it through the same repository.
        val repository = module.provideVodModelRepository()
        // The subscriber is attached before the push, so the pushed model is its value.
        val ads = module.provideAdsPlayableProvider(module.provideVodModelProvider(repository)).dataObserver().test()
        module.provideVodModelUpdater(repository).pushUpdate(vod)
        ads.assertValue(vod)
    }
}
