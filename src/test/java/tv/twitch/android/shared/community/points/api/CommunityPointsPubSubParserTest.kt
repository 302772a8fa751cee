/*
 * Checks that CommunityPointsPubSubParser.toAutomaticChannelReward fills in defaults when an
 * automatic reward update carries no cost, colour or image of its own.
 */
package tv.twitch.android.shared.community.points.api

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.communitypoints.CommunityPointsImage
import tv.twitch.android.models.communitypoints.UpdatedAutomaticReward

class CommunityPointsPubSubParserTest {
    private val parser = CommunityPointsPubSubParser()
    private val defaultImage = CommunityPointsImage("d1", "d2", "d4")

    /**
     * The helper fixes a default cost of 300, a minimum cost of 500, a default colour and a
     * default image; only cost and image vary between calls.
     */
    private fun automatic(cost: Long?, image: CommunityPointsImage?) = UpdatedAutomaticReward(
        rewardType = "SEND_HIGHLIGHTED_MESSAGE",
        backgroundColor = null,
        defaultBackgroundColor = "#9147FF",
        cost = cost,
        defaultCost = 300,
        minCost = 500,
        isEnabled = true,
        image = image,
        defaultImage = defaultImage
    )

    @Test
    fun anAutomaticRewardWithoutItsOwnCostOrLooksTakesTheDefaults() {
        val reward = parser.toAutomaticChannelReward(automatic(cost = 0, image = null))

        // A cost of 0 comes out as 500, the minimum, not the default 300. A null image falls back
        // to the default image's second URL, "d2".
        assertEquals(500, reward.cost)
        assertEquals("#9147FF", reward.backgroundColor)
        assertEquals("d2", reward.imageUrl)
    }
}
