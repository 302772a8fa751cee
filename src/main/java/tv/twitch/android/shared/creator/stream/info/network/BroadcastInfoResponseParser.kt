/*
 * Maps the channel broadcast info query data into a BroadcastInfoResponse for the stream info
 * editor. The current broadcast settings and the last broadcast are each parsed only when present,
 * and both use parseCategory for their game. Tags, freeform tags, ad properties, the live-up
 * notification and content labels come from the rest of the data. Null is returned when there is
 * no user or the channel model parser gives null.
 */
package tv.twitch.android.shared.creator.stream.info.network

import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.core.apollo.schema.CoreTagModelParser
import tv.twitch.android.models.CustomLiveUpModel
import tv.twitch.android.models.ads.UserAdProperties
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.language.picker.toBroadcasterLanguage
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.UserAdPropertiesFragment

/**
 * Turns the channel broadcast info query into the stream info editor's response; null when the
 * user or its channel model is missing.
 */
class BroadcastInfoResponseParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val gameModelParser: CoreGameModelParser,
    private val tagModelParser: CoreTagModelParser,
    private val contentLabelParser: CoreContentClassificationLabelParser,
    private val customLiveUpModelParser: CustomLiveUpModelParser
) {
    /**
     * Missing tag lists become empty lists, but missing content labels stay null. A live-up
     * notification the parser can't read becomes CustomLiveUpModel(true, null).
     */
    fun parseBroadcastInfoResponse(data: ChannelBroadcastInfoQuery.Data): BroadcastInfoResponse? {
        val user = data.user ?: return null
        val channelModel = channelModelParser.parseChannelModel(user.channelModelFragment) ?: return null
        val lastBroadcast = user.lastBroadcast?.let {
            BroadcastInfoResponse.LastBroadcastInfo(
                it.id,
                it.title,
                parseCategory(it.game?.gameModelFragment, it.game?.isMature, it.game?.isRestrictedForCurrentUserAndRegion)
            )
        }
        // Sponsorship is true only when the branded content flag is exactly true; a null policy or
        // flag reads as false.
        val broadcastSettings = user.broadcastSettings?.let { settings ->
            BroadcastInfoResponse.BroadcastSettingsInfo(
                settings.id,
                settings.title,
                parseCategory(
                    settings.game?.gameModelFragment,
                    settings.game?.isMature,
                    settings.game?.isRestrictedForCurrentUserAndRegion
                ),
                settings.language.toBroadcasterLanguage(),
                settings.contentPolicyProperties?.hasBrandedContent == true,
                settings.contentClassificationLabelBroadcasterPolicyProperties?.let {
                    // Allowed label ids become an empty list when the server sends none, while
                    // missing policy properties leave the whole field null.
                    BroadcastInfoResponse.ContentClassificationLabelProperties(
                        it.contentClassificationLabelsAllowed.orEmpty()
                    )
                }
            )
        }
        return BroadcastInfoResponse(
            channelModel = channelModel,
            lastBroadcast = lastBroadcast,
            broadcastSettings = broadcastSettings,
            adProperties = parseUserAdProperties(user.userAdPropertiesFragment),
            tags = user.tags.orEmpty().map { tagModelParser.parseTagModel(it.tagModelFragment) },
            freeformTags = user.freeformTags.orEmpty().map { FreeformTag(it.freeformTagFragment.name) },
            liveUpNotification = customLiveUpModelParser.parseFromChannelBroadcastInfoQuery(data)
                ?: CustomLiveUpModel(true, null),
            contentLabels = data.channel?.contentClassificationLabels?.map {
                contentLabelParser.parseContentLabel(it.contentClassificationLabelFragment)
            }
        )
    }

    /**
     * Builds a category object even when the game is null; the maturity and restriction flags pass
     * through as nullable.
     */
    private fun parseCategory(
        game: GameModelFragment?,
        isMature: Boolean?,
        isRestricted: Boolean?
    ): BroadcastInfoResponse.BroadcastCategory =
        BroadcastInfoResponse.BroadcastCategory(gameModelParser.parseGameModel(game), isMature, isRestricted)

    /**
     * A positive preroll-free time becomes the moment it ends, counted from now on the device
     * clock. For example, 600 seconds gives now plus ten minutes. Zero, negative or missing values
     * give null.
     */
    private fun parseUserAdProperties(fragment: UserAdPropertiesFragment): UserAdProperties {
        val prerollFreeSeconds = fragment.prerollFreeTimeSeconds ?: 0
        // activeCountdown needs both the access flag and the enabled flag to be exactly true; a
        // missing ad properties block gives false.
        val disablePrerolls = fragment.adProperties?.disablePrerollsAbility
        return UserAdProperties(
            prerollsDisabledUntil = if (prerollFreeSeconds > 0) {
                Calendar.getInstance().apply { add(Calendar.SECOND, prerollFreeSeconds) }
            } else {
                null
            },
            activeCountdown = disablePrerolls?.hasDisablePrerollsAbilityAccess == true &&
                disablePrerolls.hasDisablePrerollsAbilityEnabled == true
        )
    }
}
