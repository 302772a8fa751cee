package tv.twitch.android.shared.subscriptions.iap.meow.component.details.overview

import tv.twitch.android.shared.meow.helpers.BitmapResult

/**
 * What the subscribed page's overview shows: the standing of the subscription, its tenure and
 * next anniversary, and the badge progress.
 */
data class SubscribedOverviewSectionUiModel(
    val title: String,
    val subscriptionStatusMessage: String?,
    val tenureInMonthsMessage: String?,
    val anniversaryCountdownMessage: String?,
    val sectionTitle: String,
    val subscribedSubBadgeAssets: BitmapResult?,
    val progressBarLabel: String?,
    val manageSubDialogTitle: String
)
