/*
 * Sealed hierarchy for subscription notices; the cases differ only in which month counts go with
 * the plan.
 */
package tv.twitch.android.models.social

/**
 * Each case overrides plan, so callers holding the base type can read it without matching on the
 * case.
 */
sealed class SubscriptionNoticeInfo(open val plan: SubPlan) {
    data class NoTenureSubNoticeInfo(
        override val plan: SubPlan
    ) : SubscriptionNoticeInfo(plan)

    data class CumulativeSubNoticeInfo(
        val subCumulativeMonthCount: Int,
        override val plan: SubPlan
    ) : SubscriptionNoticeInfo(plan)

    data class StreakAndCumulativeSubNoticeInfo(
        val subStreakMonthCount: Int,
        val subCumulativeMonthCount: Int,
        override val plan: SubPlan
    ) : SubscriptionNoticeInfo(plan)
}
