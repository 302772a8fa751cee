package tv.twitch.android.shared.ui.cards

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.clips.ClipAsset

private fun parseUtc(value: String?, pattern: String) = value?.let {
    try {
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
    } catch (e: ParseException) {
        null
    }
}

/**
 * The clip's creation date in the user's locale (a medium date), or the raw string when it is not
 * an ISO-8601 time.
 */
fun ClipAsset.getFormattedCreatedAtString(): String =
    parseUtc(createdAtString, "yyyy-MM-dd'T'HH:mm:ss'Z'")?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
        ?: createdAtString

/**
 * When the collection was last updated, in epoch milliseconds; 0 when unknown.
 */
fun CollectionModel.updatedAtTimestampMs(): Long =
    parseUtc(updatedAt, CollectionModel.SIMPLE_DATE_FORMAT_STRING)?.time ?: 0L
