/*
 * Supplies the stream summary screen's injected values from the fragment's argument bundle: a
 * fixed screen name, an insights medium label picked from notification flags, an optional content
 * string, and a StreamTime built from start and end millisecond values. Every provider that reads
 * the bundle gets it from provideArgs, so they all see the same arguments.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.creator.analytics.network.CreatorAnalyticsApiModule
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryFragment
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime
import tv.twitch.android.util.CoreDateUtil
import javax.inject.Named

@Module(includes = [CreatorAnalyticsApiModule::class])
class CreatorAnalyticsStreamSummaryFragmentModule {
    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "creator_analytics"

    @Provides
    @Named("insightsMedium")
    fun provideMediumName(args: Bundle, dateUtil: CoreDateUtil): String {
        val pushNotification = args.getBoolean("fromPushNotification", false)
        val deepLink = args.getBoolean("fromDeepLink", false)
        // Push notification is checked first, so a bundle with both flags set yields
        // push_notification; with neither flag the result is creator_mode_home.
        return when {
            pushNotification -> "push_notification"
            deepLink -> "email_notification"
            else -> "creator_mode_home"
        }
    }

    @Provides
    @Named("streamSummaryContent")
    fun provideContentName(args: Bundle): String? =
        args.getString("content")

    @Provides
    fun provideArgs(fragment: CreatorAnalyticsStreamSummaryFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    fun provideStreamTime(args: Bundle, dateUtil: CoreDateUtil): StreamTime {
        // A missing key reads as 0L, so absent times are passed to getDateFromMillis as zero.
        val startTimeFromBundle = args.getLong("startTime")
        val endTimeFromBundle = args.getLong("endTime")
        val startDate = dateUtil.getDateFromMillis(startTimeFromBundle)
        val endDate = dateUtil.getDateFromMillis(endTimeFromBundle)
        return StreamTime(startDate, endDate)
    }
}
