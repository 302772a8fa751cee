/*
 * Builds the display model for a stream-summary chart: a title, an optional bolded subtitle, graph
 * points and a tracking key, all chosen by the selected TimeSeriesType. Builder keeps mutable
 * state across calls, so type must be set before entries, because entries are processed at once
 * for the current type. They yield the subtitle's number or text, a summed count, a formatted ad
 * duration or a peak time. build() then reads that state and maps the entries into GraphEntry
 * points, merging them into buckets when there are more than maxEntries. The companion object
 * picks a time-series granularity from a stream's length.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import android.text.Spannable
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesEntry
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesGranularity
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NullableUtils

data class StreamSummaryTimeSeriesDisplayModel(
    val title: String,
    val subtitle: Spannable?,
    val entries: List<GraphEntry>,
    val trackingString: String?
) {

    /**
     * value and markerValue are mutable because foldEntries adds each merged entry's value into
     * the bucket's first GraphEntry and fills in its marker text afterwards.
     */
    data class GraphEntry(var value: Double, val label: String, var markerValue: String)

    /**
     * One Builder holds state between builds, so call reset() before reusing it. Otherwise the
     * previous type, entries and subtitle values carry into the next model.
     */
    class Builder(private val context: Context, private val annotationSpanHelper: AnnotationSpanHelper,
                  private val localizedDateUtil: LocalizedDateUtil,
                  private val maxEntries: Int = 30) {
        /**
         * Stays null until type() is called. With a null type the title is empty, the subtitle and
         * tracking string are null, and markers use the raw Double's toString().
         */
        private var type: TimeSeriesType? = null
        private var entries: List<TimeSeriesEntry> = listOf()
        /**
         * Set by subtitleNumericValue() for UniqueChatters and AverageViewers, and computed from
         * the entries for the summed types.
         */
        private var subtitleNumericValue: Int? = null
        /**
         * Holds the formatted peak time for AverageViewers or the formatted total ad duration for
         * AdBreaksInSeconds.
         */
        private var subtitleStringValue: String? = null

        fun reset() {
            type = null
            entries = listOf()
            subtitleNumericValue = null
            subtitleStringValue = null
        }

        fun type(type: TimeSeriesType): Builder {
            this.type = type
            return this
        }

        /**
         * Processing happens here, not in build(), so the type must already be set. Entries passed
         * before type() are left unprocessed for that type.
         */
        fun entries(entries: List<TimeSeriesEntry>): Builder {
            this.entries = entries
            processEntriesForType()
            return this
        }

        /**
         * Values for any other type are dropped, because those types derive their subtitle number
         * from the entries instead. Set the type first, or the value is discarded.
         */
        fun subtitleNumericValue(value: Int): Builder {
            if (type == TimeSeriesType.UniqueChatters || type == TimeSeriesType.AverageViewers) {
                subtitleNumericValue = value
            }
            return this
        }

        /**
         * Can be called any number of times. It reads the current state without clearing it.
         */
        fun build(): StreamSummaryTimeSeriesDisplayModel {
            return StreamSummaryTimeSeriesDisplayModel(
                titleForType(),
                subtitleForType(),
                mapEntries(),
                trackingStringForType()
            )
        }

        private fun titleForType(): String {
            return when (type) {
                TimeSeriesType.UniqueChatters -> context.getString(R.string.time_series_title_chatters)
                TimeSeriesType.AverageViewers -> context.getString(R.string.time_series_title_average_viewers)
                TimeSeriesType.LiveViews -> context.getString(R.string.time_series_title_live_views)
                TimeSeriesType.NewFollows -> context.getString(R.string.time_series_title_new_followers)
                TimeSeriesType.NewSubscriptions -> context.getString(R.string.time_series_title_new_subs)
                TimeSeriesType.ChatMessages -> context.getString(R.string.time_series_title_chat_messages)
                TimeSeriesType.AdBreaksInSeconds -> context.getString(R.string.time_series_title_ad_breaks)
                TimeSeriesType.ClipsCreated -> context.getString(R.string.time_series_title_clips_created)
                TimeSeriesType.ClipViews -> context.getString(R.string.time_series_title_clip_views)
                else -> ""
            }
        }

        /**
         * Returns null whenever the value that type needs is still unset, so the subtitle is
         * simply omitted.
         */
        private fun subtitleForType(): Spannable? {
            return when (type) {
                TimeSeriesType.UniqueChatters -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_chatters,
                        mapOf(CHATTERS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                // This branch needs both values: the caller-supplied average number and the peak
                // time worked out from the entries. If either is missing, the result is null.
                TimeSeriesType.AverageViewers -> NullableUtils.ifNotNull(subtitleNumericValue, subtitleStringValue) { numericValue, stringValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_average_viewers,
                        mapOf(VIEWERS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString(),
                        stringValue
                    )
                }
                TimeSeriesType.LiveViews -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_live_views,
                        mapOf(VIEWS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )

                }
                TimeSeriesType.NewFollows -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_new_followers,
                        mapOf(FOLLOWERS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                TimeSeriesType.NewSubscriptions -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_new_subs,
                        mapOf(SUBSCRIPTIONS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                TimeSeriesType.ChatMessages -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_chat_messages,
                        mapOf(MESSAGES to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                // A plain string resource is used here, not a plural, because the argument is
                // already a formatted duration rather than a count.
                TimeSeriesType.AdBreaksInSeconds -> subtitleStringValue?.let { stringValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.string.time_series_subtitle_ad_breaks,
                        mapOf(AD_BREAKS to AnnotationSpanArgType.Bold),
                        stringValue
                    )
                }
                TimeSeriesType.ClipsCreated -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_clips_created,
                        mapOf(CLIPS_CREATED to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                TimeSeriesType.ClipViews -> subtitleNumericValue?.let { numericValue ->
                    annotationSpanHelper.createAnnotatedSpannable(
                        R.plurals.time_series_subtitle_clip_views,
                        mapOf(CLIP_VIEWS to AnnotationSpanArgType.Bold),
                        numericValue,
                        numericValue.toString()
                    )
                }
                else -> null
            }
        }

        /**
         * For most types the Double is truncated with toInt() and used both as the plural quantity
         * and as the format argument, so 2.9 is shown as 2.
         */
        private fun markerStringForType(value: Double): String {
            return when (type) {
                TimeSeriesType.UniqueChatters -> context.resources.getQuantityString(
                    R.plurals.graph_marker_chatters,
                    value.toInt(),
                    value.toInt()
                )
                // AverageViewers passes the Double itself as the format argument. The quantity is
                // 1 only for exactly 1.0; every other value, including 0.5 or 3.0, selects the
                // quantity for 0.
                TimeSeriesType.AverageViewers -> context.resources.getQuantityString(
                    R.plurals.graph_marker_average_viewers,
                    if (value == 1.0) 1 else 0,
                    value
                )
                TimeSeriesType.LiveViews -> context.resources.getQuantityString(
                    R.plurals.graph_marker_live_views,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.NewFollows -> context.resources.getQuantityString(
                    R.plurals.graph_marker_new_followers,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.NewSubscriptions -> context.resources.getQuantityString(
                    R.plurals.graph_marker_new_subs,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.ChatMessages -> context.resources.getQuantityString(
                    R.plurals.graph_marker_chat_messages,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.AdBreaksInSeconds -> context.resources.getQuantityString(
                    R.plurals.graph_marker_ad_breaks,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.ClipsCreated -> context.resources.getQuantityString(
                    R.plurals.graph_marker_clips_created,
                    value.toInt(),
                    value.toInt()
                )
                TimeSeriesType.ClipViews -> context.resources.getQuantityString(
                    R.plurals.graph_marker_clip_views,
                    value.toInt(),
                    value.toInt()
                )
                else -> value.toString()
            }
        }

        /**
         * Returns a fixed key per chart type, and null when no type is set.
         */
        private fun trackingStringForType(): String? {
            return when (type) {
                TimeSeriesType.UniqueChatters -> "unique_chatter_chart"
                TimeSeriesType.AverageViewers -> "average_viewer_chart"
                TimeSeriesType.LiveViews -> "live_views_chart"
                TimeSeriesType.NewFollows -> "follows_chart"
                TimeSeriesType.NewSubscriptions -> "new_subscriptions_chart"
                TimeSeriesType.ChatMessages -> "chat_messages_chart"
                TimeSeriesType.AdBreaksInSeconds -> "ad_breaks_chart"
                TimeSeriesType.ClipsCreated -> "clips_created_chart"
                TimeSeriesType.ClipViews -> "clip_views_chart"
                else -> null
            }
        }

        /**
         * Derives subtitle data from the raw entries, before any folding. UniqueChatters has no
         * case here and relies only on subtitleNumericValue().
         */
        private fun processEntriesForType() {
            when (type) {
                TimeSeriesType.AverageViewers -> {
                    // An empty list has no peak time, so the subtitle value is cleared and stays
                    // null.
                    var timeEntryWithHighestValue = entries.firstOrNull() ?: run { subtitleStringValue = null; return }
                    // Finds the entry with the highest value and uses its timestamp as the
                    // subtitle's peak time.
                    for (entry in entries.drop(1)) {
                        // The comparison is strict, so on a tie the earlier entry wins. For values
                        // 4, 7, 7 the second entry's timestamp is used.
                        if (timeEntryWithHighestValue.value.compareTo(entry.value) < 0) {
                            timeEntryWithHighestValue = entry
                        }
                    }
                    subtitleStringValue = localizedDateUtil.localizedTime(timeEntryWithHighestValue.timestamp)
                }
                TimeSeriesType.LiveViews, TimeSeriesType.NewFollows, TimeSeriesType.NewSubscriptions,
                TimeSeriesType.ChatMessages, TimeSeriesType.ClipsCreated, TimeSeriesType.ClipViews -> {
                    // Each value is truncated before summing, so entries 1.6 and 2.6 give 1 + 2 =
                    // 3, not 4.
                    subtitleNumericValue = entries.sumBy { entry -> entry.value.toInt() }
                }
                TimeSeriesType.AdBreaksInSeconds -> {
                    // Values are treated as seconds and truncated to Long before summing. For
                    // example, 30.0 + 90.0 gives 120 seconds, which is then formatted in short
                    // form.
                    val totalSeconds = entries.sumOf { entry -> entry.value.toLong() }
                    subtitleStringValue = DateUtil.formatTimespanFromTimeUnit(
                        totalSeconds,
                        TimeUnit.SECONDS,
                        context,
                        shortform = true
                    )
                }
                else -> Unit
            }
        }

        /**
         * When the list fits in maxEntries, each entry becomes one point labelled with its own
         * localized time. An empty list gives an empty list.
         */
        private fun mapEntries(): List<GraphEntry> {
            return if (entries.size <= maxEntries) {
                entries.map { entry -> GraphEntry(entry.value, localizedDateUtil.localizedTime(entry.timestamp), markerStringForType(entry.value)) }
            } else {
                foldEntries()
            }
        }

        // Groups consecutive entries into buckets so that at most maxEntries points are shown.
        private fun foldEntries(): List<GraphEntry> {
            // Each bucket holds foldingFactor consecutive entries, which keeps the bucket count at
            // or below maxEntries. With 45 entries and maxEntries 30, the factor is ceil(1.5) = 2,
            // giving 23 buckets; the last one holds only entry 44.
            val foldingFactor = ceil(entries.size.toDouble() / maxEntries).toInt()

            val stats = mutableListOf<CombinedStats>()
            // An index that is a multiple of the factor starts a new bucket, labelled with that
            // entry's time. Because index 0 always starts one, stats.last() is never called on an
            // empty list.
            entries.forEachIndexed { index, entry ->
                if (index % foldingFactor == 0) {
                    stats.add(CombinedStats(1, GraphEntry(entry.value, localizedDateUtil.localizedTime(entry.timestamp), "")))
                } else {
                    // Adds into the bucket's first GraphEntry in place and counts the items so
                    // they can be averaged later.
                    stats.last().totalItems++
                    stats.last().totalValue.value += entry.value
                }
            }

            // Chatters and viewers are averaged per bucket, while every other type is summed. Two
            // entries of 10 and 20 become 15 for UniqueChatters but 30 for ChatMessages.
            return stats.map {
                when (type) {
                    TimeSeriesType.UniqueChatters, TimeSeriesType.AverageViewers -> it.averageValue()
                    else -> it.totalValue
                }.apply {
                    // Markers are computed only after merging, so they describe the bucket's
                    // combined value rather than any single entry.
                    markerValue = markerStringForType(value)
                }
            }
        }

        /**
         * totalValue carries the running sum and the label of the bucket's first entry.
         * averageValue() returns a new GraphEntry, so the running total itself is left unchanged.
         */
        private data class CombinedStats(var totalItems: Int, val totalValue: GraphEntry) {
            fun averageValue(): GraphEntry {
                // totalItems is at least 1, because each bucket is created with a count of 1, so
                // this division never divides by zero.
                return GraphEntry(totalValue.value / totalItems, totalValue.label, "")
            }
        }
    }

    /**
     * The string constants are the keys mapped to AnnotationSpanArgType.Bold when the subtitles
     * are built.
     */
    companion object {
        private const val CHATTERS: String = "chatters"
        private const val VIEWERS: String = "viewers"
        private const val VIEWS: String = "views"
        private const val FOLLOWERS: String = "followers"
        private const val SUBSCRIPTIONS: String = "subs"
        private const val MESSAGES: String = "messages"
        private const val AD_BREAKS: String = "adBreaks"
        private const val CLIPS_CREATED: String = "clipsCreated"
        private const val CLIP_VIEWS: String = "clipViews"
        /**
         * Each bound is inclusive, so exactly 30 minutes gives MINUTE and 31 gives TWO_MINUTE. A
         * 90-minute stream falls at or under 150 and gives FIVE_MINUTE.
         */
        fun granularityForDurationInMinutes(durationMins: Long): TimeSeriesGranularity {
            return when {
                durationMins <= TimeUnit.MINUTES.toMinutes(30) -> TimeSeriesGranularity.MINUTE
                durationMins <= TimeUnit.MINUTES.toMinutes(60) -> TimeSeriesGranularity.TWO_MINUTE
                durationMins <= TimeUnit.MINUTES.toMinutes(150) -> TimeSeriesGranularity.FIVE_MINUTE
                // TimeUnit.HOURS.toMinutes(10) is 600, so streams up to 600 minutes get
                // TWENTY_MINUTE. Every longer duration gives FORTY_MINUTE, because the last two
                // branches return the same value.
                durationMins <= TimeUnit.HOURS.toMinutes(10) -> TimeSeriesGranularity.TWENTY_MINUTE
                durationMins < TimeUnit.HOURS.toMinutes(20) -> TimeSeriesGranularity.FORTY_MINUTE
                else -> TimeSeriesGranularity.FORTY_MINUTE
            }
        }
    }

    /**
     * Each constant selects the title, subtitle, marker text, entry processing and tracking key
     * used throughout Builder.
     */
    enum class TimeSeriesType {
        AverageViewers,
        LiveViews,
        NewFollows,
        NewSubscriptions,
        UniqueChatters,
        ChatMessages,
        AdBreaksInSeconds,
        ClipsCreated,
        ClipViews
    }
}
