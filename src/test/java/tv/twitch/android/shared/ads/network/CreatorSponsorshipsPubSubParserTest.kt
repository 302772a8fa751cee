/*
 * Checks that CreatorSponsorshipsPubSubParser takes the first ENABLED channel-skin progression of
 * a campaign instance and turns it into a PubSubUpdate. That update carries the progression's
 * activation id, the instance id and the mapped placement location. With no enabled progression
 * the parser reports ChannelSkinUnavailable.
 */
package tv.twitch.android.shared.ads.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.ads.sponsored.ChannelSkinLocation
import tv.twitch.android.models.ads.sponsored.CreatorSponsorshipsPubSubEvent as Event
import tv.twitch.android.shared.ads.pub.network.ChannelSkinsResponse

class CreatorSponsorshipsPubSubParserTest {
    /**
     * Every progression shares this skin: an advertiser with dark and light images and one
     * solid-colour background placed in the Android banner.
     */
    private val skin = Event.ChannelSkin(
        Event.Advertiser("Brand", "Buy", "https://brand.example", Event.ImageAsset("dark", "light")),
        listOf(Event.Placement("LOCATION_ANDROID_BANNER", "BACKGROUND_TYPE_SOLID_COLOR", "#000000"))
    )

    /**
     * The activation id is "activation-" plus the progression id, so the id in the update shows
     * which progression was chosen.
     */
    private fun progression(id: String, state: String) = Event.ActivationProgression(
        id, state,
        Event.Activation("activation-$id", "ACTIVATION_TYPE_CHANNEL_SKIN", Event.Facet(skin), Event.AdsAudiencePolicy(false, true))
    )

    @Test
    fun theEnabledChannelSkinProgressionBecomesTheLiveSkin() {
        // The disabled progression comes first, so taking it would show as "activation-1".
        val event = Event("creator-sponsorships", Event.Data(Event.CampaignInstance(
            "instance-1", Event.Campaign("campaign-1"), listOf(progression("1", "DISABLED"), progression("2", "ENABLED"))
        )))

        val update = CreatorSponsorshipsPubSubParser().parseChannelSkinUpdate(event) as ChannelSkinsResponse.PubSubUpdate

        assertEquals("activation-2", update.channelSkin.activationID)
        assertEquals("instance-1", update.channelSkin.campaignInstanceID)
        // The placement string "LOCATION_ANDROID_BANNER" maps to
        // ChannelSkinLocation.AndroidBanner.
        assertEquals(ChannelSkinLocation.AndroidBanner, update.channelSkin.facet.placements.single().location)
    }

    @Test
    fun noEnabledProgressionMeansNoSkin() {
        val event = Event("creator-sponsorships", Event.Data(Event.CampaignInstance(
            "instance-1", Event.Campaign("campaign-1"), listOf(progression("1", "DISABLED"))
        )))

        // A lone DISABLED progression gives no skin.
        assertEquals(ChannelSkinsResponse.ChannelSkinUnavailable, CreatorSponsorshipsPubSubParser().parseChannelSkinUpdate(event))
    }
}
