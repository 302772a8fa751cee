/*
 * Pages through a channel's top clips with ClipsFeedFetcher against a reflection proxy of
 * IClipsApi that records the login, cursor and featured filter of each call. The proxy answers a
 * request without a cursor with the cursor "page2", and any later request with no cursor. The test
 * expects the fetcher to stop after two requests and to start over from the first page after
 * clear().
 */
package tv.twitch.android.shared.clips.list

import io.reactivex.Maybe
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.PartialChannelModel
import tv.twitch.android.models.clips.ClipsTypeFilter
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.api.pub.clips.GetClipsResponse
import tv.twitch.android.shared.api.pub.clips.IClipsApi

class ClipsFeedFetcherTest {
    /** Each ask: the channel, the cursor and the featured filter. */
    private val asked = mutableListOf<List<Any?>>()

    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IClipsApi::class.java)) { _, method, args ->
        check(method.name == "getChannelTopClips")
        // Picks arguments by position: 3 is the login, 1 the cursor, 4 the featured filter.
        asked += listOf(args[3], args[1], args[4])
        Maybe.just(GetClipsResponse(emptyList(), if (args[1] == null) "page2" else null))
    } as IClipsApi

    private val experiment = idle<FeaturedClipsExperiment>()

    @Test
    fun aChannelsTopClipsPageByCursorUntilTheLastPage() {
        val fetcher = ClipsFeedFetcher(RefreshPolicy.createAlwaysRefresh(), api, null, null, PartialChannelModel(1, "Streamer", "streamer", null, true), experiment)
        val sort = TopClipsSort.values().first()

        // Three requests but only two asks are expected: the third has no cursor after page two
        // and makes no call.
        repeat(3) { fetcher.requestTopClips(sort, ClipsTypeFilter.FeaturedClipsOnly).blockingGet() }
        assertEquals(listOf(listOf("streamer", null, true), listOf("streamer", "page2", true)), asked)

        fetcher.clear()
        fetcher.requestTopClips(sort, ClipsTypeFilter.AllClips).blockingGet()
        // After clear() the cursor is null again, and AllClips sends null rather than false for
        // the featured filter.
        assertEquals(listOf("streamer", null, null), asked.last())
    }
}
