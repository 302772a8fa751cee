/*
 * Drives the notification center screen: it loads notifications from a fetcher, drops types that a
 * remote value disallows, binds the rest into a list adapter and turns user actions into
 * navigation, deletion and read-marking calls. Attaching the view shows cached content first, then
 * refreshes when the fetcher allows it. Pull-to-refresh replaces the list, and scrolling to the
 * bottom appends a page. Row clicks come back through an inner action listener, which routes first
 * by destination and then by notification type. A local list mirrors what is bound so that
 * mark-all-read can send every id and rebind afterwards.
 */
package tv.twitch.android.feature.notification.center.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.pub.RecapsRouter
import tv.twitch.android.feature.notification.center.R
import tv.twitch.android.feature.notification.center.analytics.NotificationCenterTracker
import tv.twitch.android.feature.notification.center.network.NotificationFetcher
import tv.twitch.android.models.NotificationCenter
import tv.twitch.android.models.PartialClipModel
import tv.twitch.android.models.PartialVodModel
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.provider.experiments.AnnualRecapExperiment
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.routing.routers.UserEducationRouter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationResponse
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationType
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.ui.elements.popup.PopupWindowCompatWrapper
import tv.twitch.android.shared.ui.elements.popup.TwitchMenuPopup
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.core.strings.R as CoreStringsR

/**
 * attachViewDelegate must run before anything appears on screen. Until then viewDelegate is null
 * and every view call is skipped through a safe call, while fetches started from onActive still
 * bind into the adapter binder.
 */
class NotificationCenterPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val onboardingManager: OnboardingManager,
    private val notificationFetcher: NotificationFetcher,
    private val notificationCenterAdapterBinder: NotificationCenterAdapterBinder,
    private val tracker: NotificationCenterTracker,
    private val toastUtil: ToastUtil,
    private val popupWindow: TwitchMenuPopup,
    private val popupWindowCompatWrapper: PopupWindowCompatWrapper,
    private val notificationCenterApi: NotificationCenterApi,
    private val profileRouter: ProfileRouter,
    private val settingsRouter: SettingsRouter,
    private val theatreRouter: TheatreRouter,
    private val userEducationRouter: UserEducationRouter,
    private val discoveryRouter: DiscoveryRouter,
    private val streamManagerRouter: StreamManagerRouter,
    private val categoryRouter: CategoryRouter,
    private val accountManager: TwitchAccountManager,
    private val browserRouter: BrowserRouter,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    private val guestStarExperiment: GuestStarExperiment,
    private val guestStarRouter: GuestStarRouter,
    private val savantValues: SavantValueProvider,
    private val impressionTracker: ImpressionTracker,
    private val recapsRouter: RecapsRouter,
    private val annualRecapExperiment: AnnualRecapExperiment,
    @param:Named("screenName") private val screenName: String
) :
    BasePresenter() {

    // Null until attachViewDelegate. Every use goes through a safe call, so progress and
    // empty-state updates made before attachment are dropped.
    private var viewDelegate: NotificationCenterViewDelegate? = null
    // Size of the last non-empty filtered initial bind. Pages appended later do not change it.
    private var notificationCount: Int = 0
    // Becomes true once a refresh finishes, with data or with an error. Before that
    // checkEmptyState does nothing, so a cache-only start never shows the empty view or tracks a
    // page view.
    private var notificationsChecked: Boolean = false
    // Kept so onInactive can dismiss the education dialog. showEducation may set it again on a
    // later activation if the education is still unseen.
    private var userEducationDialogFragment: DialogFragment? = null
    // Holds the notifications currently bound, from the latest cache or refresh plus pages, so that
    // mark-all-read can cover all of them.
    private val notifications = ArrayList<OnsiteNotificationModel>()
    // Reports each notification id at most once per presenter instance. The set is never cleared,
    // so refreshes and repeated scrolls do not repeat an impression.
    private val impressionTrackerListener = object : ImpressionTracker.Listener {
        /**
         * Each notification impression is tracked once.
         */
        val alreadyTrackedImpressions: MutableSet<String> = mutableSetOf()

        override fun onScrollFinished(viewedItems: Set<ImpressionTracker.Item>) {
            // Scroll results that arrive while inactive are dropped, not queued, so those items
            // can still be tracked on a later scroll.
            if (isActive.not()) return
            viewedItems.forEach {
                // Rows that are not notification items, or whose model has no id, are skipped and
                // never recorded.
                val itemModel =
                    (it.recyclerAdapterItem as? NotificationRecyclerItem)?.model as? OnsiteNotificationModel
                val itemId = itemModel?.id
                if (itemModel != null && itemId != null && alreadyTrackedImpressions.contains(itemId) == false) {
                    alreadyTrackedImpressions.add(itemId)
                    tracker.trackNotificationImpression(itemModel)
                }
            }
        }
    }
    // A single instance is passed to every bind, so all rows share the same click handling and the
    // same presenter state.
    private val notificationActionListener = LocalNotificationActionListener()

    init {
        // Set at construction so impressions reach this presenter as soon as attachViewDelegate
        // adds the tracker to the list.
        impressionTracker.setListener(impressionTrackerListener)
    }

    // Order matters here. The tracker and adapter are wired before fetching, so the cached bind
    // lands in a list that is already set up. View events stay subscribed until the view detaches.
    fun attachViewDelegate(viewDelegate: NotificationCenterViewDelegate) {
        this.viewDelegate = viewDelegate
        viewDelegate.listView.addImpressionTracker(impressionTracker)
        viewDelegate.listView.setAdapter(notificationCenterAdapterBinder.adapter)

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { onViewEvent(it) }
        fetchAndBindNotifications()
    }

    override fun onActive() {
        super.onActive()
        // Runs on each activation. Returning to the screen refreshes when the fetcher's
        // shouldRefresh allows it; otherwise the empty state is only re-evaluated.
        maybeRefreshNotifications()
        showEducation()
    }

    override fun onInactive() {
        super.onInactive()
        // Dismissed and cleared so the dialog does not stay over the screen after it goes
        // inactive.
        userEducationDialogFragment?.dismiss()
        userEducationDialogFragment = null
    }

    // Pull-to-refresh reruns the initial fetch, which replaces the list. Reaching the bottom asks
    // the fetcher for the next page, which is appended.
    private fun onViewEvent(viewEvent: NotificationCenterViewDelegate.Event) {
        when (viewEvent) {
            NotificationCenterViewDelegate.Event.PullToRefresh -> refreshNotificationsInternal()
            NotificationCenterViewDelegate.Event.ScrolledToBottom -> requestMoreNotifications()
        }
    }

    // Routes a clicked notification in two steps. The first when acts on the destination. Branches
    // that end in return stop there. BrowseGame, ExternalLink, both story branches, GuestStar with
    // the participation flow on, and null or other destinations fall through to the second when,
    // which acts on the type. For example, a Recaps notification with an ExternalLink destination
    // and deeplinks enabled skips the browser, then launches recaps in the second step.
    private fun performActionForNotificationType(onsiteNotificationModel: OnsiteNotificationModel) {
        when (onsiteNotificationModel.destination) {
            NotificationDestination.BrowseGame -> {
                // A null categoryId skips navigation but still lets the type-based step run.
                onsiteNotificationModel.categoryId?.let {
                    categoryRouter.showCategory(activity, null, it, NotificationCenter, null)
                }
            }
            NotificationDestination.Discover -> {
                discoveryRouter.showDiscover(activity)
                return
            }
            NotificationDestination.BroadcasterDashboard -> {
                streamManagerRouter.showStreamManager(
                    activity,
                    accountManager.userModel,
                    "notifications"
                )
                return
            }
            NotificationDestination.Stream -> {
                onsiteNotificationModel.userName?.let {
                    profileRouter.showProfile(
                        activity = activity,
                        channelName = it,
                        tag = NotificationCenter,
                        extras = Bundle().apply {
                            // This extra asks the profile screen to open the player. A null
                            // userName still reaches the return and does not fall through.
                            putBoolean("forceLaunchPlayer", true)
                        }
                    )
                }
                return
            }
            NotificationDestination.NotificationSettings -> {
                settingsRouter.showSettings(activity, SettingsDestination.Notifications)
                return
            }
            NotificationDestination.ExternalLink -> {
                onsiteNotificationModel.externalLinkUrl?.let {
                    // Guest star invites and deeplinked recaps are handled by their notification type below
                    val notificationType = OnsiteNotificationType.fromString(onsiteNotificationModel.type)
                    val notificationTypesThatDontLaunchBrowser = listOf(OnsiteNotificationType.GuestStarInvite, OnsiteNotificationType.GuestStarInviteInbox)
                    // For a Recaps type with deeplinks off, the browser opens and the second step
                    // does nothing for Recaps. A null externalLinkUrl skips this check entirely.
                    if (notificationType !in notificationTypesThatDontLaunchBrowser &&
                        (notificationType != OnsiteNotificationType.Recaps || !annualRecapExperiment.isDeeplinkEnabled)) {
                        browserRouter.launchBrowserWithUrl(activity, it)
                    }
                }
            }
            NotificationDestination.StoryStandalone -> {
                val canSeeBriefs = creatorBriefsEligibilityProvider.canViewBriefs()
                // Without briefs eligibility, or without a channelId or storyId, the whole method
                // returns at once, so the type-based step is skipped as well.
                if (!canSeeBriefs) return

                val channelId = onsiteNotificationModel.channelId ?: return
                val storyId = onsiteNotificationModel.storyId ?: return

                storiesTheatreRouter.showStaticStoriesTheatre(
                    activity,
                    null,
                    listOf(channelId to storyId),
                    screenName
                )
            }
            NotificationDestination.StoryChannelPage -> {
                val canSeeBriefs = creatorBriefsEligibilityProvider.canViewBriefs()
                if (!canSeeBriefs) return

                // Only the channel is needed here, and the theatre opens with no story selected.
                val channelId = onsiteNotificationModel.channelId ?: return

                storiesTheatreRouter.showSingleCreatorStoriesTheatre(
                    activity,
                    null,
                    channelId,
                    selectedStoryId = null,
                    medium = screenName
                )
            }
            NotificationDestination.GuestStar -> {
                // With the participation flow on, this launches the flow and then continues to the
                // type step. Otherwise it shows the not-available toast and returns. A missing
                // userName returns before anything is launched.
                if (guestStarExperiment.isParticipationFlowEnabled()) {
                    val userName = onsiteNotificationModel.userName ?: return
                    guestStarRouter.launchGuestStarParticipationFlow(
                        fragmentActivity = activity,
                        launchOption = GuestStarRouter.LaunchOption.ChannelName(channelName = userName),
                        entryPoint = GuestStarGuestEntryPoint.NOTIFICATION_CENTER
                    )
                } else {
                    showGuestStarDesktopRedirect()
                    return
                }
            }
            null -> {
                // no-op
            }
            else -> {
                // no-op
            }
        }

        // The type string is parsed again here. Types with no branch below reach else and do
        // nothing.
        when (OnsiteNotificationType.fromString(onsiteNotificationModel.type)) {
            OnsiteNotificationType.VodComment,
            OnsiteNotificationType.VodCommentMod,
            OnsiteNotificationType.VodCommentReply -> {
                onsiteNotificationModel.vodId?.let {
                    val extras = Bundle().apply {
                        putString("chommentId", onsiteNotificationModel.commentId)
                        // The offset arrives in seconds and is stored in milliseconds, with null
                        // read as zero. For example, an offset of 90 becomes 90000.
                        putInt(
                            "vodPosition",
                            TimeUnit.MILLISECONDS.convert(
                                onsiteNotificationModel.vodOffset ?: 0,
                                TimeUnit.SECONDS
                            ).toInt()
                        )
                        putString("vodId", it)
                    }
                    theatreRouter.show(
                        activity = activity,
                        model = PartialVodModel(it),
                        args = extras,
                        navTag = NotificationCenter
                    )
                }
            }
            OnsiteNotificationType.HotClip -> {
                onsiteNotificationModel.clipSlug?.let {
                    theatreRouter.show(
                        activity = activity,
                        model = PartialClipModel(it),
                        args = null,
                        navTag = NotificationCenter
                    )
                }
            }
            OnsiteNotificationType.VodUpload -> {
                onsiteNotificationModel.vodId?.let {
                    theatreRouter.show(
                        activity = activity,
                        model = PartialVodModel(it),
                        args = null,
                        navTag = NotificationCenter
                    )
                }
            }
            OnsiteNotificationType.SubGiftReceived -> {
                onsiteNotificationModel.userName?.let {
                    profileRouter.showProfile(
                        activity = activity,
                        channelName = it,
                        tag = NotificationCenter,
                        extras = Bundle().apply {
                            putBoolean("forceLaunchPlayer", true)
                        }
                    )
                }
            }
            OnsiteNotificationType.Recaps -> {
                // Recaps launch only when deeplinks are enabled. With deeplinks off, this branch
                // does nothing.
                if(annualRecapExperiment.isDeeplinkEnabled) {
                    recapsRouter.launchRecaps(activity, RecapPortalParams(RecapIngressLocation.NOTIFICATIONS))
                }
            }
            OnsiteNotificationType.SmartAnnouncement -> {
                settingsRouter.showSettings(activity, SettingsDestination.Notifications)
            }
            OnsiteNotificationType.AffiliateInvite,
            OnsiteNotificationType.DropsAvailable -> {
                // Only the first action marked as a click is opened. With no actions, or no click
                // action, nothing happens.
                onsiteNotificationModel.actions?.let {
                    val clickAction = it.firstOrNull { action -> action.isClick() }
                    clickAction?.let {
                        browserRouter.launchBrowserWithUrl(activity, it.url)
                    }
                }
            }
            OnsiteNotificationType.GuestStarInvite, OnsiteNotificationType.GuestStarInviteInbox -> {
                if (guestStarExperiment.isParticipationFlowEnabled()) {
                    onsiteNotificationModel.externalLinkUrl?.let {
                        val channelName =
                            it.substring(0 until it.indexOf("/guest-star")).substringAfterLast('/')
                        guestStarRouter.launchGuestStarParticipationFlow(
                            fragmentActivity = activity,
                            launchOption = GuestStarRouter.LaunchOption.ChannelName(channelName = channelName),
                            entryPoint = GuestStarGuestEntryPoint.NOTIFICATION_CENTER
                        )
                    }
                } else {
                    showGuestStarDesktopRedirect()
                }
            }
            else -> {
                /* no-op */
            }
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
    }

    private fun fetchAndBindNotifications() {
        // The cached bind gives an immediate list, and any refresh that follows replaces it.
        startNotificationsWithCachedContent()
        maybeRefreshNotifications()
    }

    private fun startNotificationsWithCachedContent() {
        val cachedResult: List<OnsiteNotificationModel>? =
            notificationFetcher.getCachedContent("notifications_cache_key")
        // With no cache, nothing is bound and the screen waits for the refresh.
        if (cachedResult != null) {
            bindNotifications(newNotifications = cachedResult, hasUnreadNotifications = notificationFetcher.hasUnreadNotifications)
        }
    }

    private fun maybeRefreshNotifications() {
        if (notificationFetcher.shouldRefresh()) {
            refreshNotificationsInternal()
        } else {
            checkEmptyState()
        }
    }

    private fun refreshNotificationsInternal() {
        // The spinner appears only over an empty list. When rows are already bound, the refresh
        // runs without it.
        if (notificationCenterAdapterBinder.isEmpty()) {
            viewDelegate?.showProgress()
        }

        notificationFetcher.fetchInitialData(object :
            NotificationFetcher.NotificationsLoadedListener {
            override fun onNotificationsLoaded(notificationResponse: OnsiteNotificationResponse) {
                notificationResponse?.let {
                    bindNotifications(
                        newNotifications = it.notifications,
                        hasUnreadNotifications = it.hasUnreadNotifications
                    )
                }
                // Set on both success and error so that checkEmptyState can hide the progress and
                // decide whether to show the empty view.
                notificationsChecked = true
                checkEmptyState()
            }

            override fun onError() {
                notificationsChecked = true
                checkEmptyState()
            }
        })
    }

    private fun checkEmptyState() {
        if (notificationsChecked) {
            viewDelegate?.hideProgress()
            // The empty view follows the adapter. After a failed refresh, previously bound rows
            // stay visible and no empty view appears.
            viewDelegate?.setNoResultsVisible(notificationCenterAdapterBinder.isEmpty())
            // A page view is tracked every time this runs after the first completed refresh. That
            // includes later activations that skip the refresh.
            tracker.trackPageViewed()
        }
    }

    private fun showEducation() {
        // Shown only while active, and only until onboarding records the notification education as
        // seen.
        if (isActive && !onboardingManager.hasSeenUserEducation(UserEducationType.NOTIFICATION)) {
            userEducationDialogFragment = userEducationRouter.showUserEducationDialog(
                activity, UserEducationType.NOTIFICATION
            )
        }
    }

    private fun bindNotifications(
        newNotifications: List<OnsiteNotificationModel>,
        hasUnreadNotifications: Boolean
    ) {
        val filteredNotifications = filterNotifications(newNotifications)
        // An empty or fully filtered response binds nothing. The adapter, the local list and
        // notificationCount keep whatever they held before.
        if (filteredNotifications.isNotEmpty()) {
            notificationCenterAdapterBinder.bindInitialNotifications(
                filteredNotifications,
                notificationActionListener,
                hasUnreadNotifications
            )
            notificationCount = filteredNotifications.size
            // Each initial bind replaces the list, matching the adapter contents.
            notifications.clear()
            notifications += filteredNotifications
        }
    }

    private fun requestMoreNotifications() {
        notificationFetcher.fetchNotifications(object :
            NotificationFetcher.NotificationsLoadedListener {
            override fun onNotificationsLoaded(notificationResponse: OnsiteNotificationResponse) {
                // Pages are appended to both the adapter and the local list even when filtering
                // leaves them empty. Errors are ignored, and the list stays as it was.
                notificationResponse?.notifications?.let { notification ->
                    val filteredNotifications = filterNotifications(notification)
                    notificationCenterAdapterBinder.bindMoreNotifications(
                        filteredNotifications,
                        notificationActionListener,
                        notificationResponse.hasUnreadNotifications
                    )
                    notifications += filteredNotifications
                }
            }

            override fun onError() {}
        })
    }

    private fun showPopup(view: View, model: OnsiteNotificationModel, adapterPosition: Int) {
        // The menu offers a single item, which hides the notification.
        val menuItems = intArrayOf(R.id.hide_notification)
        popupWindow.configure(activity.layoutInflater, R.layout.notification_menu, menuItems)
        popupWindow.setListener(object : TwitchMenuPopup.Listener {
            override fun onPrepareMenuItem(menuItemId: Int, item: View) {
                // no-op
            }

            override fun onMenuItemClicked(menuItemId: Int) {
                if (menuItemId == R.id.hide_notification) {
                    model.id?.let { id ->
                        notificationCenterApi.deleteNotification(id, object : GraphQlCallback<Unit> {
                            override fun onRequestSucceeded(response: Unit) {
                                notificationCenterAdapterBinder.hideNotification(id)
                            }

                            override fun onRequestFailed() {
                                toastUtil.showToast(CoreStringsR.string.network_error)
                            }
                        })

                        // The dismissal is tracked as soon as the request is sent, whatever its
                        // outcome.
                        tracker.trackNotificationDismiss(
                            notification = model,
                            index = adapterPosition
                        )
                    }
                }
            }
        })
        popupWindowCompatWrapper.showAsDropDown(popupWindow, view, 0, 0, 5)
    }

    private fun filterNotifications(list: List<OnsiteNotificationModel>): List<OnsiteNotificationModel> {
        // Read on each call, so a changed value applies to the next bind or page.
        val disallowedNotificationsTypes = savantValues.disallowedNotificationTypes
        return list.filter { notificationModel ->
            !disallowedNotificationsTypes.contains(notificationModel.type)
        }
    }

    private fun showGuestStarDesktopRedirect() {
        toastUtil.showLongToast(CoreStringsR.string.guest_star_not_yet_available)
    }

    /**
     * Notification Action listener used to handle click events.
     */
    inner class LocalNotificationActionListener : NotificationActionListener {

        override fun onNotificationClicked(
            onsiteNotificationModel: OnsiteNotificationModel,
            cellIndex: Int
        ) {
            // The notification is marked read before routing, and the primary action is tracked
            // after routing.
            notificationFetcher.markNotificationRead(onsiteNotificationModel)
            performActionForNotificationType(onsiteNotificationModel)
            tracker.trackNotificationInteraction(
                notification = onsiteNotificationModel,
                action = "primary_cta"
            )
        }

        override fun onNotificationProfileClicked(
            onsiteNotificationModel: OnsiteNotificationModel,
            cellIndex: Int
        ) {
            // Only the first creator's profile opens. A missing creator list or userName does
            // nothing.
            onsiteNotificationModel.creators?.firstOrNull()?.let { creator ->
                creator.userName?.let { userName ->
                    profileRouter.showProfile(
                        activity,
                        userName,
                        null,
                        NotificationCenter
                    )
                }
            }
        }

        override fun onMarkAllNotificationsRead() {
            // The click is tracked even when there is nothing to mark.
            tracker.trackMarkAllReadClicked()

            if (notifications.isNotEmpty()) {
                // Each id is sent once, and models without an id are left out.
                notificationCenterApi.markNotificationsRead(
                    notificationIds = notifications.asSequence().mapNotNull { it.id }.distinct().toList(),
                    callback = object : GraphQlCallback<Int?> {
                        override fun onRequestSucceeded(response: Int?) {
                            // On success, each local model is flagged read. The whole local list
                            // is then rebound as the initial set with no unread notifications, so
                            // the adapter ends up showing exactly the local list.
                            notifications.forEach {
                                it.read = true
                            }
                            notificationCenterAdapterBinder.bindInitialNotifications(
                                notifications,
                                this@LocalNotificationActionListener,
                                false
                            )
                        }

                        override fun onRequestFailed() {
                            // On failure nothing changes locally, and the rows keep their unread
                            // state.
                            toastUtil.showToast(CoreStringsR.string.network_error)
                        }
                    }
                )
            }
        }

        override fun onNotificationLongPress(
            onsiteNotificationModel: OnsiteNotificationModel,
            anchor: View,
            cellIndex: Int
        ) {
            // The popup receives the cell index so a dismissal can be tracked at that position.
            showPopup(anchor, onsiteNotificationModel, cellIndex)
            tracker.trackNotificationLongPress(onsiteNotificationModel, cellIndex)
        }
    }

    // Callbacks that the adapter binder receives with each bind. cellIndex is the row position,
    // and only the long-press path uses it, for tracking.
    interface NotificationActionListener {

        fun onNotificationClicked(onsiteNotificationModel: OnsiteNotificationModel, cellIndex: Int)

        fun onNotificationProfileClicked(
            onsiteNotificationModel: OnsiteNotificationModel,
            cellIndex: Int
        )

        fun onNotificationLongPress(
            onsiteNotificationModel: OnsiteNotificationModel,
            anchor: View,
            cellIndex: Int
        )

        fun onMarkAllNotificationsRead()
    }
}
