/*
 * Runs the chat column of a channel profile screen. It registers the chat view, community points,
 * leaderboard and an optional cast mini-controller as sub presenters, then turns their events into
 * bottom sheet content, subscription dialogs or bits purchase flows. The constructor starts
 * listening for bits purchase requests and for chat becoming connected and active, which triggers
 * page-view tracking. `attach` must be called with the view delegate before chat, chat
 * restrictions, community points and the leaderboard are bound. The leaderboard pager, the
 * community points overlay and the bits purchase view all show their content through the one
 * `bottomSheetDelegate`.
 */
package tv.twitch.android.feature.profile.chat

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.app.core.Device
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.models.subscriptions.toSubscriptionChannelModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.routing.routers.BitsRouter
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.bits.BitsPurchaseViewDelegate
import tv.twitch.android.shared.bits.ChatCommerceRequest
import tv.twitch.android.shared.bits.billing.BitsPurchasePresenter
import tv.twitch.android.shared.chat.ChatViewPresenter
import tv.twitch.android.shared.chat.chatuserdialog.OptionsToShow
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter
import tv.twitch.android.shared.community.points.presenters.LiveChannelCommunityPointsPresenter
import tv.twitch.android.shared.leaderboards.ILeaderboardsPresenter
import tv.twitch.android.shared.leaderboards.LeaderboardsExperimentPresenter
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerDisplay
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Optional
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.safeSubscribe

class ChannelChatPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val channel: ChannelInfo,
    private val bitsPurchasePresenterProvider: Provider<BitsPurchasePresenter>,
    private val bottomSheetDelegate: BottomSheetBehaviorViewDelegate,
    private val device: Device,
    private val pageViewTracker: PageViewTracker,
    chatConnectionController: IChatConnectionController,
    private val chatViewPresenter: ChatViewPresenter,
    twitchMinicontrollerPresenterOptional: Optional<TwitchMiniControllerPresenter>,
    private val subscriptionRouter: SubscriptionRouter,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar,
    private val browserRouter: BrowserRouter,
    private val subscriptionTracker: ISubscriptionTracker,
    private val liveChannelCommunityPointsPresenter: LiveChannelCommunityPointsPresenter,
    private val leaderboardsPresenter: LeaderboardsExperimentPresenter,
    private val chatRestrictionsDisplayTypeProvider: DataProvider<ChatRestrictionsDisplayType>,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>,
    private val viewModel: ProfileFragmentsViewModel,
    @Named private val collapseActionBar: Boolean,
    private val chatCommerceRequestProvider: DataProvider<ChatCommerceRequest>,
    private val experimentHelper: ExperimentHelper,
    private val bitsRouter: BitsRouter,
) : BasePresenter() {
    /**
     * Stays null until `attach`; while it is null, the bits purchase path skips moving the sheet
     * content into the view's container.
     */
    private var viewDelegate: ChannelChatViewDelegate? = null
    /**
     * Built only on first access, which happens on the non-experiment bits purchase path, and
     * registered as a sub presenter at that point so it receives lifecycle events from then on.
     */
    private val bitsPurchasePresenter: BitsPurchasePresenter by lazy {
        bitsPurchasePresenterProvider.get().apply {
            this@ChannelChatPresenter.registerSubPresentersForLifecycleEvents(this)
        }
    }

    /**
     * Kept as one lambda instance so each bits purchase sheet gets the same close listener, which
     * simply hides the sheet.
     */
    private val hideBottomSheetListener: () -> Unit = { bottomSheetDelegate.hide() }

    init {
        // Register sub presenters for lifecycle events
        registerSubPresentersForLifecycleEvents(
            liveChannelCommunityPointsPresenter,
            chatViewPresenter,
            leaderboardsPresenter
        )
        // The mini-controller gets lifecycle events only when the optional actually holds a
        // presenter.
        twitchMinicontrollerPresenterOptional.ifPresent {
            registerSubPresenterForLifecycleEvents(
                it
            )
        }

        // Subscribed from the constructor rather than from `attach`, so bits purchase requests are
        // handled even before a view delegate exists.
        observeBitsPurchaseRequests()

        // Narrows connection states to `Connected`, then switches to the chat view's active flag
        // and keeps only `true`. A newer `Connected` state drops the previous active stream. Each
        // remaining `true` tracks a page view and may collapse the action bar.
        chatConnectionController.chatConnectionStateObserver(channel.id)
            .ofType(ChannelState.Connected::class.java)
            .switchMap { chatViewPresenter.onActiveObserver() }
            .filter { it }
            .asyncSubscribe {
                trackEvents()
                // `collapseActionBar` is an injected flag, so whether the action bar collapses is
                // decided by the caller's configuration.
                if (collapseActionBar) {
                    hasCollapsibleActionBar.collapseActionBar(true)
                }
            }
    }

    fun attach(
        viewDelegate: ChannelChatViewDelegate,
    ) {
        this.viewDelegate = viewDelegate
        chatViewPresenter.attachViewDelegate(viewDelegate.chatViewDelegate)
        chatViewPresenter.setWidgetContainer(viewDelegate.widgetContainer)
        // Each attach passes a newly generated random 32-character hexadecimal string as the
        // second argument, so two attaches never share that value.
        chatViewPresenter.setChannel(
            channel,
            RandomUtil.generateRandomHexadecimal32Characters(),
            null
        )
        chatViewPresenter.bindCommunityHighlights(channel)
        // Disposed when the view detaches. Only the `SUBSCRIBER` restriction opens the subscribe
        // dialog. Its optional CTA resource id becomes a `StringResource`, or stays null when the
        // restriction has no id.
        chatRestrictionsDisplayTypeProvider.dataObserver()
            .directSubscribe(
                DisposeOn.VIEW_DETACHED,
                {
                    if (it == ChatRestrictionsDisplayType.SUBSCRIBER) {
                        launchSubscriptionDialog(
                            it.ctaTextResId?.toInt()?.let { resId -> StringResource.fromStringId(resId) },
                            SubscriptionPageType.SubscribePageType
                        )
                    }
                }
            )
        bindCommunityPoints()
        setUpLeaderboard()
    }

    /**
     * Returns whatever the bottom sheet reports, so the caller can tell whether the sheet consumed
     * the back press.
     */
    fun onBackPressed(): Boolean {
        return bottomSheetDelegate.handleBackPress()
    }

    /**
     * Records the subscribe tap before opening the dialog. Both calls use the `PROFILE_OTHER`
     * screen, and `subscriptionPageType` selects a normal subscribe page or a gift page.
     */
    private fun launchSubscriptionDialog(
        subCtaText: StringResource?,
        subscriptionPageType: SubscriptionPageType
    ) {
        subscriptionTracker.trackTapSubscribe(
            SubscriptionScreen.PROFILE_OTHER,
            channel.id,
            false
        )
        subscriptionRouter.showSubscriptionPagerDialogFragment(
            activity,
            channel.toSubscriptionChannelModel(),
            subscriptionPageType,
            SubscriptionScreen.PROFILE_OTHER,
            false,
            SubscribeButtonTrackingMetadata(subCtaText),
            channelChatChatMode
        )
    }

    private fun setUpLeaderboard() {
        // Tracks whether the leaderboard pager is shown in the bottom sheet. While it is shown,
        // the pager listens for sheet state changes; a collapse hides the leaderboard, clears the
        // flag and drops the listener.
        val pagerDisplay = object : LeaderboardsPagerDisplay {
            private var disposable: Disposable? = null
            private var pagerDisplayed = false
            override fun isPagerDisplayed(): Boolean = pagerDisplayed

            private fun setPagerDisplayed(value: Boolean) {
                pagerDisplayed = value
            }

            override fun show(viewDelegate: BaseViewDelegate) {
                bottomSheetDelegate.show(viewDelegate)
                setPagerDisplayed(true)
                // Disposes any earlier state listener before subscribing again, so repeated `show`
                // calls leave a single listener instead of stacking them.
                disposable?.dispose()
                disposable = bottomSheetDelegate
                    .eventObserver()
                    .ofType(BottomSheetBehaviorViewDelegate.BottomSheetEvent.StateChanged::class.java)
                    .safeSubscribe { state ->
                        if (state.newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            leaderboardsPresenter.hide()
                            cleanUp()
                        }
                    }
            }

            // Only asks the sheet to hide. The flag and the listener are reset later, when the
            // sheet reports `STATE_COLLAPSED`.
            override fun hide() {
                bottomSheetDelegate.hide()
            }

            private fun cleanUp() {
                setPagerDisplayed(false)
                disposable?.dispose()
                disposable = null
            }
        }
        leaderboardsPresenter.attachLeaderboardPagerDisplayer(pagerDisplay)
        // Every leaderboard event first hides the pager and then starts its own flow: a gift
        // subscription dialog, the bits picker in the chat drawer, or the chat user dialog for the
        // clicked name.
        leaderboardsPresenter.observeLeaderboardEvents().directSubscribe(DisposeOn.VIEW_DETACHED) {
            when (it) {
                is ILeaderboardsPresenter.Event.GiftSubFlowRequested -> {
                    pagerDisplay.hide()
                    launchSubscriptionDialog(
                        it.buttonText,
                        SubscriptionPageType.GiftPageType
                    )
                }
                ILeaderboardsPresenter.Event.SendBitsFlowRequested -> {
                    pagerDisplay.hide()
                    chatDrawerRequestUpdater.pushUpdate(ChatDrawerRequest.ShowBitsPicker)
                }
                is ILeaderboardsPresenter.Event.UsernameClicked -> {
                    pagerDisplay.hide()
                    chatViewPresenter.showChatUserDialog(
                        it.username,
                        metadata = channelChatChatMode,
                        optionsToShow = OptionsToShow()
                    )
                }
            }
        }
    }

    /**
     * Inflates the community points UI, then maps its overlay show and hide requests onto the
     * shared bottom sheet until the view detaches.
     */
    private fun bindCommunityPoints() {
        liveChannelCommunityPointsPresenter.inflateAndBindCommunityPoints()
        liveChannelCommunityPointsPresenter.viewEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { presenterEvent ->
                when (presenterEvent) {
                    is LiveChannelCommunityPointsPresenter.ViewEvent.ShowCommunityPointsOverlayRequested -> {
                        bottomSheetDelegate.show(presenterEvent.viewDelegate)
                    }
                    is LiveChannelCommunityPointsPresenter.ViewEvent.HideCommunityPointsOverlayRequested -> {
                        bottomSheetDelegate.hide()
                    }
                }
            }
    }

    private fun observeBitsPurchaseRequests() {
        chatCommerceRequestProvider.dataObserver().directSubscribe { chatCommerceRequest ->
            if (chatCommerceRequest is ChatCommerceRequest.ShowBitsPurchaseListRequested) {
                // Amazon devices are sent to the bits purchase URL in a browser. All other devices
                // get the in-app purchase sheet or dialog, using the request's button text and
                // source screen.
                if (device.isAmazonDevice) {
                    browserRouter.launchBrowserWithUrl(
                        activity,
                        R.string.bits_purchase_url
                    )
                } else {
                    NullableUtils.ifNotNull(bottomSheetDelegate, channel) { _, _ ->
                        showBitsPurchaseBottomSheet(
                            chatCommerceRequest.buttonText,
                            chatCommerceRequest.sourceScreen
                        )
                    }
                }
            }
        }
    }

    /**
     * True only when the user is in the "on" group of the binary `MEOW_BITS_PURCHASE` experiment.
     */
    private fun isMeowBitsExperimentEnabled(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MEOW_BITS_PURCHASE)
    }

    private fun showBitsPurchaseBottomSheet(
        filteredSpeciesText: StringResource,
        sourceScreen: BitsPurchaseScreen
    ) {
        // In the experiment's on group, the bits purchase opens as a dialog fragment through
        // `bitsRouter`. Otherwise this presenter builds the purchase view itself: it attaches the
        // view if a delegate exists, loads bundles for the channel, sets the close listener and
        // shows the view in the bottom sheet.
        if (isMeowBitsExperimentEnabled()) {
            bitsRouter.showBitsPurchaseDialogFragment(
                activity,
                sourceScreen,
                channel.id,
                filteredSpeciesText,
                channelChatChatMode
            )
        } else {
            viewDelegate?.apply {
                attachBitsPurchaseView(bottomSheetContainer)
            }
            bitsPurchasePresenter.loadBundles(channel.id, filteredSpeciesText, sourceScreen)
            bitsPurchasePresenter.setOnCloseListener(hideBottomSheetListener)
            bottomSheetDelegate.show(bitsPurchasePresenter.viewDelegate)
        }
    }

    /**
     * Moves the sheet's content view into `bottomSheetContainer`, then builds a new bits purchase
     * view inside that content view. Each call hands the lazy presenter a freshly created view
     * delegate.
     */
    private fun attachBitsPurchaseView(bottomSheetContainer: ViewGroup) {
        bottomSheetDelegate.contentView.removeFromParentAndAddTo(bottomSheetContainer)
        bitsPurchasePresenter.attachViewDelegate(
            BitsPurchaseViewDelegate.create(
                activity,
                bottomSheetDelegate.contentView as ViewGroup
            )
        )
    }

    /**
     * A follow status value is passed on as `isFollowing`. If the follow status stream fails, the
     * page view is still tracked, with `isFollowing` left null.
     */
    private fun trackEvents() {
        viewModel.latestFollowStatus.directSubscribe({ followCtaShown ->
            trackPageView(
                channel,
                followCtaShown
            )
        }, { trackPageView(channel) })
    }

    /**
     * Always reports the `channel_chat` location. `followCtaShown` defaults to null, meaning the
     * follow state is unknown.
     */
    private fun trackPageView(channel: ChannelInfo, followCtaShown: Boolean? = null) {
        pageViewTracker.pageView(
            location = "channel_chat",
            channelId = channel.id,
            channelName = channel.name,
            isFollowing = followCtaShown
        )
    }

    /**
     * Always `ColumnChat`. This mode is passed to the subscription dialog, the chat user dialog
     * and the bits purchase dialog.
     */
    private val channelChatChatMode: ChatModeMetadata
        get() = ChatModeMetadata.ColumnChat
}
