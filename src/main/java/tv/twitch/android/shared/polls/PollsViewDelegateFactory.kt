/*
 * Supplies the two view delegate factories used by the polls UI. Each public property passes a
 * lambda to viewDelegateFactory that calls a private builder. The voting builder needs the
 * activity, the alert dialog factory, the polls preferences file and the community points util.
 * The banner builder needs only the activity.
 */
package tv.twitch.android.shared.polls

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.polls.voting.PollsVotingViewDelegate
import tv.twitch.android.shared.preferences.PollsPreferencesFile
import javax.inject.Inject

class PollsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val pollsAlertDialogFactory: PollsAlertDialogFactory,
    private val pollsPreferencesFile: PollsPreferencesFile,
    private val communityPointsUtil: CommunityPointsUtil,
) {
    /**
     * The lambda defers building until the factory asks for a view, so each created delegate comes
     * from PollsVotingViewDelegate.createPollsVoteViewDelegate with these injected dependencies.
     */
    val votingViewDelegateFactory: ViewDelegateFactory<PollsVotingViewDelegate> = viewDelegateFactory {
        createVotingViewDelegate()
    }

    /**
     * Consumed by PollBannerPresenter, which registers this factory with its container and hands
     * it to the highlight provider.
     */
    val bannerViewDelegateFactory: ViewDelegateFactory<DefaultCommunityHighlightViewDelegate> = viewDelegateFactory {
        createPollBanner()
    }

    private fun createVotingViewDelegate(): PollsVotingViewDelegate {
        return PollsVotingViewDelegate.createPollsVoteViewDelegate(
            activity,
            pollsAlertDialogFactory,
            pollsPreferencesFile,
            communityPointsUtil,
        )
    }

    private fun createPollBanner(): DefaultCommunityHighlightViewDelegate {
        return DefaultCommunityHighlightViewDelegate(activity)
    }
}
