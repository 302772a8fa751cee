/*
 * Checks the subtitle text the esports helper builds for two kinds of shelf cards. For a live
 * stream, the subtitle joins the category name and the stream's language tag. For a category, it
 * concatenates the metadata's subtitle tokens. The helper uses real language-tag and vertical
 * token helpers over a Robolectric activity, so the strings come from the real formatting path.
 */
package tv.twitch.android.feature.esports.common

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.DiscoveryShelfTitleToken.IntegerToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.TextToken
import tv.twitch.android.models.DiscoveryShelfTitleToken.TokenLocation
import tv.twitch.android.models.Esports
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.tags.LanguageTagManager
import tv.twitch.android.shared.verticals.VerticalTextTokenHelper
import tv.twitch.android.shared.verticals.pub.ShelfContentMetadata
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class EsportsTextTokenHelperTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val helper = EsportsTextTokenHelper(activity, LanguageTagManager(), VerticalTextTokenHelper(activity, CoreDateUtil()))
    private val trackingInfo = ItemImpressionTrackingInfo(itemTrackingId = "t", section = "top_live", navTag = Esports.TopLiveLiveMatches)

    @Test
    fun aLiveCardsSubtitleIsItsCategoryAndLanguage() {
        // Of the two tags, only the one flagged isLanguage appears in the expected subtitle; the
        // Speedrun tag is left out.
        val stream = StreamModel(
            gameDisplayName = "Chess",
            tags = listOf(CuratedTag("1", displayName = "Speedrun"), CuratedTag("2", displayName = "English", isLanguage = true))
        )
        val node = VerticalShelfContentNode.LiveStream(StreamModelWithGuestStarInfoModel(stream, null), trackingInfo)

        assertEquals("Chess \u2022 English", helper.createSubtitleText(node))
    }

    @Test
    fun aCategoryCardsSubtitleIsItsMetadataTokens() {
        // The integer token renders as 3 and the text token brings its own leading space. The
        // expected string therefore shows no separator added between tokens.
        val subtitle = listOf(IntegerToken(3), TextToken(false, TokenLocation.NO_LINK, " live matches"))
        val node = VerticalShelfContentNode.Category(GameModel(id = 1L, name = "chess", displayName = "Chess"), ShelfContentMetadata(true, emptyList(), subtitle), trackingInfo)

        assertEquals("3 live matches", helper.createSubtitleText(node))
    }
}
