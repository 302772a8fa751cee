/*
 * Builds the community points view delegates from the injected FragmentActivity, which each one
 * uses as its Context. Each public factory wraps a creation lambda, and all three delegates share
 * the same CommunityPointsUtil. The reward flow and emote grid delegates inflate their own root
 * layouts with no parent before they are wrapped.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.mvp.viewfactory.viewDelegateFactory
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsContainerViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsEmoteGridViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardFlowViewDelegate
import tv.twitch.android.shared.ui.elements.list.EmoteWidth
import tv.twitch.android.shared.ui.elements.list.createEmoteListViewDelegate

class CommunityPointsViewFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val communityPointsUtil: CommunityPointsUtil
) {

    val containerViewDelegateFactory: ViewDelegateFactory<CommunityPointsContainerViewDelegate> = viewDelegateFactory { createContainerViewDelegate(activity) }
    val rewardFlowViewDelegateFactory: ViewDelegateFactory<CommunityPointsRewardFlowViewDelegate> = viewDelegateFactory { createRewardFlowViewDelegate(activity) }
    val subEmotesGridViewFactory: ViewDelegateFactory<CommunityPointsEmoteGridViewDelegate> = viewDelegateFactory { createSubEmotesGridViewDelegate(activity) }

    private fun createContainerViewDelegate(context: Context): CommunityPointsContainerViewDelegate {
        return CommunityPointsContainerViewDelegate(context, communityPointsUtil)
    }

    private fun createRewardFlowViewDelegate(context: Context): CommunityPointsRewardFlowViewDelegate {
        // The error screen layout is inflated with a null parent and used as the delegate's root
        // container. Because there is no parent, its root layout params are not resolved against
        // one.
        val fragmentContainer = LayoutInflater.from(context).inflate(
            R.layout.community_points_error_screen,
            null
        )

        return CommunityPointsRewardFlowViewDelegate(context, fragmentContainer, communityPointsUtil)
    }

    private fun createSubEmotesGridViewDelegate(context: Context): CommunityPointsEmoteGridViewDelegate {
        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(R.layout.community_points_emotes_grid, null)
        // Builds the shared emote list delegate inside the grid layout's emote_grid_container,
        // sizing cells with the EMOTE_PICKER width.
        val viewDelegate = createEmoteListViewDelegate(
            inflater,
            container,
            context,
            R.id.emote_grid_container,
            EmoteWidth.EMOTE_PICKER
        )

        // Keeps the grid out of nested scrolling, so it does not scroll in step with a scrolling
        // parent.
        viewDelegate.gridView.isNestedScrollingEnabled = false
        viewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.community_points_emote_recycler)
        return CommunityPointsEmoteGridViewDelegate(context, container, viewDelegate)
    }
}
