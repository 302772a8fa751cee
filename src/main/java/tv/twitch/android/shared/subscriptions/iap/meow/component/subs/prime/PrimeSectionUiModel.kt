package tv.twitch.android.shared.subscriptions.iap.meow.component.subs.prime

import tv.twitch.android.core.strings.StringResource

/**
 * The Prime part of the not-subscribed page, one case for each standing of the viewer's Prime
 * account.
 */
sealed class PrimeSectionUiModel {
    data class PrimeConnectedAndAvailable(val isUserPrimeEligible: Boolean) : PrimeSectionUiModel()
    data class PrimeConnectedAndUsed(val primeNotYetAvailableText: StringResource) : PrimeSectionUiModel()
    object PrimeNotConnected : PrimeSectionUiModel()
    object PrimeNotEligible : PrimeSectionUiModel()
}
