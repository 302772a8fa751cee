/*
 * Picks which kind of tenure a subscription notice shows, converting its plan with toSubPlan in
 * every branch.
 */
package tv.twitch.android.shared.subscriptions.parsers

import javax.inject.Inject
import tv.twitch.android.models.social.SubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.toSubPlan
import tv.twitch.chat.library.model.ChatSubscriptionNotice

class SubscriptionNoticeInfoParser @Inject constructor() {
    fun toSubscriptionNoticeInfo(subNotice: ChatSubscriptionNotice): SubscriptionNoticeInfo {
        // Branch order matters: a shown streak wins first; otherwise only cumulative months above
        // 1 are reported, so a streak of 0 with 5 cumulative months gives CumulativeSubNoticeInfo,
        // while 1 cumulative month falls through to NoTenureSubNoticeInfo.
        return when {
            subNotice.shouldShowSubStreak && subNotice.subStreakMonthCount > 0 -> {
                SubscriptionNoticeInfo.StreakAndCumulativeSubNoticeInfo(
                    subNotice.subStreakMonthCount,
                    subNotice.subCumulativeMonthCount,
                    subNotice.plan.toSubPlan()
                )
            }

            subNotice.subCumulativeMonthCount > 1 -> {
                SubscriptionNoticeInfo.CumulativeSubNoticeInfo(
                    subNotice.subCumulativeMonthCount,
                    subNotice.plan.toSubPlan()
                )
            }
            else -> {
                SubscriptionNoticeInfo.NoTenureSubNoticeInfo(subNotice.plan.toSubPlan())
            }
        }
    }
}
