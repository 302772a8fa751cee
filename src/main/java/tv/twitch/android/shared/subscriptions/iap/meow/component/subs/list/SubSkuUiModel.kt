package tv.twitch.android.shared.subscriptions.iap.meow.component.subs.list

/**
 * One offer of the not-subscribed page's list, by its sku.
 */
data class SubSkuUiModel(
    val id: String,
    val formattedSubCost: String,
    val monthLength: Int,
    val isComplimentaryPrimeRedeemable: Boolean,
    val isSelected: Boolean,
    val isThreeMonthsCommunityBundle: Boolean,
    val isPopularDuration: Boolean
)
