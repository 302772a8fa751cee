/*
 * Fetches a resub anniversary notification for the current chat channel and shows it as a pinned
 * community highlight. The init block follows the chat broadcaster, so a channel change clears the
 * highlight and forces a new fetch. attachViewDelegate must run before a fetch can start, because
 * it supplies the view delegate and compose-bar flag that the fetch gate checks. Fetch results go
 * into a BehaviorSubject. The subscription made in attachViewDelegate turns each distinct value
 * into either an added highlight bound to the view delegate or a removal. One in-flight fetch
 * disposable keeps requests from overlapping.
 */
package tv.twitch.android.shared.resub.highlight

import android.content.Context
import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.network.repeatWithInterval
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.resub.R
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class ResubNotificationPinnedMessagePresenter @Inject constructor(
    private val context: Context,
    chatPropertiesProvider: IChatPropertiesProvider,
    private val resubNotificationApi: ResubNotificationApi,
    @Named("shouldShowResubNotificationPinnedMessage") private val shouldShowResubNotificationPinnedMessage: Boolean,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val debugPreferences: CommerceDebugSharedPreferenceFile,
    private val buildConfigUtil: BuildConfigUtil,
    private val transitionHelper: TransitionHelper
) : BasePresenter() {

    /**
     * Stays null until the broadcaster first emits, and while null refreshResubNotification does
     * nothing.
     */
    private var channelId: Int? = null
    /**
     * Non-null only while a fetch runs, because doFinally resets it, so it also serves as the
     * in-flight flag.
     */
    private var fetchResubNotificationDisposable: Disposable? = null
    /**
     * Replaced on each bind, so button events from an earlier notification stop reaching the
     * handlers.
     */
    private var pinnedMessageEventDisposable: Disposable? = null
    /**
     * Only true passes the fetch gate, so the null value held before attach blocks fetching.
     */
    private var shouldShowComposeBar: Boolean? = null
    private var transitionView: View? = null
    private var viewDelegate: PinnedChatMessageViewDelegate? = null
    private var listener: ResubNotificationPinnedMessageListener? = null
    /**
     * Being a BehaviorSubject, it replays the latest result to a subscriber added later in
     * attachViewDelegate.
     */
    internal var resubNotificationOptionalSubject: BehaviorSubject<Optional<ResubNotification>> =
        BehaviorSubject.create()
        private set

    init {
        // The first emission always counts as a channel change, because channelId starts as null.
        asyncSubscribe(chatPropertiesProvider.chatBroadcaster()) {
            setChannelInfo(it.channelInfo)
        }
    }

    fun setListener(listener: ResubNotificationPinnedMessageListener?) {
        this.listener = listener
    }

    fun attachViewDelegate(
        viewDelegate: PinnedChatMessageViewDelegate,
        shouldShowComposeBar: Boolean,
        transitionView: View?
    ) {
        this.viewDelegate = viewDelegate
        this.shouldShowComposeBar = shouldShowComposeBar
        this.transitionView = transitionView

        // distinctUntilChanged skips a value equal to the previous one, so a repeated result does
        // not re-render or re-push the highlight.
        val optionalNotifications = resubNotificationOptionalSubject
            .distinctUntilChanged()
        asyncSubscribe(optionalNotifications) {
            // An empty Optional clears the highlight. A present one renders the text first and
            // then registers the highlight under the notification token.
            val notification = it.get()
            if (notification != null) {
                bindResubNotificationToViewDelegate(notification, viewDelegate)
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.AddCommunityHighlight(
                        CommunityHighlightViewModel(
                            highlightId = notification.token,
                            eventType = CommunityHighlightType.ResubAnniversary,
                            bannerViewDelegate = CommunityHighlightView.HighlightViewDelegate(
                                viewDelegate
                            )
                        )
                    )
                )
            } else {
                removeNotification()
            }
        }

        // Not forced, so a fetch already running is kept instead of restarted.
        refreshResubNotification(false)
    }

    fun clearResubNotificationPinnedMessage() {
        // The removal is animated only when a transition view was supplied.
        transitionView?.let { view ->
            transitionHelper.beginDelayedTransition(
                view,
                R.string.transition_pinned_message_clear_resub
            )
        }
        removeNotification()
    }

    override fun onActive() {
        super.onActive()
        // A fetch already in flight makes this refresh return early.
        refreshResubNotification(false)
    }

    private fun setChannelInfo(channelInfo: ChannelInfo) {
        val currentChannel = channelId
        val newChannel = channelInfo.id
        // Emissions for the same channel are ignored. For example, ids 5 then 5 do nothing, while
        // 5 then 7 clears the old highlight and forces a fetch for 7.
        if (currentChannel == null || currentChannel != newChannel) {
            channelId = channelInfo.id
            removeNotification()
            refreshResubNotification(true)
        }
    }

    /**
     * A forced call disposes any running fetch and starts again, while a non-forced call yields to
     * it. A fetch then starts only with a known channel, the compose bar shown, the injected flag
     * on, a view delegate attached and the presenter active.
     */
    private fun refreshResubNotification(forceUpdate: Boolean) {
        // Don't refresh the resub notification if it's already being refreshed and a refresh isn't forced
        if (forceUpdate) {
            fetchResubNotificationDisposable?.dispose()
            fetchResubNotificationDisposable = null
        } else if (fetchResubNotificationDisposable != null) {
            return
        }

        channelId?.let {
            if (shouldShowComposeBar == true && shouldShowResubNotificationPinnedMessage &&
                viewDelegate != null && isActive
            ) {
                // The fetch is repeated through repeatWithInterval with maxRepeats 2 and 3000 ms
                // between tries. takeUntil passes on the first present notification and then
                // completes, which ends further retries.
                val fetchResubNotifications: Observable<Optional<ResubNotification>> =
                    resubNotificationApi.fetchResubNotification(it, shouldShowFakeResub())
                        .toObservable()
                        .repeatWithInterval(
                            maxRepeats = 2,
                            intervalInMs = 3000
                        )
                        .takeUntil { notification -> notification.get() != null }
                // doFinally clears the field on completion, error or disposal, so the next
                // non-forced refresh can start.
                fetchResubNotificationDisposable =
                    fetchResubNotifications.async()
                        .doFinally { fetchResubNotificationDisposable = null }
                        .safeSubscribe {
                            resubNotificationOptionalSubject.onNext(it)
                        }
                // Handing the disposable to autoDispose ties the fetch to the presenter's
                // lifetime.
                fetchResubNotificationDisposable
                    ?.let { disposable ->
                        autoDispose(disposable)
                    }
            }
        }
    }

    private fun bindResubNotificationToViewDelegate(
        resubNotification: ResubNotification,
        viewDelegate: PinnedChatMessageViewDelegate
    ) {
        val resubTitle = context.getString(tv.twitch.android.core.strings.R.string.resub_notification_title)
        // For example, monthCount 3 selects the plural form for 3 and formats 3 into it. A count
        // of 0 or less uses the zero-months string.
        val resubSubtitle = if (resubNotification.monthCount > 0) {
            context.resources.getQuantityString(
                tv.twitch.android.core.strings.R.plurals.resub_notification_pinned_subtitle_nonzero_months,
                resubNotification.monthCount,
                resubNotification.monthCount
            )
        } else {
            context.getString(tv.twitch.android.core.strings.R.string.resub_notification_pinned_subtitle_zero_months)
        }

        viewDelegate.render(
            PinnedChatMessageViewDelegate.State.Visible(resubTitle, resubSubtitle)
        )

        // Drops the click subscription for the previously bound notification before subscribing
        // again.
        pinnedMessageEventDisposable?.dispose()
        pinnedMessageEventDisposable = viewDelegate.eventObserver().subscribe { event ->
            when (event) {
                is PinnedChatMessageViewDelegate.Event.ActionButtonClicked -> {
                    handleResubNotificationPinnedMessageAction(resubNotification)
                }
                is PinnedChatMessageViewDelegate.Event.CloseButtonClicked -> {
                    removeNotification()
                }
                PinnedChatMessageViewDelegate.Event.CountdownFinished -> {
                    // Do nothing.
                }
            }
        }
        pinnedMessageEventDisposable?.let { disposable ->
            autoDispose(disposable)
        }
    }

    /**
     * Pushes a removal keyed only by highlight type, and leaves the subject and view delegate
     * untouched.
     */
    private fun removeNotification() {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.RemoveCommunityHighlight(
                eventType = CommunityHighlightType.ResubAnniversary
            )
        )
    }

    private fun handleResubNotificationPinnedMessageAction(resubNotification: ResubNotification) {
        listener?.onResubPinnedMessageClicked(resubNotification)
    }

    /**
     * Fake data is requested only when the debug config is enabled and the debug resub anniversary
     * preference is set.
     */
    private fun shouldShowFakeResub(): Boolean {
        return buildConfigUtil.isDebugConfigEnabled() &&
            debugPreferences.isDebugResubAnniversaryEnabled
    }

    companion object
}
