/*
 * Models browse display ad eligibility; Turbo is the only ineligible case.
 */
package tv.twitch.android.shared.ads.models.edge.api

sealed class BrowseDisplayAdEligibilityCheck {
    object Eligible : BrowseDisplayAdEligibilityCheck()

    sealed class Ineligible : BrowseDisplayAdEligibilityCheck() {
        object Turbo : Ineligible()
    }
}
