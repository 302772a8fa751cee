/*
 * Formats a VOD's date as relative-time text, parsing the published date or else the creation
 * date, then falling back to createdAtMus read as seconds since the epoch, and finally to an empty
 * string.
 */
@file:JvmName("VodUtils")

package tv.twitch.android.shared.ui.cards

import android.content.Context
import java.text.ParseException
import java.util.Date
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.util.CoreDateUtil

fun VodModelBase.getRelativeDate(context: Context): CharSequence? {
    val date = getDate()
    return date?.let {
        DateUtil.getRelativeTimeDate(context, it)
    }
        ?: createdAtMus?.toLong()?.let {
            DateUtil.getRelativeTimeDate(context, Date(TimeUnit.SECONDS.toMillis(it)))
        }
        ?: ""
}

fun VodModelBase.getDate(): Date? {
    val dateString = publishedAt ?: createdAt
    return dateString?.let { tryToParseDate(dateString) }
}

private fun tryToParseDate(dateString: String): Date? {
    var parsedDate: Date? = null
    try {
        // A ParseException from the parser is swallowed, so bad input just yields null.
        parsedDate = CoreDateUtil().getStandardizeDateString(dateString)
    } catch (e: ParseException) {
    }

    return parsedDate
}
