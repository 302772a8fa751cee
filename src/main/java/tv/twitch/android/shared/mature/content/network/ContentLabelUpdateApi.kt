/*
 * Fetches content classification (labels plus content gate and signpost properties) for live
 * streams, VODs and clips over GraphQL, and rebuilds a live classification when an update message
 * arrives. Each fetch hands a query and a parser reference to graphQlService.singleForQuery, and
 * the parser turns the query's Data into a ContentClassificationResponse. The update path waits a
 * random delay bounded by the message's jitter, queries the policy properties again, then merges
 * the caller's current labels with the labels named in the message. Names for newly announced
 * labels are resolved through the locale lookup, and no state is kept between calls beyond the
 * injected collaborators.
 */
package tv.twitch.android.shared.mature.content.network

import com.apollographql.apollo3.api.Optional

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.random.Random

import tv.twitch.android.core.apollo.schema.CoreContentClassificationLabelParser
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.models.ContentLabelLock
import tv.twitch.android.models.contentclassification.ContentClassification
import tv.twitch.android.models.contentclassification.ContentClassificationResponse
import tv.twitch.android.models.contentclassification.ContentClassificationUpdateMessage
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.ClipContentClassificationLabelsQuery
import tv.twitch.gql.ContentClassificationLabelUpdateQuery
import tv.twitch.gql.LiveContentClassificationLabelsQuery
import tv.twitch.gql.VodContentClassificationLabelsQuery

/**
 * Handles fetching live, vod and clip content classification labels
 */
class ContentLabelUpdateApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val contentClassificationLabelParser: CoreContentClassificationLabelParser,
    private val localeUtil: LocaleUtil
) {
    companion object

    /**
     * The channel id is wrapped in Optional.present, so the query always sends it; the emitted
     * response comes from parseLiveContentClassification.
     */
    fun getLiveContentClassificationLabels(
        channelId: String
    ): Single<ContentClassificationResponse> {
        return graphQlService.singleForQuery(
            LiveContentClassificationLabelsQuery(Optional.present(channelId)),
            ::parseLiveContentClassification,
            true)
    }

    /**
     * Updates content classification properties when an update message arrives.
     * The call is delayed by a random amount of time up to the message's jitter.
     */
    fun updateContentClassificationLabelProperties(
        channelId: String,
        classification: ContentClassification?,
        pubSubMessage: ContentClassificationUpdateMessage
    ): Single<ContentClassificationResponse> {
        // The delay is drawn from [0, jitterMillis) with a generator seeded from the current time;
        // for example, a jitter of 5000 gives a wait between 0 and 4999 ms.
        return Single.timer(Random(System.currentTimeMillis()).nextLong(0L, pubSubMessage.jitterMillis.toLong()), TimeUnit.MILLISECONDS)
            .flatMap {
                // Runs only after the timer fires; the lambda captures the caller's classification
                // and the message so that parsing can merge them with the fresh properties.
                graphQlService.singleForQuery(
                    ContentClassificationLabelUpdateQuery(Optional.present(channelId)),
                    { data ->
                        updateContentClassification(classification, data, pubSubMessage)
                    },
                    true)
            }
    }

    /**
     * When the response carries the policy properties fragment, builds a new classification from
     * merged labels and freshly parsed gate and signpost properties; otherwise falls through and
     * returns the caller's classification untouched.
     */
    internal fun updateContentClassification(
        classification: ContentClassification?,
        data: ContentClassificationLabelUpdateQuery.Data,
        message: ContentClassificationUpdateMessage
    ): ContentClassificationResponse {
        val updatedLabel = classification

        data.user?.stream?.contentClassificationLabelPolicyProperties?.contentClassificationLabelPolicyPropertiesFragment?.let {

            return ContentClassificationResponse(
                ContentClassification(
                    contentLabels = updateContentLabels(classification, message),
                    contentGateProperties = contentClassificationLabelParser.parseContentGateProperties(it.contentGateProperties),
                    signPostProperties = contentClassificationLabelParser.parseSignPostProperties(it.signPostProperties))
            )
        }

        // Reached when any link in the user, stream or properties chain is null; the result may
        // wrap null if no classification was passed in.
        return ContentClassificationResponse(updatedLabel)
    }

    /**
     * Keeps every existing label but takes its isEnabled from the message, then appends the
     * message's unknown labels. For example, existing A and B (both enabled) plus a message
     * listing A disabled and a new C gives A disabled, B disabled (absent from the message) and C
     * enabled. A null classification yields only the message's labels.
     */
    private fun updateContentLabels(classification: ContentClassification?, message: ContentClassificationUpdateMessage): List<ContentLabel> {
        val result = classification?.contentLabels?.map { label ->

            val updatedLabel = message.findLabelAbbreviation(label.id)?.let {
                label.copy(isEnabled = it.isEnabled)
            } ?: label.copy(isEnabled = false)

            updatedLabel
        } ?: listOf()

        // Labels announced by the message that aren't known yet are added as enabled
        val labels = message.labelAbbreviations.filter { abbrev ->
            !result.any {
                // Compares against the already-updated list by id, so a label that is both known
                // and announced is never added twice.
                it.id == abbrev.labelId
            }
        }.mapNotNull { abbrev ->
            val localizedDescription: String? = getLocalizedStringForLocale(abbrev.localizedNameMap)
            // A new label whose name can't be resolved for the locale, the language or en-us is
            // dropped by mapNotNull.
            localizedDescription?.let {
                // The new label is enabled and not locked, with an empty third field and the
                // positional defaults 0 and false.
                ContentLabel(abbrev.labelId, it, "", true, 0, false, ContentLabelLock.NotLocked)
            }
        }
        // Existing labels come first in their original order, followed by new ones in message
        // order.
        return result + labels
    }

    /**
     * Supplies the API language code and the API locale code from localeUtil to the public lookup.
     */
    private fun getLocalizedStringForLocale(map: Map<String, String>): String? =
            getLocalizedStringForLocale(
                    localeUtil.getApiLanguageCode(),
                    localeUtil.getApiLanguageCodeFromLocale(),
                    map
            )

    /**
     * Looks up a string by exact locale key, then by the first key starting with the language
     * code, then by "en-us", and returns null if none match. Map keys are lowercased but the
     * arguments are not. For example, {"en-US": "Violence", "de-DE": "Gewalt"} with locale "de-at"
     * and language "de" misses the exact key and matches "de-de", giving "Gewalt". Keys differing
     * only in case collapse, with the last one kept.
     */
    fun getLocalizedStringForLocale(languageCode: String, locale: String, localizedStringMap: Map<String, String>): String? {
        val keys = localizedStringMap.map {
            it.key.lowercase() to it.value
        }.toMap()

        if (keys.containsKey(locale)) return keys[locale]

        val keysByLang = keys.keys.find { it.startsWith(languageCode) }

        if (keysByLang != null) return keys[keysByLang]
        return keys["en-us"]
    }

    /**
     * Pulls the labels and policy properties off the user's stream; a missing user or stream makes
     * both null.
     */
    private fun parseLiveContentClassification(data: LiveContentClassificationLabelsQuery.Data): ContentClassificationResponse {
        return parseLiveContentClassification(
            data.user?.stream?.contentClassificationLabels,
            data.user?.stream?.contentClassificationLabelPolicyProperties
        )
    }

    private fun parseLiveContentClassification(
        response: List<LiveContentClassificationLabelsQuery.ContentClassificationLabel>?,
        properties: LiveContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties?
    ): ContentClassificationResponse {
        // Either part missing gives a response wrapping null instead of an error, so the Single
        // still emits.
        val result = if (response == null || properties == null) {
            null
        } else {
            val contentClassificationProperties = contentClassificationLabelParser.parseContentGateProperties(properties.contentClassificationLabelPolicyPropertiesFragment.contentGateProperties)
            val signPostProperties = contentClassificationLabelParser.parseSignPostProperties(properties.contentClassificationLabelPolicyPropertiesFragment.signPostProperties)
            // Labels are parsed one by one, keeping the server's order.
            val contentLabels = response.map { contentClassificationLabelParser.parseContentLabel(it.contentClassificationLabelFragment) }
            ContentClassification(contentLabels, contentClassificationProperties, signPostProperties)
        }
        return ContentClassificationResponse(result)
    }

    /**
     * The VOD id goes straight into the query without an Optional wrapper; parsing mirrors the
     * live path but reads from the video node.
     */
    fun getVodContentClassificationLabels(vodId: String): Single<ContentClassificationResponse> {
        return graphQlService.singleForQuery(
            VodContentClassificationLabelsQuery(vodId),
            ::parseVodContentClassification,
            true)
    }

    private fun parseVodContentClassification(data: VodContentClassificationLabelsQuery.Data): ContentClassificationResponse {
        return parseVodContentClassification(
            data.video?.contentClassificationLabels,
            data.video?.contentClassificationLabelPolicyProperties
        )
    }

    /**
     * Follows the same rule as the live parser: a classification is built only when both labels
     * and policy properties are present.
     */
    private fun parseVodContentClassification(
        response: List<VodContentClassificationLabelsQuery.ContentClassificationLabel>?,
        properties: VodContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties?
    ): ContentClassificationResponse {
        val result = if (response == null || properties == null) {
            null
        } else {
            val contentClassificationProperties = contentClassificationLabelParser.parseContentGateProperties(properties.contentClassificationLabelPolicyPropertiesFragment.contentGateProperties)
            val signPostProperties = contentClassificationLabelParser.parseSignPostProperties(properties.contentClassificationLabelPolicyPropertiesFragment.signPostProperties)
            val contentLabels = response.map { contentClassificationLabelParser.parseContentLabel(it.contentClassificationLabelFragment) }
            ContentClassification(contentLabels, contentClassificationProperties, signPostProperties)
        }
        return ContentClassificationResponse(result)
    }

    /**
     * Clips are looked up by slug, and the clip node supplies labels and properties.
     */
    fun getClipContentClassificationLabels(clipSlugId: String): Single<ContentClassificationResponse> {
        return graphQlService.singleForQuery(
                ClipContentClassificationLabelsQuery(clipSlugId),
                ::parseClipContentClassification,
                true)
    }

    private fun parseClipContentClassification(data: ClipContentClassificationLabelsQuery.Data): ContentClassificationResponse {
        return parseClipContentClassification(
            data.clip?.contentClassificationLabels,
            data.clip?.contentClassificationLabelPolicyProperties
        )
    }

    /**
     * A null labels list or null properties yields a response wrapping null, exactly as for live
     * and VOD.
     */
    private fun parseClipContentClassification(
            response: List<ClipContentClassificationLabelsQuery.ContentClassificationLabel>?,
            properties: ClipContentClassificationLabelsQuery.ContentClassificationLabelPolicyProperties?
    ): ContentClassificationResponse {
        val result = if (response == null || properties == null) {
            null
        } else {
            val contentClassificationProperties = contentClassificationLabelParser.parseContentGateProperties(properties.contentClassificationLabelPolicyPropertiesFragment.contentGateProperties)
            val signPostProperties = contentClassificationLabelParser.parseSignPostProperties(properties.contentClassificationLabelPolicyPropertiesFragment.signPostProperties)
            val contentLabels = response.map { contentClassificationLabelParser.parseContentLabel(it.contentClassificationLabelFragment) }
            ContentClassification(contentLabels, contentClassificationProperties, signPostProperties)
        }
        return ContentClassificationResponse(result)
    }
}
