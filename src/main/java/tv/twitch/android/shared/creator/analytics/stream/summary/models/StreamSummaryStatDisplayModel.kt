/*
 * Turns one stream summary statistic into display text and colors. A caller sets the stat type,
 * raw value and optional secondary value on Builder, then build derives the title, value,
 * subtitle, trend color and arrow flag, most of them from one computed delta. For StreamDuration
 * the secondary value is the previous stream's length in milliseconds and the delta is computed
 * from it; for the other types it is taken as the delta itself.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.resources.R.color
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R

data class StreamSummaryStatDisplayModel(val titleString: String,
                                    val subtitleString: String?,
                                    val valueString: String,
                                    @get:ColorInt
                                    val trendColor: Int,
                                    val showTrendIndicator: Boolean, private val deltaString: String?, val trackingString: String?) {

/**
 * type and rawValue are lateinit, so both must be set before build or it throws.
 */
class Builder(private val context: Context) {
    private lateinit var type: StreamSummaryStatType
    private lateinit var rawValue: Any
    private var secondaryValue: Any? = null

    fun type(type: StreamSummaryStatType) = apply { this.type = type }

    fun rawValue(value: Any) = apply { this.rawValue = value }

    fun secondaryValue(value: Any?) = apply { this.secondaryValue = value }

    /**
     * Only StreamDuration gets a tracking string, and the delta string goes into the private
     * deltaString field.
     */
    fun build() = StreamSummaryStatDisplayModel(type.titleString(context), subTitleString(), valueString(), trendColorId(), trendIndicator(), normalizedDeltaString(),if(type == StreamSummaryStatType.StreamDuration) "quest" else null)

    private fun subTitleString(): String? {
        return when (type) {
            StreamSummaryStatType.StreamDuration -> {
                // The subtitle shows the previous stream's length, not the difference, and it is
                // null when secondaryValue is missing or not a Long.
                val timeString = (secondaryValue as? Long)?.let {
                    DateUtil.formatTimespanFromTimeUnit(it, TimeUnit.MILLISECONDS, context, shortform = true)
                }

                timeString?.let {
                    context.getString(R.string.summary_title_last_stream, it)
                }
            }
            else -> {
                normalizedDeltaString()?.let {
                    context.getString(R.string.summary_title_difference_from_last, it)
                }
            }
        }
    }

    private fun valueString(): String = when (type) {
        StreamSummaryStatType.StreamDuration -> {
            // rawValue must be a Long here or the cast throws.
            DateUtil.formatTimespanFromTimeUnit(rawValue as Long, TimeUnit.MILLISECONDS, context, shortform = true)
        }
        StreamSummaryStatType.AverageViewers,
        StreamSummaryStatType.UniqueViewers,
        StreamSummaryStatType.UniqueChatters,
        StreamSummaryStatType.MaxViewers,
        StreamSummaryStatType.LiveViews,
        StreamSummaryStatType.NewFollowers,
        StreamSummaryStatType.NewSubscriptions,
        StreamSummaryStatType.ClipsCreated -> rawValue.toString()
    }

    private fun trendColorId(): Int {
        // Only a positive delta gets the positive color, while zero, negative and null deltas all
        // use text_alt_2.
        val trendColor = normalizedDelta()?.let {
            if (it > 0) {
                color.data_indicator_positive
            } else {
                color.text_alt_2
            }
        }
        return ContextCompat.getColor(context, trendColor ?: color.text_alt_2)
    }

    private fun trendIndicator(): Boolean {
        return normalizedDelta()?.let { delta ->
            delta > 0
        } ?: false
    }

    private fun normalizedDelta(): Int? {
        return when (type) {
            StreamSummaryStatType.StreamDuration -> {
                val streamTime = rawValue as Long
                // A missing previous duration counts as zero, so this delta is never null; for
                // example 5_400_000 against 3_600_000 gives 1_800_000.
                val compareToTime = (secondaryValue as? Long) ?: 0L
                (streamTime.toInt() - compareToTime.toInt())
            }
            // The Double is truncated toward zero, so 2.7 becomes 2 and -0.5 becomes 0.
            StreamSummaryStatType.AverageViewers -> (secondaryValue as? Double)?.toInt()
            else -> {
                // A secondaryValue that is not an Int yields a null delta, which leaves the
                // subtitle null and the trend neutral.
                secondaryValue as? Int
            }
        }
    }

    private fun normalizedDeltaString(): String? {
        return normalizedDelta()?.let {
            // Zero counts as non-negative and uses the positive format, while a negative Int
            // already carries its minus sign in toString, so -3 becomes "-3".
            if (it >= 0) {
                context.getString(R.string.summary_stat_positive, it)
            } else {
                it.toString()
            }
        }
    }
}
}
