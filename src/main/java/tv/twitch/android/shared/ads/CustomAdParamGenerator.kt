/*
 * Builds the custom ad-targeting parameter maps for client-side ad requests. getCommonAdParams
 * collects the channel, game, VOD and player-position values. getCustomVaesAdParams adds fixed
 * flags to those values and normalizes every value to lowercase letters, digits and underscores.
 * It then adds tag, adunit and game_id, which skip that normalization pass. getContentLabelsForVod
 * joins enabled content-label ids with "|" for non-live requests, and both join helpers go through
 * concatStrings.
 */
package tv.twitch.android.shared.ads

import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ads.models.AdPlayerType
import tv.twitch.android.shared.ads.models.AdRequestInfo

class CustomAdParamGenerator @Inject constructor() {

    private fun getCommonAdParams(adRequestInfo: AdRequestInfo): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        val channelModel = adRequestInfo.baseAdRequestInfo.channel

        if (channelModel.name.isNotBlank()) {
            params["chan"] = channelModel.name
        }

        params["chanid"] = channelModel.id.toString()

        // Starts from the channel's game, or an empty string when it is null.
        var gameName = channelModel.game.orEmpty()
        adRequestInfo.baseAdRequestInfo.adPlayerType?.let { adPlayerType ->
            if (adPlayerType is AdPlayerType.Vod) {
                adPlayerType.vod.let { vodModel ->
                    // Fall back to the VOD's game when the channel has none
                    if (gameName.isBlank() && vodModel.game?.isNotBlank() == true) {
                        gameName = vodModel.game.orEmpty()
                    }

                    // Only VOD requests set vod_type here; getCustomVaesAdParams fills in "live"
                    // when the key is absent.
                    params["vod_type"] = vodModel.vodTrackingType
                }
            }
        }
        params["game"] = gameName

        params["partner"] = channelModel.isPartner.toString()
        // A null isMature counts as not mature.
        params["mature"] = (channelModel.isMature == true).toString()
        // Partner is checked first, so a channel flagged as both partner and affiliate reports
        // "partner".
        params["chantype"] = when {
            channelModel.isPartner -> "partner"
            channelModel.isAffiliate -> "affiliate"
            else -> "basic"
        }
        params["pos"] = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position.value.toString()
        params["timebreak"] = adRequestInfo.timeBreakSec.toString()
        return params
    }

    /*
    *  The 'tag' parameter combines the stream's tags (or, when there is no stream model, the VOD and game tags
    *  from vodTrackingType) with the channel's content tags.
    */
    fun getCustomVaesAdParams(requestInfo: AdRequestInfo): Map<String, String> {
        val params = getCommonAdParams(requestInfo)
        params["embed"] = "false"
        params["loggedin"] = "true"
        params["platform"] = "android"
        params["delivery_type"] = "csai"
        params["vb"] = ""
        params["twitchcorrelator"] = requestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.adSessionId
        // This runs before the normalization loop so the default value is normalized like the
        // rest.
        if (!params.containsKey("vod_type")) {
            params["vod_type"] = "live"
        }

        // filter copies the keys into a new list, so values can be reassigned inside forEach
        // without iterating the live key set.
        params.keys.filter {
            params[it] != null
        }.forEach {
            params[it] = formatCustomParamsAdTagString(params[it] ?: "")
        }

        // A non-null stream model wins even when its tag list is empty; VOD and game tags are used
        // only when there is no stream model.
        val freeFloatingTagModels = requestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.streamModel?.tags
            ?: requestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.vodTrackingType?.vodAndGameTags
            ?: listOf()
        params["tag"] = tagsAsString(requestInfo.baseAdRequestInfo.channel, freeFloatingTagModels)
        params["adunit"] = "android_csai"
        // game_id is added after normalization, so it is stored unformatted; a null player type
        // yields an empty string.
        val gameId = when (val playerType = requestInfo.baseAdRequestInfo.adPlayerType) {
            is AdPlayerType.Live -> requestInfo.baseAdRequestInfo.channel.gameId?.toString()
            is AdPlayerType.Vod -> playerType.vod?.gameId
            null -> null
        }

        params["game_id"] = gameId ?: ""
        return params
    }

    /**
     * Every player type other than Live gets labels, including a null type; a null classification
     * or no enabled labels gives "".
     */
    fun getContentLabelsForVod(requestInfo: AdRequestInfo, classification: ContentClassification?): String? {
        return when (requestInfo.baseAdRequestInfo.adPlayerType) {
            is AdPlayerType.Live -> {
                // Content labels are only sent for VOD requests.
                null
            }
            else -> {
                contentClassificationLabelsAsString(classification)
            }
        }
    }

    companion object {
        /**
         * The set drops exact duplicates and keeps insertion order, with stream tags before
         * content tags; it deduplicates before formatting, so "Foo" and "foo" both survive and
         * become "foo|foo".
         */
        fun tagsAsString(channelInfo: ChannelModel?, tagModels: List<Tag>): String {
            val tagStrings = mutableSetOf<String>()
            tagModels.forEach {
                tagStrings.add(it.name)
            }

            channelInfo?.channelMetadata?.contentTags?.forEach {
                tagStrings.add(it)
            }

            return concatStrings(tagStrings, "|", { tag -> formatCustomParamsAdTagString(tag) })
        }

        private fun contentClassificationLabelsAsString(contentClassification: ContentClassification?): String {
            val labels = contentClassification?.contentLabels?.filter { it.isEnabled }?.map { it.id }?.toSet().orEmpty()
            return concatStrings(labels, "|", { label -> formatCustomParamsAdTagString(label) })
        }

        /**
         * Only empty strings are dropped, and only before formatting; "!!" still formats to "_"
         * and is kept.
         */
        private fun concatStrings(strsToConcat: Set<String>, delimiter: String, formatter: (str: String) -> String): String {
            return strsToConcat.filter {
                it.isNotEmpty()
            }.map {
                formatter(it)
            }.joinToString(delimiter)
        }

        // Convert string to lowercase and replace any characters not in [a-z0-9] with underscore
        private fun formatCustomParamsAdTagString(str: String): String {
            // Each run of other characters becomes one underscore, so "Call of Duty: Warzone"
            // becomes "call_of_duty_warzone"; Locale.ROOT keeps lowercasing independent of the
            // device locale.
            return str.lowercase(Locale.ROOT).replace("[^a-z0-9]+".toRegex(), "_")
        }
    }
}
