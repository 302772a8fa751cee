/*
 * Says whether contributing is allowed. Disabled carries an Int reason, and Enabled carries two
 * Int amounts.
 */
package tv.twitch.android.shared.community.points.models

sealed class ContributionState {
    data class Disabled(val reasonDisabledString: Int) : ContributionState()
    data class Enabled(val leftAmount: Int, val rightAmount: Int) : ContributionState()
}
