/*
 * Loads a list of briefs into CreatorBriefsStaticTheatreDataProvider and reads back how they are
 * grouped into creator pages. It checks the id of each page, the current brief of each page and
 * the briefs of a creator. It then moves the current brief with updateCurrentBriefForCreator and
 * reads it again.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTargetAudience
import tv.twitch.android.shared.creator.briefs.data.models.StreamStatus

class CreatorBriefsStaticTheatreDataProviderTest {
    /**
     * Every brief in this test belongs to this one offline creator, c1.
     */
    private val creator = CreatorBriefCreatorInfoModel("c1", "Creator", null, null, StreamStatus.Offline(null))

    /**
     * Only the id differs between briefs; it also becomes part of the image address.
     */
    private fun brief(id: String) = CreatorBrief(
        id, creator, CreatorBriefTargetAudience.Public, CreatorBrief.VisibilityStatus.ACTIVE,
        Date(0), "", Date(0), "", "", CreatorBriefBaseLayerData.Image("https://img/$id.png"),
        emptyList(), emptyList(), null, 0
    )

    @Test
    fun storiesOpenedFromLinksShowOneCreatorPageStartingAtTheFirstAndFollowingTheStoryShown() {
        val provider = CreatorBriefsStaticTheatreDataProvider()
        provider.setInitialData(listOf(brief("b1"), brief("b2")))

        // Two briefs from the same creator collapse into one page at index 0. That page starts on
        // its first brief and keeps the briefs in the order given.
        assertEquals(1, provider.getCreatorCount())
        assertEquals("c1", provider.creatorIdForIndex(0))
        assertEquals("b1", provider.currentBriefIdForIndex(0))
        assertEquals(listOf("b1", "b2"), provider.getBriefsForCreator("c1").map { it.id })

        provider.updateCurrentBriefForCreator("c1", "b2")
        assertEquals("b2", provider.currentBriefIdForIndex(0))
    }
}
