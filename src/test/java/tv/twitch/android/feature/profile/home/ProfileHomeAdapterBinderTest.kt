/*
 * Checks which sections the profile home binder builds from a home response. A live channel gets
 * its stream as a hero section, followed by a horizontal row of its categories. An offline channel
 * gets its trailer as the hero, and no category row when its list is empty. JUnit builds a new
 * instance for each test, so each test binds into a fresh binder.
 */
package tv.twitch.android.feature.profile.home

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.ScrolledBackHelper
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.feature.profile.pub.ProfileHomeResponse
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.helpers.ApplicationAnimationsExperiment
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class ProfileHomeAdapterBinderTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val animations = idle<ApplicationAnimationsExperiment>()
    /**
     * The fourth argument throws if it is ever invoked, so binding these responses must not call
     * it.
     */
    private val binder = ProfileHomeAdapterBinder(
        activity, TwitchSectionAdapter(ScrolledBackHelper()), CoreDateUtil(),
        { error("no autoplay here") }, TransitionHelper(animations)
    )

    /**
     * Only the live stream, trailer and category list vary; every other field stays null, empty or
     * false.
     */
    private fun response(live: StreamModel?, trailer: VodModel?, categories: List<GameModel>) = ProfileHomeResponse(
        "Streamer", null, null, null, emptyList(), null, trailer, emptyList(), emptyList(),
        false, false, categories, null, live, null
    )

    /**
     * Only the title "Trailer" is read by the assertions; the remaining values just fill the
     * constructor.
     */
    private fun vod() = VodModel(
        "v1", "Trailer", null, 90, 3, "thumb", null, null, null, null, null, null, null, null,
        null, null, null, false, null, null, null, null
    )

    @Test
    fun liveChannelShowsItsStreamOnTopAndItsCategoriesInARow() {
        // Both a live stream and a trailer are given, and the expected hero is the stream.
        binder.bindContent(response(StreamModel(id = 1), vod(), listOf(GameModel(id = 7))), null)

        val sections = binder.adapter.getSections()
        // Exactly two sections are expected: the hero and the category row.
        assertEquals(2, sections.size)
        assertTrue(sections[0].getItemsCopy().single() is ProfileHomeHeroStreamRecyclerItem)
        val row = sections[1].getItemsCopy().single() as HorizontalListRecyclerItem
        assertTrue(row.adapter!!.getItemsCopy().single() is ProfileHomeCategoryRecyclerItem)
    }

    @Test
    fun offlineChannelShowsItsTrailerAndLeavesEmptyRowsOut() {
        // With no stream, the trailer becomes the hero, and the empty category list adds no row,
        // so single() holds.
        binder.bindContent(response(null, vod(), emptyList()), null)

        val hero = binder.adapter.getSections().single().getItemsCopy().single()
        // The hero's title text is taken from the trailer's title.
        assertEquals("Trailer", (hero as ProfileHomeHeroNonStreamRecyclerItem).model.profileHomeHeroModel.titleText)
    }
}
