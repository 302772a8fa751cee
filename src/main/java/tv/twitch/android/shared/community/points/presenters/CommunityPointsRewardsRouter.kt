/*
 * Shows the rewards drawer's two dialog fragments. Each method passes its inputs as bundle
 * arguments under fixed keys and shows the fragment under its own fixed tag.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.shared.community.points.ui.CommunityPointsBottomSheetDialogFragment
import tv.twitch.android.shared.community.points.ui.CommunityPointsEarningsDialogFragment

/**
 * Opens the rewards drawer's sheets: its options (FAQ, report) and the viewer's earnings.
 */
class CommunityPointsRewardsRouter @Inject constructor() {
    fun showRewardOptionsDialog(activity: FragmentActivity, channelInfo: ChannelInfo) {
        CommunityPointsBottomSheetDialogFragment().apply {
            // The key strings must match the ones the fragments read their arguments under.
            arguments = bundleOf("channelInfo" to channelInfo)
        }.show(activity.supportFragmentManager, OPTIONS_TAG)
    }

    /**
     * Either value may be null, and it is put into the bundle as null.
     */
    fun showEarningsDialog(activity: FragmentActivity, earnings: CommunityPointsEarnings?, pointsName: String?) {
        CommunityPointsEarningsDialogFragment().apply {
            arguments = bundleOf(
                "parcelableCommunityPointsEarnings" to earnings,
                "stringCommunityPointsName" to pointsName
            )
        }.show(activity.supportFragmentManager, EARNINGS_TAG)
    }

    /**
     * The fragment manager tags, one for each dialog.
     */
    private companion object {
        const val OPTIONS_TAG = "CommunityPointsRewardOptions"
        const val EARNINGS_TAG = "CommunityPointsEarnings"
    }
}
