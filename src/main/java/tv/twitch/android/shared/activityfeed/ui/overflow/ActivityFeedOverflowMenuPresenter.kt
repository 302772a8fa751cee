/*
 * Drives a bottom-sheet overflow menu for one channel in the activity feed. show and hide push a
 * shown or hidden state, and each state change either renders and opens the sheet or hides it. Row
 * taps come back as view events and become follow, unfollow or report actions, and each of these
 * closes the menu first. Nothing appears until attachViewDelegates runs, because that method wires
 * the sheet listener, the event and extra-view subscriptions, and then attaches the view.
 */
package tv.twitch.android.shared.activityfeed.ui.overflow

import android.content.ContextWrapper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedOverflowMenuInfo
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.ToastUtil

/**
 * @param context The context to use strings from
 */
class ActivityFeedOverflowMenuPresenter @Inject constructor(
    private val context: ContextWrapper,
    private val extraViewContainer: ExtraViewContainer?,
    private val followsManager: FollowsManager,
    private val router: ActivityFeedRouter,
    private val toastUtilLazy: dagger.Lazy<ToastUtil>,
    @param:Named("screenName") private val screenName: String,
    private val chatTracker: ChatTracker,
    private val accountManager: TwitchAccountManager,
) : RxPresenter<OverflowMenuViewState, ActivityFeedOverflowMenuViewDelegate>() {

    private var overflowViewDelegate: ActivityFeedOverflowMenuViewDelegate? = null
    /**
     * Null until attachViewDelegates runs. While it is null, a shown state still renders the view,
     * but no sheet is opened or hidden and nothing is tracked.
     */
    internal var bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate? = null

    init {
        // Each pairing of the attached view with the latest state goes through
        // onViewAndStateChanged.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }
    }

    private fun onViewAndStateChanged(
            viewDelegate: ActivityFeedOverflowMenuViewDelegate,
            viewState: OverflowMenuViewState,
    ) {
        when (viewState) {
            is OverflowMenuViewState.OverflowMenuShownState -> {
                viewDelegate.render(viewState)

                // Comparing with false skips the block both when no sheet is attached and when
                // this view is already showing. A repeated shown state while the menu is open
                // therefore only re-renders and does not reopen the sheet or track again.
                if (bottomSheetViewDelegate?.isShowingView(viewDelegate) == false) {
                    bottomSheetViewDelegate?.show(viewDelegate)

                    // Tracked only when the sheet moves from not showing to showing. The signed-in
                    // account is sent as the channel and the menu's channel as the target, with
                    // both role flags fixed to true.
                    chatTracker.trackChatUserDialogOpen(
                            channelId = accountManager.userId.toString(),
                            channelLogin = accountManager.username,
                            targetLogin = viewState.channelInfo.name,
                            targetUserId = viewState.channelInfo.id.toString(),
                            isModerator = true,
                            isBroadcaster = true,
                            profileCardLocation = ProfileCardLocation.ActivityFeed,
                    )
                }
            }
            is OverflowMenuViewState.OverflowMenuHiddenState -> {
                bottomSheetViewDelegate?.hide()
            }
        }
    }

    fun show(overflowInfo: ActivityFeedOverflowMenuInfo) {
        // The display name is formatted here from both the display name and the login name, so the
        // view only sets text. The follow flag is copied from the info, and nothing in this class
        // changes it after a follow or unfollow.
        pushState(
                OverflowMenuViewState.OverflowMenuShownState(
                        channelInfo = overflowInfo.channelInfo,
                        internationalizedDisplayName = DisplayNameFormatter.internationalizedDisplayName(
                                context,
                                overflowInfo.channelInfo.displayName,
                                overflowInfo.channelInfo.name),
                        avatarUrl = overflowInfo.avatarUrl,
                        bannerUrl = overflowInfo.bannerUrl,
                        isFollowingUser = overflowInfo.isFollowingUser
                )
        )
    }

    fun hide() {
        pushState(OverflowMenuViewState.OverflowMenuHiddenState)
    }

    /**
     * The sheet listener added here is not removed by this method. The event and active-state
     * subscriptions end when the view detaches.
     */
    fun attachViewDelegates(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
                            activityFeedOverflowViewDelegate: ActivityFeedOverflowMenuViewDelegate) {
        this.bottomSheetViewDelegate = bottomSheetViewDelegate
        overflowViewDelegate = activityFeedOverflowViewDelegate

        // A collapse from any cause, including a user drag, pushes the hidden state, which in turn
        // calls hide on the sheet.
        bottomSheetViewDelegate.addBottomSheetStateChangedListener(object : BottomSheetBehaviorViewDelegate.BottomSheetStateChangedListener {
            override fun onStateChanged(sheet: View, newState: Int) {
                // Hide the menu once the sheet has collapsed
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    pushState(OverflowMenuViewState.OverflowMenuHiddenState)
                }
            }
        })

        directSubscribe(activityFeedOverflowViewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { viewEvent ->
            when (viewEvent) {
                is OverflowMenuViewEvent.UserFollowedViewEvent -> followUser(viewEvent.channelInfo)
                is OverflowMenuViewEvent.UserUnfollowedViewEvent -> unfollowUser(viewEvent.channelInfo)
                is OverflowMenuViewEvent.UserReportedViewEvent -> reportUser(viewEvent.channelInfo)
            }
        }

        // Only when a container exists: the sheet's content view is added to it while the
        // container is active and removed when it is not. The qualified name reaches the nullable
        // field, because the parameter with the same name shadows it.
        extraViewContainer?.apply {
            directSubscribe(onActiveObserver(), DisposeOn.VIEW_DETACHED) { isActive ->
                when (isActive) {
                    true -> this@ActivityFeedOverflowMenuPresenter.bottomSheetViewDelegate?.contentView?.let { addExtraView(it) }
                    else -> this@ActivityFeedOverflowMenuPresenter.bottomSheetViewDelegate?.contentView?.let { removeExtraView(it) }
                }
            }
        }

        // Attaching the view delegate starts the view and state updates
        attach(activityFeedOverflowViewDelegate)
    }

    fun onBackPressed(): Boolean {
        // Returns false when no sheet is attached, leaving the back press to the caller.
        return bottomSheetViewDelegate?.handleBackPress() == true
    }

    private fun followUser(info: ChannelInfo) {
        // The menu closes before the follow request finishes. Only a successful follow shows a
        // toast, with the display name filled into the string.
        hide()

        asyncSubscribe(followsManager.followChannelOrShowErrorToast(
                FollowProperties(
                        channelName = info.name,
                        channelId = info.id,
                        displayName = info.displayName,
                        screenName = screenName,
                        source = FollowLocation.MobileDashboard)), onSuccess = {
            toastUtilLazy.get().showToast(context.getString(R.string.followed_user, info.displayName))
        })
    }

    private fun unfollowUser(info: ChannelInfo) {
        // Same order as following: close first, then show a toast only on success. No failure
        // message is shown from here.
        hide()

        asyncSubscribe(followsManager.unfollowChannel(
                FollowProperties(
                        channelName = info.name,
                        channelId = info.id,
                        displayName = info.displayName,
                        screenName = screenName,
                        source = FollowLocation.MobileDashboard)), onSuccess = {
            toastUtilLazy.get().showToast(context.getString(R.string.unfollowed_user, info.displayName))
        })
    }

    private fun reportUser(info: ChannelInfo) {
        // Closes the menu, then opens the report flow for this channel, tagged with this screen's
        // name.
        hide()

        router.showReport(info, screenName)
    }
}
