/*
 * Turns GraphQL profile fragments into profile models. parseProfileResponseModel parses the
 * channel first and returns null when it is missing or unparseable. It then parses the active
 * stream and the profile card, and builds a theatre or default response. parseProfileCardResponse
 * combines social links, hero preset and creator colour, and accepts null metadata. Bad colour
 * strings are reported through the crash reporter and give null instead of throwing.
 */
package tv.twitch.android.feature.profile.network

import android.graphics.Color
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.ProfileInfoParser
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.ActiveStreamResponse
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.shared.player.network.stream.ActiveStreamParser
import tv.twitch.android.shared.socialmedia.network.SocialLinkResponseParser
import tv.twitch.android.util.LogArg
import tv.twitch.gql.fragment.ActiveStreamResponseModelFragment
import tv.twitch.gql.fragment.AdPropertiesFragment
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.type.HeroPreset

class ProfileCardParser @Inject constructor(
	private val channelModelParser: CoreChannelModelParser,
	private val activeStreamParser: ActiveStreamParser,
	private val socialLinkResponseParser: SocialLinkResponseParser,
	private val crashReporterUtil: CrashReporterUtil
) : ProfileInfoParser {

	fun parseProfileResponseModel(isTheatre: Boolean,
										  channelModelFragment: ChannelModelFragment?,
										  streamResponse: ActiveStreamResponseModelFragment?,
										  channelProfileMetadata: ChannelProfileMetadataFragment?,
										  adProperties: AdPropertiesFragment?,
										  creatorColor: String?): ProfileResponseModel? {
		// Both lets fall through to the final null when the fragment or its parsed channel model
		// is null.
		channelModelFragment?.let { channelModelFragment ->
			channelModelParser.parseChannelModel(channelModelFragment)?.let { channelModel ->
				val activeStreamResponse = activeStreamParser.parseActiveStreamResponse(streamResponse, adProperties).get().let {
					// Any response other than ActiveStream gives a null stream model, and only the
					// theatre variant carries it.
					if (it is ActiveStreamResponse.ActiveStream) it.streamModel else null
				}

				val profileCardInfo = parseProfileCardResponse(channelProfileMetadata, creatorColor)

				return if (isTheatre) {
					ProfileResponseModel.TheatreProfileResponse(activeStreamResponse, channelModel, profileCardInfo)
				} else {
					ProfileResponseModel.DefaultProfileResponse(channelModel, profileCardInfo)
				}
			}
		}

		return null
	}

	override fun parseProfileCardResponse(channelProfileMetadata: ChannelProfileMetadataFragment?, creatorColor: String?): ProfileCardResponse {
		val socialLinks = socialLinkResponseParser.parseSocialLinks(channelProfileMetadata?.socialMediasFragment)
		val heroPreset = parseHeroPreset(channelProfileMetadata?.home?.preferences?.heroPreset)
		val creatorColorInt = parseCreatorColor(creatorColor)

		return ProfileCardResponse(socialLinks, heroPreset, creatorColorInt)
	}

	override fun parseHeroPreset(heroPreset: HeroPreset?): tv.twitch.android.models.profile.HeroPreset {
		return when (heroPreset) {
			// Only PRESET_2 maps to the banner image, and null or any other preset falls back to
			// creator colour.
			HeroPreset.PRESET_2 -> tv.twitch.android.models.profile.HeroPreset.CustomBannerImage
			else -> tv.twitch.android.models.profile.HeroPreset.CreatorColour
		}
	}

	override fun parseCreatorColor(creatorColor: String?): Int? {
		return try {
			// Null or empty input returns null without reaching the colour parser or the crash
			// reporter.
			creatorColor
				?.takeIf { it.isNotEmpty() }
				?.let {
					// Adds the leading hash, so "9146FF" and "#9146FF" both parse to the same
					// colour int.
					val hex = if (it.startsWith("#")) it else "#$it"
					Color.parseColor(hex)
				}
		} catch (e: Throwable) {
			// Malformed hex such as "zz" lands here, and the raw string is logged before null is
			// returned.
			crashReporterUtil.throwDebugAndLogProd(R.string.failure_parsing_creator_colour_hex_string, LogArg.Safe(creatorColor))
			null
		}
	}
}
