/*
 * Turns one stream's notification counts, plus optional counts from the previous stream, into
 * display strings and styled spannables for a notification-performance card. The Builder's
 * buildWithParams copies every argument into its mutable fields and then calls private helpers
 * that read those fields. Those helpers produce the stream time, the quoted notification text and
 * two item models. Engagements compares raw engagement counts between the two streams, while
 * FollowerReach compares the percentage of followers notified. A missing previous value counts as
 * zero, so with no prior stream the whole current value is shown as the change.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import android.text.Spannable
import java.util.Date
import tv.twitch.android.app.core.ContextCompatHelper
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.core.resources.R as ResourcesR

/**
 * trackingString keeps its default when built through Builder, because buildWithParams passes only
 * the first four arguments.
 */
class NotificationPerformanceDisplayModel(
    val streamTime: String,
    val notificationText: String,
    val engagements: NotificationItemDisplayModel.Engagements,
    val followers: NotificationItemDisplayModel.FollowerReach,
    val trackingString: String = "how_did_notifications_perform"
) {
    /**
     * Both subclasses carry identical fields, so the UI can render either through this common type
     * while the subtype says which metric it is.
     */
    sealed class NotificationItemDisplayModel {
        abstract val title: String
        abstract val description: String
        abstract val valueText: String
        abstract val isPositiveChange: Boolean
        abstract val changeText: Spannable
        abstract val extraInfo: Spannable

        data class Engagements(
            override val title: String,
            override val description: String,
            override val valueText: String,
            override val isPositiveChange: Boolean,
            override val changeText: Spannable,
            override val extraInfo: Spannable
        ) : NotificationItemDisplayModel()

        data class FollowerReach(
            override val title: String,
            override val description: String,
            override val valueText: String,
            override val isPositiveChange: Boolean,
            override val changeText: Spannable,
            override val extraInfo: Spannable
        ) : NotificationItemDisplayModel()
    }

    class Builder(
        private val context: Context,
        private val contextCompatHelper: ContextCompatHelper,
        private val annotationSpanHelper: AnnotationSpanHelper,
        private val localizedDateUtil: LocalizedDateUtil
    ) {
        /**
         * These stay uninitialized until buildWithParams assigns them, so a helper that read them
         * earlier would throw.
         */
        private lateinit var notificationText: String
        private lateinit var streamTime: Date
        private var followers: Int = 0
        private var engagements: Int = 0
        private var notifications: Int = 0
        /**
         * Null means no previous stream data; every comparison below treats it as zero.
         */
        private var previousFollowers: Int? = null
        private var previousEngagements: Int? = null
        private var previousNotifications: Int? = null

        /**
         * Every field is overwritten on each call, so one Builder can be reused, and no value
         * carries over from an earlier call. The assignments must come before the helper calls in
         * the return expression, since the helpers read only the fields.
         */
        fun buildWithParams(
            notificationText: String,
            streamTime: Date,
            followers: Int,
            engagements: Int,
            notifications: Int,
            previousFollowers: Int?,
            previousEngagements: Int?,
            previousNotifications: Int?
        ): NotificationPerformanceDisplayModel {
            this.notificationText = notificationText
            this.streamTime = streamTime
            this.followers = followers
            this.engagements = engagements
            this.notifications = notifications
            this.previousFollowers = previousFollowers
            this.previousEngagements = previousEngagements
            this.previousNotifications = previousNotifications
            return NotificationPerformanceDisplayModel(
                formattedStreamTime(),
                goLiveNotificationText(),
                getEngagements(),
                getFollows()
            )
        }

        private fun getEngagements(): NotificationItemDisplayModel.Engagements {
            val engagementsTitle = context.getString(R.string.notification_engagements_title)
            val engagementsDescription = context.getString(R.string.notification_engagements_description)
            val engagementsValueText = followerEngagements()
            val isEngagementsChangePositive = isEngagementsChangePositive()
            val ofEngagementsChangeText = followerEngagementsChange()
            val extraInfo = ofTotalNotificationSent()

            return NotificationItemDisplayModel.Engagements(
                engagementsTitle,
                engagementsDescription,
                engagementsValueText,
                isEngagementsChangePositive,
                ofEngagementsChangeText,
                extraInfo
            )
        }

        private fun getFollows(): NotificationItemDisplayModel.FollowerReach {
            val followersTitle = context.getString(R.string.notification_follower_reach_title)
            val followersDescription = context.getString(R.string.notification_follower_reach_description)
            val followersValueText = followersNotified()
            val isFollowersChangePositive = isFollowersNotifiedChangePositive()
            val followersChangeText = followersNotifiedChange()
            val extraInfo = followersNotifiedRatio()

            return NotificationItemDisplayModel.FollowerReach(
                followersTitle,
                followersDescription,
                followersValueText,
                isFollowersChangePositive,
                followersChangeText,
                extraInfo
            )
        }

        /**
         * Returns numerator as a percentage of denominator, or 0.0 when either value is null or
         * the denominator is zero. For example, 250 notified of 1000 followers gives 25.0.
         */
        private fun getPercentage(numerator: Int?, denominator: Int?): Double {
            return NullableUtils.ifNotNull(numerator, denominator) { numeratorData, denominatorData ->
                if (denominatorData == 0) 0.0 else numeratorData / denominatorData.toDouble() * 100
            }?.toDouble() ?: 0.0
        }

        /**
         * Falls back to an empty string when the date utility returns null.
         */
        private fun formattedStreamTime() = localizedDateUtil.localizedCompactDayDateTime(streamTime) ?: ""

        /**
         * An empty notification text stays empty rather than becoming an empty pair of quotes.
         */
        private fun goLiveNotificationText() =
            if (notificationText.isNullOrEmpty()) "" else context.getString(R.string.quoted_text, notificationText)

        private fun followerEngagements() = context.getString(R.string.notification_engagements_total, engagements)

        /**
         * For example, 40 engagements against 55 previously gives -15, which is not positive. With
         * no previous value, any engagement count above zero is positive.
         */
        private fun isEngagementsChangePositive() = engagements - (previousEngagements ?: 0) > 0

        /**
         * A zero difference shows the no-change text instead of a signed number.
         */
        private fun followerEngagementsChange(): Spannable {
            val engagementsDiff = engagements - (previousEngagements ?: 0)
            return if (engagementsDiff == 0) {
                annotationSpanHelper.createAnnotatedSpannable(
                    R.string.summary_no_change,
                    mapOf("difference" to AnnotationSpanArgType.Bold)
                )
            } else {
                // The raw signed difference is passed as text, so a drop shows as, for example,
                // "-15".
                differenceSpannable(engagementsDiff.toString(), isEngagementsChangePositive())
            }
        }

        /**
         * The bold "sent" annotation styles the notification count inserted into the string.
         */
        private fun ofTotalNotificationSent() = annotationSpanHelper.createAnnotatedSpannable(
            R.string.notification_engagements_sent,
            mapOf("sent" to AnnotationSpanArgType.Bold),
            notifications.toString()
        )

        /**
         * The headline value is the share of followers who were notified, not a count.
         */
        private fun followersNotified() = context.getString(
            R.string.stream_summary_percentage_float,
            getPercentage(notifications, followers)
        )

        /**
         * If the previous stream had no data or zero followers, its percentage is 0.0, so any
         * current share above zero counts as an increase.
         */
        private fun isFollowersNotifiedChangePositive() =
            getPercentage(notifications, followers) - getPercentage(previousNotifications, previousFollowers) > 0

        /**
         * Example: 25.0% now against 20.0% before gives 5.0, formatted with the same percentage
         * string as the headline value. The exact 0.0 test selects the no-change text only when
         * both percentages are identical.
         */
        private fun followersNotifiedChange(): Spannable {
            val followersChange = getPercentage(notifications, followers) - getPercentage(previousNotifications, previousFollowers)
            return if (followersChange == 0.0) {
                annotationSpanHelper.createAnnotatedSpannable(
                    R.string.summary_no_change,
                    mapOf("difference" to AnnotationSpanArgType.Bold)
                )
            } else {
                differenceSpannable(context.getString(R.string.stream_summary_percentage_float, followersChange), isFollowersNotifiedChangePositive())
            }
        }

        /**
         * Only an increase gets the positive indicator color. Decreases use the base text color,
         * and the zero case never reaches here because both callers handle it first.
         */
        private fun differenceSpannable(formattedChangePercent: String, isPositive: Boolean): Spannable {
            val changeColor = if (isPositive) {
                ResourcesR.color.data_indicator_positive
            } else {
                ResourcesR.color.text_base
            }.let { contextCompatHelper.getColor(context, it) }

            return annotationSpanHelper.createAnnotatedSpannable(
                R.string.notification_change_from_last_stream,
                mapOf("difference" to AnnotationSpanArgType.ForegroundColorBold(changeColor)),
                formattedChangePercent
            )
        }

        /**
         * Both counts are inserted as plain integers and bolded through their named annotations.
         */
        private fun followersNotifiedRatio() = annotationSpanHelper.createAnnotatedSpannable(
            R.string.notification_follower_reach_ratio,
            mapOf(
                "notified" to AnnotationSpanArgType.Bold,
                "followers" to AnnotationSpanArgType.Bold
            ),
            notifications.toString(),
            followers.toString()
        )
    }
}
