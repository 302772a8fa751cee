/*
 * Runs the chat panel of a channel screen. It connects a ChatViewDelegate to many child
 * presenters, sends clicks, moderation events and callouts on to dialogs, routers and trackers,
 * and starts or stops the chat connection as the presenter becomes active or inactive. The
 * constructor's init block registers children for lifecycle events and subscribes to streams that
 * live for the whole presenter. attachViewDelegate then gives each child its view container and
 * adds subscriptions tied to the view. setChannel begins the connection cycle for a channel.
 * Fields such as channel, chatUserInfo, channelInfo and the strike flags are filled by these flows
 * and read later by the click, report and moderation handlers, so those handlers see only what has
 * arrived so far.
 */
package tv.twitch.android.shared.chat

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.app.core.setMaxLines
import tv.twitch.android.app.core.setupDefaultColors
import tv.twitch.android.core.activities.ActivityResultEvent
import tv.twitch.android.core.activities.ActivityResultEventDispatcher
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.Chat
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ModStrikeDialogRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.callouts.PrivateCalloutIconUiModel
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.callouts.PrivateCalloutsUiContext
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.chat.banned.BannedChatPresenter
import tv.twitch.android.shared.chat.chatheader.ChatHeaderPresenter
import tv.twitch.android.shared.chat.chatrules.ChatRulesPresenter
import tv.twitch.android.shared.chat.chatuserdialog.ChatUserDialogFragment
import tv.twitch.android.shared.chat.chatuserdialog.OptionsToShow
import tv.twitch.android.shared.chat.command.ChatCommandAction
import tv.twitch.android.shared.chat.command.ChatCommandInterceptorCoordinator
import tv.twitch.android.shared.chat.debug.ChatDebugViewPresenter
import tv.twitch.android.shared.chat.debug.usernotice.UserNoticeDebugPresenter
import tv.twitch.android.shared.chat.emotecard.EmoteCardDialogFragment
import tv.twitch.android.shared.chat.emotecard.EmoteCardSource
import tv.twitch.android.shared.chat.events.ChannelSetEvent
import tv.twitch.android.shared.chat.events.ChatRequest
import tv.twitch.android.shared.chat.events.ChatRoomNotificationEvent
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.messages.ChatMessagesPresenter
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.model.LandscapeCtaButtonConfig
import tv.twitch.android.shared.chat.moderation.ModerationActionEvent
import tv.twitch.android.shared.chat.moderation.ModerationActionPresenter
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.observables.ChatPropertiesProvider
import tv.twitch.android.shared.chat.observables.ChatUserDialog
import tv.twitch.android.shared.chat.paidpinnedchat.PaidPinnedChatIsExpandedDataProvider
import tv.twitch.android.shared.chat.paidpinnedchat.PaidPinnedChatPresenter
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent
import tv.twitch.android.shared.chat.settings.tracking.ChatFiltersTracker
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.chat.tracking.ModerationActionSource
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.community.highlights.CommunityHighlightPresenter
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider
import tv.twitch.android.shared.creator.goals.debug.CreatorGoalsDebugPresenter
import tv.twitch.android.shared.creator.goals.details.SubGoalDetailDialogPresenter
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.leaderboards.LeaderboardsExperimentPresenter
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputPresenter
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeManager
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.polls.PollStateObserver
import tv.twitch.android.shared.polls.pub.PollsUIState
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.ReportDialogRouter
import tv.twitch.android.shared.report.pub.UserReportExtras
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.resub.highlight.ResubNotificationPinnedMessageListener
import tv.twitch.android.shared.resub.highlight.ResubNotificationPinnedMessagePresenter
import tv.twitch.android.shared.subscriptions.debug.TheatreOverlaySubscribeButtonDebugPresenter
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarUtil
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.ToastUtil
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatUserInfo

/**
 * Every collaborator is injected. The debug presenters and the paid pinned chat presenter come
 * through a Provider and are built only on first use. The watch streak pieces come through Lazy
 * and are fetched only when a watch streak callout is logged. extraViewContainer can be null, and
 * the extensions presenter arrives as an Optional, so code that touches either one is null-safe.
 */
class ChatViewPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val toastUtil: ToastUtil,
    private val chatUserUtil: ChatUserUtils,
    private val chatTracker: ChatTracker,
    private val whispersTracker: IWhispersTracker,
    private val accountManager: TwitchAccountManager,
    private val fragmentRouter: IFragmentRouter,
    private val whisperRouter: WhisperRouter,
    private val resubNotificationPinnedMessagePresenter: ResubNotificationPinnedMessagePresenter,
    private val chatHeaderPresenter: ChatHeaderPresenter,
    private val chatDialogRouter: ChatDialogRouter,
    private val modStrikeDialogRouter: ModStrikeDialogRouter,
    private val modStrikeManager: ModStrikeManager,
    extensionsPagerPresenterOptional: Optional<ExtensionsPagerPresenter>,
    private val chatRulesPresenter: ChatRulesPresenter,
    private val chatRulesEventDataProvider: DataProvider<ChatRulesEvent>,
    private val chatConnectionController: ChatConnectionController,
    private val chatFiltersTracker: ChatFiltersTracker,
    private val chatFilterPreferences: ChatFiltersPreferenceFile,
    private val subscriptionRouter: SubscriptionRouter,
    private val chatMessageInputViewPresenter: ChatMessageInputPresenter,
    private val profileRouter: ProfileRouter,
    private val chatViewConfiguration: ChatViewConfiguration,
    private val buildConfigUtil: BuildConfigUtil,
    private val emailRouter: EmailRouter,
    private val paidPinnedChatPresenterProvider: Provider<PaidPinnedChatPresenter>,
    private val pollsStateObserver: PollStateObserver,
    private val moderationActionPresenter: ModerationActionPresenter,
    private val bannedChatPresenter: BannedChatPresenter,
    private val communityHighlightPresenter: CommunityHighlightPresenter,
    private val copyToClipboardHelper: CopyToClipboardHelper,
    private val emoteFetcher: EmoteFetcher,
    private val chatCommandInterceptorCoordinator: ChatCommandInterceptorCoordinator,
    private val chatPropertiesProvider: ChatPropertiesProvider,
    chatUserDialog: ChatUserDialog,
    private val debugViewPresenter: ChatDebugViewPresenter,
    @Named("screenName") private val screenName: String,
    activityResultEventDispatcher: ActivityResultEventDispatcher,
    private val defaultSnackBarUtil: DefaultSnackBarUtil,
    private val leaderboardsPresenter: LeaderboardsExperimentPresenter,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val extraViewContainer: ExtraViewContainer?,
    private val reportDialogRouter: ReportDialogRouter,
    private val chatActionsRequestDataUpdater: DataUpdater<PrivateCalloutsChatActionsRequest>,
    private val leaderboardHeaderStateProvider: DataProvider<LeaderboardHeaderState>,
    private val chatHeaderEventsProvider: DataProvider<ChatHeaderEvent>,
    creatorGoalsDebugPresenterProvider: Provider<CreatorGoalsDebugPresenter>,
    private val subGoalDetailDialogPresenter: SubGoalDetailDialogPresenter,
    theatreOverlaySubscribeButtonDebugPresenterProvider: Provider<TheatreOverlaySubscribeButtonDebugPresenter>,
    private val experimentHelper: ExperimentHelper,
    userNoticeDebugPresenterProvider: Provider<UserNoticeDebugPresenter>,
    private val followsManager: FollowsManager,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>,
    private val pogcheerExperiment: PogcheerExperiment,
    private val communityHighlightsProvider: CommunityHighlightsProvider,
    private val profileCardLocation: ProfileCardLocation,
    private val chatMessagesPresenter: ChatMessagesPresenter,
    private val chatRequestsProvider: DataProvider<ChatRequest>,
    private val paidPinnedChatIsExpandedDataProvider: PaidPinnedChatIsExpandedDataProvider,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
    private val privateCalloutsMessageUpdateEventProvider: DataProvider<PrivateCalloutsMessageUpdateEvent>,
    private val watchStreaksDataProvider: Lazy<DataProvider<WatchStreakMilestoneState>>,
    private val watchStreaksTracker: Lazy<WatchStreaksTracker>,
    private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val meowSubsExperiment: MeowSubsExperiment
) : BasePresenter() {

    companion object {
    }

    // These events are pushed when certain chat callouts are clicked and reach outside code only
    // through chatCalloutActionEventsObserver. This presenter only emits them and does not handle
    // them itself.
    sealed class ChatCalloutActionEvent {
        object AnimatedEmotesSettingsSelected : ChatCalloutActionEvent()
        object GuestStarExpiredCalloutClicked : ChatCalloutActionEvent()
    }

    // The channel whose chat is shown. It is null until the first accepted setChannel call. While
    // it is null, connect and connectAfterUnban do nothing, room notifications are filtered out,
    // and dialogs fall back to a channel id of 0.
    private var channel: ChannelInfo? = null
    private var streamType: StreamType? = null
    // Set only by setBroadcastId. It is passed to the tracker each time a chat message is sent, so
    // it stays null in tracking until a broadcast id is supplied.
    private var broadcastId: Long? = null
    // Refreshed from the account manager every time connect or connectAfterUnban runs with a
    // non-null channel.
    private var chatUserId: Int = 0
    // Overwritten on every setChannel call, even when the channel itself is not replaced.
    // Message-sent tracking always reports the most recent session id.
    private var playbackSessionID: String? = null

    // Set by attachViewDelegate and null before that. Snackbars, bits setup and the extension open
    // and close listeners all read it with ?., so they do nothing (or pass null) until a view is
    // attached.
    var chatViewDelegate: ChatViewDelegate? = null
        private set
    // The channel-level info from the latest BroadcasterInfoUpdatedEvent. Message-sent tracking
    // reads its subscribers-only restriction and reports false until the first update arrives.
    private var channelInfo: ChatChannelInfo? = null
    // Holds the subscription that connects and disconnects with the active state for the current
    // channel. It is disposed and replaced whenever setChannel accepts a new channel, so only one
    // such subscription drives the connection at a time.
    private var chatConnectDisposable: Disposable? = null

    // Lets through only activity results that ChatViewPresenterActivityResult maps to
    // VerifyPhoneSuccess. All other results never reach the phone-verified snackbar.
    private val activityResultFilter =
        { event: ActivityResultEvent -> ChatViewPresenterActivityResult.fromActivityResult(event) == ChatViewPresenterActivityResult.VerifyPhoneSuccess }

    // A curried handler. Given the extensions presenter, it returns a function that loads
    // extensions for the channelInfo inside each ChannelSetEvent it receives.
    private val extensionsPagerBroadcasterInfoHandler =
        { extensionsPagerPresenter: ExtensionsPagerPresenter ->
            { broadcasterInfo: ChannelSetEvent ->
                extensionsPagerPresenter.loadExtensionsForChannel(
                    broadcasterInfo.channelInfo
                )
            }
        }

    // Built from its provider and registered for lifecycle events on first access. In this class
    // that first access happens only inside the debug-config branches of attachViewDelegate and
    // setChannel.
    private val creatorGoalsDebugPresenter: CreatorGoalsDebugPresenter by lazy {
        creatorGoalsDebugPresenterProvider.get().also { debugPresenter ->
            registerSubPresenterForLifecycleEvents(debugPresenter)
        }
    }

    // Created lazily like the other debug presenters. The only access in this class is the
    // debug-menu call in attachViewDelegate.
    private val theatreOverlaySubscribeButtonDebugPresenter: TheatreOverlaySubscribeButtonDebugPresenter by lazy {
        theatreOverlaySubscribeButtonDebugPresenterProvider.get().also { debugPresenter ->
            registerSubPresenterForLifecycleEvents(debugPresenter)
        }
    }

    // Created lazily and registered on first access. Both setChannel (bind) and attachViewDelegate
    // (debug menu) reach it only under isDebugConfigEnabled.
    private val userNoticeDebugPresenter: UserNoticeDebugPresenter by lazy {
        userNoticeDebugPresenterProvider.get().also { debugPresenter ->
            registerSubPresenterForLifecycleEvents(debugPresenter)
        }
    }

    // The viewer's own chat info, taken from ViewerInfoUpdatedEvent. While it is null,
    // shouldShowModerationMenu's self-check passes for any non-null userId, and tracking reports
    // null for every user-mode flag.
    private var chatUserInfo: ChatUserInfo? = null
    val activeChannel: ChannelInfo?
        get() = channel
    // The value read from the injected Optional may be null. Every use in this class goes through
    // ?., so a missing extensions feature quietly skips extension wiring.
    val extensionsPagerPresenter: ExtensionsPagerPresenter? =
        extensionsPagerPresenterOptional.get()

    // Created and registered for lifecycle events only when attachViewDelegate enters the pogcheer
    // experiment branch. If neither pogcheer flag is on, it is never built.
    private val paidPinnedChatPresenter: PaidPinnedChatPresenter by lazy {
        paidPinnedChatPresenterProvider.get().also { presenter ->
            registerSubPresenterForLifecycleEvents(presenter)
        }
    }

    // Forwards the widget container straight to the message input presenter. This class keeps no
    // reference to it.
    fun setWidgetContainer(widgetViewDelegateContainer: ViewDelegateContainer) {
        chatMessageInputViewPresenter.setWidgetContainer(widgetViewDelegateContainer)
    }

    // isWarned and isTimedOut are written only by onStrikeStatusUpdated and read by
    // tryShowModStrike. When both are set, the warning dialog takes precedence.
    private var isWarned = false
    private var isTimedOut = false
    // Written on every ban-state emission in onUserBanStateUpdated.
    private var isBanned = false

    // Callout clicks push ChatCalloutActionEvent values here, and outside code subscribes through
    // the Flowable on the next line.
    private val chatCalloutActionEventsDispatcher = EventDispatcher<ChatCalloutActionEvent>()
    val chatCalloutActionEventsObserver: Flowable<ChatCalloutActionEvent> = chatCalloutActionEventsDispatcher.eventObserver()
    // Passes through the sub goal detail dialog's click events, which are paired with the
    // SUB_GOAL_DETAIL screen type, for outside code to handle.
    val creatorGoalEventObserver: Flowable<Pair<SubscriptionButtonClickEvent, SubscriptionScreen.SUB_GOAL_DETAIL>> =
        subGoalDetailDialogPresenter.eventObserver

    // Initialization
    init {
        // Ties these objects to this presenter's lifecycle. They are driven by this class directly
        // through attach, setChannel and sendMessage calls.
        registerInternalObjectForLifecycleEvents(
            chatMessageInputViewPresenter,
            chatMessagesPresenter,
            moderationActionPresenter
        )
        // Registers the child presenters that get lifecycle callbacks. The spread operator adds
        // every element of the array returned by communityHighlightsProvider.get().
        registerSubPresentersForLifecycleEvents(
            chatHeaderPresenter,
            chatConnectionController,
            chatRulesPresenter,
            moderationActionPresenter,
            bannedChatPresenter,
            communityHighlightPresenter,
            chatPropertiesProvider,
            leaderboardsPresenter,
            subGoalDetailDialogPresenter,
            *communityHighlightsProvider.get()
        )

        // The extensions presenter is registered only if it exists. After that, each
        // broadcaster-info emission from the connection controller makes it reload extensions for
        // that channel.
        extensionsPagerPresenter?.let { presenter ->
            registerSubPresenterForLifecycleEvents(presenter)
            directSubscribe(chatConnectionController.observeBroadcasterInfo()) { broadcasterInfo ->
                extensionsPagerBroadcasterInfoHandler(presenter)(broadcasterInfo)
            }
        }

        // The resub pinned-message presenter is registered only while the improved sub anniversary
        // experiment is off. attachViewDelegate checks the same condition before giving it a view,
        // so with the experiment on it is never used.
        if (isImprovedSubAnniversaryDisabled()) {
            registerSubPresenterForLifecycleEvents(resubNotificationPinnedMessagePresenter)
        }

        // Each user name from the chat user dialog stream opens the dialog. The chat mode metadata
        // is read when the name is emitted, not when the subscription is created.
        directSubscribe(chatUserDialog.observer()) { userName ->
            showChatUserDialog(
                userName,
                metadata = chatModeMetadataProvider.getChatModeMetadata()
            )
        }

        // Only ShowUserActions requests are handled here. Every other ChatRequest type is ignored
        // by this subscription.
        directSubscribe(chatRequestsProvider.dataObserver()) { request ->
            if (request is ChatRequest.ShowUserActions) {
                // Sends the request through the same moderation-menu-or-user-dialog choice used
                // for name clicks in the message list.
                showUserActions(
                    request.user.userId,
                    request.user.username,
                    chatModeMetadataProvider.getChatModeMetadata(),
                    request.messageId,
                    request.rawMessageString
                )
            }
        }

        // Private callout update events go straight to the message list, which changes the callout
        // already shown in chat.
        directSubscribe(privateCalloutsMessageUpdateEventProvider.dataObserver()) { event ->
            chatMessagesPresenter.updateCalloutInChat(event)
        }

        // Shows a phone-verified snackbar after a successful verification result. If no view
        // delegate is attached yet, the event is dropped without showing anything.
        activityResultEventDispatcher
            .observer()
            .filter { activityResultFilter(it) }
            .directSubscribe {
                chatViewDelegate?.contentView?.let {
                    defaultSnackBarUtil.showDefaultSnackBar(
                        it,
                        title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.phone_number_verified_snackbar_title),
                        description = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.phone_number_verified_snackbar_description)
                    )
                }
            }

        // While the presenter is active, the bottom sheet view is added to the shared extra view
        // container. It is removed again when the presenter goes inactive. Nothing happens if no
        // container was injected.
        onActiveObserver().directSubscribe { isActive ->
            if (isActive) {
                extraViewContainer?.addExtraView(bottomSheetViewDelegate.contentView)
            } else {
                extraViewContainer?.removeExtraView(bottomSheetViewDelegate.contentView)
            }
        }
    }

    // Hands each child presenter its part of the view. It also sets up the subscriptions that are
    // disposed on VIEW_DETACHED, plus a few that use the default disposal. Because of this,
    // calling it again after a detach sets up the view-scoped subscriptions anew.
    fun attachViewDelegate(viewDelegate: ChatViewDelegate) {
        // Called on the delegate before anything else reads its leaderboard entry-point view. The
        // check a few lines below depends on that view.
        viewDelegate.setLeaderboardExtensionEntryPointViewDelegate()

        // Stored before the listeners below are set. The extension open and close callbacks and
        // the message-submit snackbar all read this field when they run.
        this.chatViewDelegate = viewDelegate
        if (isImprovedSubAnniversaryDisabled()) {
            // The value passed is the current shouldShowComposeBar. A later call to
            // setShouldShowComposeBar does not reach this presenter through this call.
            resubNotificationPinnedMessagePresenter.attachViewDelegate(
                viewDelegate.createPinnedChatMessageViewDelegate(),
                chatMessageInputViewPresenter.shouldShowComposeBar,
                viewDelegate.contentView
            )
        }
        // The extensions pager gets a container only when the delegate exposes a leaderboard
        // extension entry-point view. Without one, the pager stays without a view container.
        if (viewDelegate.leaderboardsExtensionEntryPointView != null) {
            extensionsPagerPresenter?.setViewDelegateContainer(
                ViewDelegateContainer(
                    viewDelegate.extensionsContainer
                )
            )
        }
        // These closures read chatViewDelegate at call time rather than capturing viewDelegate. A
        // later attachViewDelegate call is therefore picked up without resetting them.
        extensionsPagerPresenter?.openListener = { chatViewDelegate?.showExtensions() }
        extensionsPagerPresenter?.closeListener = { chatViewDelegate?.hideExtensions() }
        chatRulesPresenter.registerBottomSheet(viewDelegate.bottomSheet)

        chatHeaderPresenter.setViewDelegateContainer(viewDelegate.chatHeaderContainer)
        bannedChatPresenter.setViewDelegateContainer(viewDelegate.chatBannedContainer)
        // The message input shares the bottom sheet with the chat rules presenter, which was
        // registered on the line above.
        chatMessageInputViewPresenter.attachViewDelegates(
            viewDelegate.messageInputViewDelegate,
            viewDelegate.bottomSheet
        )
        // A single listener handles both sending messages and clicks on the input field. The
        // Boolean results tell the input whether the action was consumed.
        chatMessageInputViewPresenter.setListener(object : IMessageInputListener {
            override fun handleMessageSubmit(
                enteredText: String,
                action: ChatSendAction
            ): Boolean {
                // Every branch of maybeSubmitMessage returns true, so the input always treats a
                // submit as handled.
                return maybeSubmitMessage(enteredText, action)
            }

            // Returns true when the click is consumed. A logged-out user gets the login sheet. For
            // a logged-in user, the chat rules are tried first, and because of the || the mod
            // strike dialog is tried only if the rules were not shown.
            override fun onChatInputClicked(): Boolean {
                return if (!accountManager.isLoggedIn()) {
                    chatMessageInputViewPresenter.showLoginRequiredActionSheet()
                    true
                } else {
                    tryShowChatRules() || tryShowModStrike()
                }
            }
        })
        // The message list gets its view here. The subscribeToChatEvents call at the end of this
        // method listens to its event stream.
        chatMessagesPresenter.attach(viewDelegate.chatMessagesViewDelegate)

        // The message input stays disabled while the latest rules event is ChatRulesShown. Any
        // other rules event enables it again.
        directSubscribe(chatRulesEventDataProvider.dataObserver()) { event ->
            onChatRulesEventReceived(event)
        }

        // Moderation picker events are handled only while the view is attached. The metadata is
        // read when each event arrives.
        moderationActionPresenter.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event: ModerationActionEvent ->
            onModerationActionRequested(event, chatModeMetadataProvider.getChatModeMetadata())
        }

        // The debug chat view is attached only in debug build configurations.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            debugViewPresenter.setViewDelegateContainer(viewDelegate.debugViewContainer)
        }

        communityHighlightPresenter.setViewDelegateContainer(viewDelegate.communityHighlightContainer)

        // The paid pinned chat presenter is created and attached only when one of the two pogcheer
        // flags is on. A true expanded state then expands the chat, while false leaves the current
        // size alone.
        if (pogcheerExperiment.enableViewer() || pogcheerExperiment.enablePinnedCheers()) {
            paidPinnedChatPresenter.setViewDelegateContainer(viewDelegate.paidPinnedChatContainer)
            directSubscribe(paidPinnedChatIsExpandedDataProvider.dataObserver()) { isExpanded ->
                if (isExpanded) {
                    viewDelegate.expandChat()
                }
            }
        }

        // First access here builds each lazy debug presenter and registers it for lifecycle events
        // before its debug menu is added.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            creatorGoalsDebugPresenter.maybeAddDebugMenu()
            theatreOverlaySubscribeButtonDebugPresenter.maybeAddDebugMenu()
            userNoticeDebugPresenter.maybeAddDebugMenu()
        }

        leaderboardsPresenter.attachLeaderboardsHeaderContainer(viewDelegate.leaderboardContainers)
        // distinctUntilChanged makes sure the delegate is told only about actual changes in
        // visibility, not about every leaderboard state update.
        directSubscribe(
            leaderboardHeaderStateProvider.dataObserver()
                .map { it.isVisible }
                .distinctUntilChanged(),
            DisposeOn.VIEW_DETACHED
        ) { isVisible -> viewDelegate.setLeaderboardHeaderVisible(isVisible) }

        // With the leaderboard header's extension button enabled, the extensions' entry point
        // moves to the leaderboard header (the chat header takes it back when it is disabled).
        directSubscribe(
            leaderboardHeaderStateProvider.dataObserver()
                .filter(ExtensionButtonEnabledFilter)
                .map { it.isExtensionButtonEnabled },
            DisposeOn.VIEW_DETACHED,
            ExtensionEntryPointAttacher(viewDelegate, this)
        )

        // Only ChatHeaderVisibilityUpdated events are passed through, and repeated values are
        // skipped before they reach the delegate.
        directSubscribe(
            chatHeaderEventsProvider.dataObserver()
                .ofType(ChatHeaderEvent.ChatHeaderVisibilityUpdated::class.java)
                .map { it.isVisible }
                .distinctUntilChanged(),
            DisposeOn.VIEW_DETACHED
        ) { isVisible -> viewDelegate.onChatHeaderVisibilityChanged(isVisible) }

        // Both helpers subscribe with DisposeOn.VIEW_DETACHED, so these streams end with the view
        // and are set up again on the next attach.
        subscribeToCloseChatTrayEvents()
        subscribeToChatEvents()
    }

    // The channel is replaced only when none is set yet, or when the configuration allows updates
    // and the new channel differs. For example, if channel A is active, shouldUpdateChatChannel is
    // false and B is passed, A stays in place. The debug binding and the strike status query below
    // still run with B, because they use the argument.
    @SuppressLint("CheckResult")
    fun setChannel(channel: ChannelInfo, playbackSessionId: String, streamType: StreamType?) {
        // Stored before the replace check, so the session id changes even when the channel does
        // not.
        playbackSessionID = playbackSessionId
        val currentChannel = this.channel
        if ((currentChannel == null || chatViewConfiguration.shouldUpdateChatChannel) && currentChannel != channel) {
            // Clearing autocomplete first removes user names seen in the previous channel's chat.
            clearHistory()
            this.channel = channel
            chatMessagesPresenter.setChannel(channel)
            chatHeaderPresenter.setChatHeaderChannel(channel)
            this.streamType = streamType
            // Disposing the old subscription keeps the previous channel's active-state handler
            // from connecting or disconnecting after the switch.
            chatConnectDisposable?.dispose()
            // Connect while active; disconnect with a delay once inactive
            chatConnectDisposable = onActiveObserver()
                .startWith(true)
                .distinctUntilChanged()
                .async()
                .safeSubscribe { active ->
                    if (active) {
                        // Pending delayed disconnects are cancelled before connecting, so a
                        // disconnect scheduled during an earlier inactive period cannot close the
                        // connection just opened.
                        chatConnectionController.cancelAllDelayedDisconnects()
                        connect()
                    } else {
                        // Going inactive schedules a delayed disconnect rather than an immediate
                        // one. If the presenter becomes active again first, the cancel call above
                        // drops it.
                        chatConnectionController.disconnectAllWithTiming(ChatDisconnectTiming.DELAYED)
                    }

                }.also { addDisposable(it) }
        }

        // In debug configurations, the user-notice and creator-goals debug tools follow every
        // channel passed in, not only accepted ones.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            userNoticeDebugPresenter.bind(channel)
            creatorGoalsDebugPresenter.bind(channel.id)
        }

        // Only channels in the on group of the chat warnings rollout query strike status. The
        // result updates the warned and timed-out flags and may show a strike dialog right away.
        if(experimentHelper.isInOnGroupForBinaryChannelExperiment(ChannelExperiment.CHAT_WARNINGS_ROLLOUT, channel.id.toString())) {
            modStrikeManager.modStrikeStatus(
                ModStrikeStatusParams(
                    channel.id.toString(),
                    accountManager.getUserId().toString()
                )
            ).asyncSubscribe { onStrikeStatusUpdated(it) }
        }
    }

    // Forwards the channel to the community highlights provider. This is separate from setChannel,
    // which does not bind highlights itself.
    fun bindCommunityHighlights(channel: ChannelInfo) {
        communityHighlightsProvider.bindChannel(channel)
    }

    // Stored for message-sent tracking and also passed to the command interceptor, so both use the
    // same broadcast id.
    fun setBroadcastId(broadcastId: Long) {
        this.broadcastId = broadcastId
        chatCommandInterceptorCoordinator.setBroadcastId(broadcastId)
    }

    // The chat tracker is registered only while the presenter is active. onInactive deregisters
    // it.
    override fun onActive() {
        super.onActive()

        chatTracker.register()
    }

    override fun onInactive() {
        super.onInactive()

        chatTracker.deregister()
    }

    // Lets the attached delegate adjust its layout. Without a delegate, nothing happens.
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        chatViewDelegate?.onConfigurationChanged()
    }

    // On destroy, every channel is disconnected immediately. This differs from the delayed
    // disconnect used when the presenter only goes inactive. The command coordinator and
    // highlights provider are torn down here as well.
    override fun onDestroy() {
        super.onDestroy()
        chatConnectionController.disconnectAllWithTiming(ChatDisconnectTiming.IMMEDIATE)
        chatCommandInterceptorCoordinator.onDestroy()
        communityHighlightsProvider.destroy()
    }

    // Changes the input presenter's flag. The resub pinned message presenter receives this value
    // only when attachViewDelegate runs, so it must be set before attaching for that presenter to
    // see it.
    fun setShouldShowComposeBar(showComposeBar: Boolean) {
        chatMessageInputViewPresenter.shouldShowComposeBar = showComposeBar
    }

    // The listener is stored on the resub presenter even when the improved sub anniversary
    // experiment keeps that presenter unregistered.
    fun setResubNotificationPinnedMessageListener(
        listener: ResubNotificationPinnedMessageListener
    ) {
        resubNotificationPinnedMessagePresenter.setListener(listener)
    }

    // Opens the user card only for a logged-in viewer tapping a non-empty name other than their
    // own. For example, "alice" tapping "alice", or any tap while logged out, does nothing. The
    // dialog always gets userListener, plus an optional extra listener, so callers can observe
    // actions while this class still handles them.
    fun showChatUserDialog(
        userName: String?,
        userId: Int? = null,
        metadata: ChatModeMetadata? = null,
        messageId: String? = null,
        messageString: String? = null,
        optionsToShow: OptionsToShow? = null,
        listener: ChatUserDialogFragment.Listener? = null,
        extras: UserReportExtras? = null,
        type: ReportContentType? = null,
        profileCardLocationOverride: ProfileCardLocation = this.profileCardLocation
    ) {
        if (accountManager.getUsername() != userName && !userName.isNullOrEmpty() && accountManager.isLoggedIn()) {
            val listeners = mutableSetOf<ChatUserDialogFragment.Listener>(userListener)
            listener?.let { listeners.add(it) }

            // Tracks the card opening before it is shown. The user id argument is passed as null
            // here, and the broadcaster flag is true only when the current channel belongs to the
            // logged-in user.
            chatTracker.trackChatUserDialogOpen(
                this.channel?.id?.toString(),
                this.channel?.name,
                userName,
                null,
                this.channel?.let { accountManager.isCurrentLoginUser(it.id.toString()) } ?: false,
                chatUserUtil.isMod(chatUserInfo),
                profileCardLocationOverride
            )
            // A missing channel is sent as id 0. The mod and broadcaster flags come from
            // chatUserInfo as it was last received.
            ChatUserDialogFragment.showChatUserDialog(
                fragmentRouter,
                activity,
                this.channel?.id ?: 0,
                userId,
                userName,
                chatUserUtil.isMod(chatUserInfo),
                chatUserUtil.isBroadcaster(chatUserInfo),
                metadata,
                listeners,
                messageId,
                messageString,
                optionsToShow,
                extras,
                type
            )
        }
    }

    // Handles every action chosen in the user card by sending it to the right router, data updater
    // or chat command.
    private val userListener = object : ChatUserDialogFragment.Listener {
        override fun onViewInfoRequested(userName: String, userId: Int) {
            // Opens the profile of the chosen user, marked as coming from chat's view-user-info
            // action.
            profileRouter.showProfile(
                activity,
                userId,
                userName,
                Chat.ViewUserInfo,
                true
            )
        }

        override fun onFollowRequested(
            userName: String,
            userDisplayName: String,
            userId: Int,
            isFollowing: Boolean
        ) {
            // The follow properties record this presenter's screen name and the chat user dialog
            // as where the follow came from.
            val followProperties = FollowProperties(
                userName,
                userId,
                userDisplayName,
                this@ChatViewPresenter.screenName,
                FollowLocation.ChatUserDialog,
            )

            // The current isFollowing value decides the action: true unfollows and false follows.
            // The returned result is subscribed to but not used.
            if (isFollowing) {
                followsManager.unfollowChannel(followProperties).asyncSubscribe { }
            } else {
                followsManager.followChannelOrShowErrorToast(followProperties).asyncSubscribe { }
            }
        }

        override fun onGiftSubRequested(
            userName: String,
            userDisplayName: String,
            userId: Int,
            channelId: Int,
            subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
            metadata: ChatModeMetadata?
        ) {
            // The meow gifting experiment chooses which gift dialog opens. Both paths read the
            // metadata from the provider at call time instead of using the metadata parameter.
            if (meowSubsExperiment.meowStandardGiftingEnabled()) {
                subscriptionRouter.showMeowStandardGiftingSubscriptionDialogFragment(
                    activity,
                    channelId,
                    userName,
                    userDisplayName,
                    subscribeButtonTrackingMetadata,
                    chatModeMetadataProvider.getChatModeMetadata()
                )
            } else {
                subscriptionRouter.showStandardGiftSubscriptionDialogFragment(
                    activity,
                    channelId,
                    userName,
                    userDisplayName,
                    subscribeButtonTrackingMetadata,
                    chatModeMetadataProvider.getChatModeMetadata()
                )
            }
        }

        // Asks the message input to add the user name as a mention. This class does not touch the
        // text itself.
        override fun onMentionRequested(userName: String) {
            chatMessageInputRequestUpdater.pushUpdate(
                ChatMessageInputRequest.AppendMentionedUserName(
                    userName
                )
            )
        }

        // Opens a pending whisper thread by user name with a fixed "name_click" source. The userId
        // argument is not passed along.
        override fun onWhisperRequested(userName: String, userId: Int) {
            whisperRouter.showPendingThread(activity, userName, "name_click", -1, null)
        }

        override fun onModerationActionRequested(
            action: ChatUserDialogFragment.Action,
            userName: String,
            userId: Int,
            messageId: String?
        ) {
            // Turns each dialog action into the matching chat command name. For example, UNTIMEOUT
            // becomes "untimeout", which performModerationAction sends as "/untimeout name".
            performModerationAction(
                userName = userName,
                actionName = when (action) {
                    ChatUserDialogFragment.Action.TIMEOUT -> "timeout"
                    ChatUserDialogFragment.Action.BAN -> "ban"
                    ChatUserDialogFragment.Action.MOD -> "mod"
                    ChatUserDialogFragment.Action.UNTIMEOUT -> "untimeout"
                    ChatUserDialogFragment.Action.UNBAN -> "unban"
                    ChatUserDialogFragment.Action.UNMOD -> "unmod"
                    ChatUserDialogFragment.Action.UNIGNORE -> "unignore"
                },
                messageId
            )
        }

        // Moderation from the user card is done by sending a slash command as a chat message. For
        // example, BAN on "bob" sends "/ban bob". The ignore flag is set before sending so the
        // next message from the viewer is marked to be ignored. The event is tracked with method
        // "overlay".
        private fun performModerationAction(
            userName: String,
            actionName: String,
            messageId: String?
        ) {
            chatMessagesPresenter.setIgnoreNextSelfMessage(true)
            chatMessagesPresenter.sendMessage("/$actionName $userName")
            chatTracker.trackModerationEvent(
                info = this@ChatViewPresenter.channel,
                isBroadcaster = this@ChatViewPresenter.chatUserInfo?.userMode?.broadcaster,
                isStaff = this@ChatViewPresenter.chatUserInfo?.userMode?.staff,
                isAdministrator = this@ChatViewPresenter.chatUserInfo?.userMode?.administrator,
                isModerator = this@ChatViewPresenter.chatUserInfo?.userMode?.moderator,
                method = "overlay",
                action = actionName,
                source = ModerationActionSource.ModerationCard,
                targetLogin = userName,
                msgId = messageId
            )
        }

        // An explicit type always wins. Otherwise a null messageText means a user report and any
        // text means a chat report. The message text doubles as the content id, and the user name
        // fills both the name and display name fields.
        override fun onReportRequested(
            username: String,
            userId: Int,
            messageText: String?,
            extras: UserReportExtras?,
            type: ReportContentType?
        ) {
            // The report is tracked as soon as it is requested, whether or not the report dialog
            // is then completed.
            chatTracker.chatReport(userId)

            val contentType = type ?: if (messageText == null) {
                ReportContentType.USER_REPORT
            } else {
                ReportContentType.CHAT_REPORT
            }

            reportDialogRouter.showReportFragment(
                activity,
                reportModel = UserReportModel(
                    contentType = contentType,
                    contentId = messageText ?: "",
                    userId = userId.toString(),
                    userName = username,
                    displayName = username,
                    location = screenName,
                    channelId = channel?.id,
                    extras = extras
                )
            )
        }
    }

    // True only for a known target who is not the viewer, when the viewer is a mod or owns the
    // current channel. For example, a mod long-pressing another user's message returns true,
    // long-pressing their own returns false, and a null userId is always false.
    private fun shouldShowModerationMenu(userId: Int?): Boolean {
        val isBroadcaster = channel?.let { accountManager.isCurrentLoginUser(it.id.toString()) } ?: false
        return (userId != null
                && userId != chatUserInfo?.userId
                && (chatUserUtil.isMod(chatUserInfo) || isBroadcaster))
    }

    // The open is always tracked, even when shouldShowModerationMenu then declines. The picker
    // gets the user name for both its login and display-name arguments, with an empty fallback
    // when the name is null.
    private fun showModerationMenu(
        userId: Int?,
        userName: String? = null,
        messageId: String?,
        messageString: String?,
        isDeleted: Boolean
    ) {
        chatTracker.trackChatUserDialogOpen(
            this.channel?.id?.toString(),
            this.channel?.name,
            userName,
            userId?.toString(),
            this.channel?.let { accountManager.isCurrentLoginUser(it.id.toString()) } ?: false,
            chatUserUtil.isMod(chatUserInfo),
            profileCardLocation
        )

        if (shouldShowModerationMenu(userId)) {
            moderationActionPresenter.showActionPicker(
                userId,
                channel?.id ?: 0,
                userName ?: "",
                userName ?: "",
                chatUserUtil.isMod(chatUserInfo),
                chatUserUtil.isBroadcaster(chatUserInfo),
                false,
            )
        }
    }

    // Makes the current channel active in the connection controller. It does nothing while channel
    // is null.
    private fun connect() {
        channel?.let {
            chatUserId = accountManager.getUserId()
            chatConnectionController.setActiveChannel(it, streamType)
        }
    }

    // Like connect, but uses the controller call that also connects. The unban handler uses it to
    // rejoin after a ban is lifted.
    internal fun connectAfterUnban() {
        channel?.let {
            chatUserId = accountManager.getUserId()
            chatConnectionController.setActiveChannelAndConnect(it, streamType)
        }
    }

    // Only the input's autocomplete is cleared. Messages already shown are left alone.
    private fun clearHistory() {
        chatMessageInputViewPresenter.clearAutocomplete()
    }

    // When a poll moves to its voting state, any open chat drawers are hidden. Other poll states
    // are ignored.
    private fun subscribeToCloseChatTrayEvents() {
        pollsStateObserver
            .stateObserver()
            .ofType(PollsUIState.ShowVoting::class.java)
            .asyncSubscribe(event = DisposeOn.VIEW_DETACHED) {
                chatDrawerRequestUpdater.pushUpdate(
                    ChatDrawerRequest.HideChatDrawers
                )
            }
    }

    // Sends message-list events to their handlers. The chat mode metadata is read fresh for each
    // event, so it reflects the mode when the event happens.
    private fun subscribeToChatEvents() {
        chatMessagesPresenter.eventObserver.directSubscribe(event = DisposeOn.VIEW_DETACHED) { event ->
            val metadata = chatModeMetadataProvider.getChatModeMetadata()
            when (event) {
                is ChatMessagesPresenter.Event.ChatMessageUserNameClicked -> {
                    showUserActions(
                        userId = event.user.userId,
                        userName = event.user.username,
                        metadata = metadata,
                        messageId = event.messageId,
                        messageString = event.rawMessageString
                    )
                }

                is ChatMessagesPresenter.Event.ChatMessageUsersSeen -> {
                    // Each user seen in chat is offered to autocomplete. addUserToAutocomplete
                    // filters out incomplete entries and the viewer.
                    for (user in event.users) {
                        addUserToAutocomplete(user)
                    }
                }

                is ChatMessagesPresenter.Event.ChatMessageClickEventReceived -> {
                    handleChatItemClickEvent(event.event, metadata)
                }

                is ChatMessagesPresenter.Event.ChatMessageSent -> {
                    // isLive is true whenever a stream type was given to setChannel. The
                    // subscribers-only flag falls back to false until channelInfo has arrived.
                    chatTracker.chatMessageSent(
                        info = channel,
                        broadcastId = this.broadcastId,
                        isSubOnlyMode = channelInfo?.localUserRestriction?.subscribersOnly
                            ?: false,
                        playSessionId = playbackSessionID,
                        isLive = streamType != null,
                        chatModeMetadata = metadata
                    )
                }

                else -> Unit
            }
        }
        
        // Connection state changes go to onChannelStateChanged while the view is attached.
        chatConnectionController.observeChatConnectionEvents().asyncSubscribe(DisposeOn.VIEW_DETACHED, ::onChannelStateChanged)

        // Caches the broadcaster and viewer info that later tracking and moderation checks read.
        // Cleared-message events need no action here.
        chatConnectionController.observeChannelUpdates()
                .asyncSubscribe(event = DisposeOn.VIEW_DETACHED) { chatEvent ->
                    when (chatEvent) {
                        is ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent -> {
                            channelInfo = chatEvent.channelInfo
                            chatTracker.setChatChannelInfo(chatEvent.channelInfo)
                        }

                        is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                            chatUserInfo = chatEvent.userInfo
                        }
                        is ChatChannelUpdateEvents.MessageClearedEvent -> {
                        }

                        is ChatChannelUpdateEvents.MessagesClearedEvent -> {
                        }

                        is ChatChannelUpdateEvents.UserMessagesClearedEvent -> {
                        }
                    }

                }

        // Only notifications for the current channel pass through, so events for any other channel
        // are dropped.
        chatConnectionController.observeChatRoomNotifications()
            .filter { event -> channel != null && channel?.id == event.channelId }
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { event ->
                when (event) {
                    is ChatRoomNotificationEvent.UserBannedEvent -> {
                        // A ban disconnects the viewer right away, but only if the channel is
                        // currently Connected. Other states are left as they are.
                        val state = chatConnectionController.getChannelState(event.channelId)
                        if (state == ChannelState.Connected) {
                            chatConnectionController.disconnectWithTiming(
                                event.channelId,
                                ChatDisconnectTiming.IMMEDIATE
                            )
                        }
                    }

                    is ChatRoomNotificationEvent.UserUnbannedEvent -> {
                        // After an unban, the presenter waits 1500 ms and then reconnects to the
                        // current channel through connectAfterUnban.
                        Single.timer(1500, TimeUnit.MILLISECONDS).asyncSubscribe { connectAfterUnban() }
                    }

                    else -> Unit
                }
            }

        // The properties provider is asked to start its chat updates before the ban status stream
        // below is subscribed to.
        chatPropertiesProvider.subscribeToChatUpdates()

        // Each ban status emission updates the overlay and the banned presenter.
        chatPropertiesProvider.chatBannedStatus().directSubscribe(event = DisposeOn.VIEW_DETACHED) { isBanned ->
            onUserBanStateUpdated(isBanned)
        }
    }

    // The coordinator decides first. Only NoOp and NonCommand results send the typed text, after
    // the emote fetcher is told the text was submitted. WhisperUnverified shows a verify prompt
    // instead. Every branch returns true, so the input treats each submit as consumed even when
    // nothing is sent from here.
    private fun maybeSubmitMessage(enteredText: String, action: ChatSendAction) = when (val result = chatCommandInterceptorCoordinator.processChatCommand(enteredText)) {
        is ChatCommandAction.NoOp,
        is ChatCommandAction.NonCommand -> {
            emoteFetcher.messageSubmitted(enteredText)
            chatMessagesPresenter.sendMessage(enteredText, action)
            true
        }
        is ChatCommandAction.WhisperUnverified -> {
            // The unverified-whisper prompt needs an attached view. Without one, neither the
            // tracking call nor the snackbar happens.
            chatViewDelegate?.contentView?.let {
                whispersTracker.unverifiedWhispererFromChat()
                val snackBar = Snackbar.make(
                        it,
                        tv.twitch.android.core.strings.R.string.whisper_settings_user_not_verified,
                        Snackbar.LENGTH_LONG
                )
                // Default colors and a three-line limit are applied before the action is added and
                // the snackbar is shown.
                snackBar.setupDefaultColors()
                snackBar.setMaxLines(3)
                // The snackbar action opens email verification, which returns to the chat input
                // box afterwards.
                snackBar.setAction(tv.twitch.android.core.strings.R.string.whisper_verify_string) {
                    emailRouter.showVerifyEmailDialog(
                            activity,
                            EmailRouter.PostVerifyAccountDestination.ChatInputBox
                    )
                }
                snackBar.show()
            }
            true
        }

        is ChatCommandAction.BlockUser -> true
        is ChatCommandAction.UnblockUser -> true
        is ChatCommandAction.Vote -> true
        is ChatCommandAction.Raid -> true
        is ChatCommandAction.Unraid -> true
        is ChatCommandAction.ListMods -> true
        is ChatCommandAction.Marker -> true
        is ChatCommandAction.Shoutout -> true
        is ChatCommandAction.Help -> true
    }

    // Only users with an id, a login and a display name are added, and the logged-in viewer is
    // never added.
    private fun addUserToAutocomplete(user: ChatMessageUser) {
        if (user.userId != null &&
            user.username != null &&
            user.displayName != null &&
            !accountManager.isLoggedInUserId(
                user.userId
            )
        ) {
            chatMessageInputViewPresenter.addSeenUserToAutoComplete(
                user.username, user.displayName
            )
        }
    }

    // Bits are set up only for logged-in users. With no view attached, the factory is passed as
    // null.
    private fun setupBitsPresenter() {
        if (accountManager.isLoggedIn()) {
            chatMessageInputViewPresenter.setupBitsPresenter(
                channel,
                chatViewDelegate?.bitsViewDelegateFactory
            )
        }
    }

    // Both a fresh connect and an already-connected event set up bits. The chat filter auto-enroll
    // is tracked once, with source "other", and then the preference flag is set so later connects
    // skip it while the flag stays true.
    private fun onChannelStateChanged(connectionEvent: ChatConnectionEvents) {
        when (connectionEvent) {
            is ChatConnectionEvents.ChatAlreadyConnectedEvent,
            is ChatConnectionEvents.ChatConnectedEvent -> {
                setupBitsPresenter()
                // Tracking happens only if it has not been recorded yet and filters default to
                // enabled. Otherwise the preference is left unchanged.
                if (!chatFilterPreferences.hasTrackedChatFiltersAutoEnrolled &&
                    chatFilterPreferences.defaultChatFiltersToEnabled) {
                    chatFiltersTracker.chatFiltersChanged(chatFilterPreferences.chatFiltersSettings, "other")
                    chatFilterPreferences.hasTrackedChatFiltersAutoEnrolled = true
                }
            }

            is ChatConnectionEvents.ChatConnectingEvent,
            is ChatConnectionEvents.ChatDisconnectingEvent,
            is ChatConnectionEvents.ChatDisconnectedEvent -> {
            }

            is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> {
            }
        }
    }

    // The overlay and the banned presenter follow every emission. A ban refreshes the ban details
    // before showing the panel, and an unban hides it.
    private fun onUserBanStateUpdated(isBanned: Boolean) {
        this.isBanned = isBanned
        chatViewDelegate?.setBannedOverlayVisible(isBanned)
        if (isBanned) {
            bannedChatPresenter.updateBanState()
            bannedChatPresenter.show()
        } else {
            bannedChatPresenter.hide()
        }
    }

    // Stores both flags and then tries to show a strike dialog. tryShowModStrike still requires
    // the presenter to be active and the channel to be in the rollout experiment.
    private fun onStrikeStatusUpdated(state: ModStrikeManager.State) {
        isWarned = state.isWarned
        isTimedOut = state.isTimedOut
        tryShowModStrike()
    }

    // Input and send are enabled for every rules event except ChatRulesShown.
    private fun onChatRulesEventReceived(event: ChatRulesEvent) {
        chatMessageInputRequestUpdater.pushUpdate(
            ChatMessageInputRequest.SetMessageInputAndSendEnabled(
                isEnabled = event !is ChatRulesEvent.ChatRulesShown
            )
        )
    }

    // ShowUser opens the user card. Every other handled type is only tracked: Timeout passes its
    // duration, the user-targeted actions pass a user name, and copy and delete pass neither.
    // Unlisted types do nothing.
    private fun onModerationActionRequested(event: ModerationActionEvent, metadata: ChatModeMetadata) {
        if (event is ModerationActionEvent.ShowUser) {
            showChatUserDialog(
                userName = event.username,
                metadata = metadata,
                messageId = event.messageId,
                messageString = event.messageString
            )
        } else if (event is ModerationActionEvent.Timeout) {
            trackModerationEvent(event, event.duration, event.username)
        } else if (event is ModerationActionEvent.Ban) {
            trackModerationEvent(event, username = event.username)
        } else if (event is ModerationActionEvent.Unban) {
            trackModerationEvent(event, username = event.username)
        } else if (event is ModerationActionEvent.Untimeout) {
            trackModerationEvent(event, username = event.username)
        } else if (event is ModerationActionEvent.Mod) {
            trackModerationEvent(event, username = event.username)
        } else if (event is ModerationActionEvent.Unmod) {
            trackModerationEvent(event, username = event.username)
        } else if (event is ModerationActionEvent.CopyMessage ||
                event is ModerationActionEvent.DeleteMessage) {
            trackModerationEvent(event)
        }
    }

    // The action name is the lowercased simple name of the event class. For example,
    // ModerationActionEvent.DeleteMessage becomes "deletemessage". These events are tracked with
    // method "ezmod", unlike the user card's "overlay".
    private fun trackModerationEvent(
        event: ModerationActionEvent,
        duration: String? = null,
        username: String? = null
    ) {
        chatTracker.trackModerationEvent(
            info = channel,
            isBroadcaster = chatUserInfo?.userMode?.broadcaster,
            isStaff = chatUserInfo?.userMode?.staff,
            isAdministrator = chatUserInfo?.userMode?.administrator,
            isModerator = chatUserInfo?.userMode?.moderator,
            action = event::class.java.simpleName.lowercase(),
            source = ModerationActionSource.ModerationCard,
            method = "ezmod",
            args = duration,
            targetLogin = username,
            msgId = event.messageId
        )
    }

    // Viewers who may moderate the target get the moderation picker. Everyone else gets the user
    // card, which applies its own checks for self, empty names and login.
    private fun showUserActions(
        userId: Int?,
        userName: String?,
        metadata: ChatModeMetadata?,
        messageId: String?,
        messageString: String?
    ) {
        if (shouldShowModerationMenu(userId)) {
            showModerationMenu(
                userId,
                userName,
                messageId,
                messageString,
                isDeleted = false
            )
        } else {
            showChatUserDialog(
                userName,
                metadata = metadata,
                messageId = messageId,
                messageString = messageString
            )
        }
    }

    // Routes each tap or long press in the message list. Unlisted event types are ignored.
    private fun handleChatItemClickEvent(event: ChatItemClickEvent, metadata: ChatModeMetadata) {
        when (event) {
            is ChatItemClickEvent.UsernameClickedEvent -> {
                showUserActions(
                    event.user.userId,
                    event.user.username,
                    metadata,
                    event.messageId,
                    event.rawMessageString
                )
            }

            is ChatItemClickEvent.EmoteClickEvent -> {
                // Opens the emote card with the current channel's id and name, which may be null.
                // The listener only reacts to SubscribeClicked.
                chatDialogRouter.showEmoteCardDialog(
                        activity,
                        event.emoteId,
                        channel?.id,
                        channel?.name,
                        event.messageId,
                        event.userId,
                        EmoteCardSource.Chat.sourceString,
                        screenName,
                        chatModeMetadata = metadata,
                        listener = { fragmentResult ->
                            if (fragmentResult is EmoteCardDialogFragment.FragmentResult.SubscribeClicked) {
                                // A subscribe tap on the emote card becomes a subscription-options
                                // request from the EMOTE_CARD screen. It uses the channel model
                                // returned by the card and metadata read at that moment.
                                theatreCommerceRequestUpdater.pushUpdate(
                                    TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                                        SubscriptionPageType.SubscribePageType,
                                        fragmentResult.subscribeButtonTrackingMetadata,
                                        subscriptionScreen = SubscriptionScreen.EMOTE_CARD,
                                        channelModel = fragmentResult.channelModel,
                                        chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                                    )
                                )
                            }
                        }
                )
            }

            is ChatItemClickEvent.MessageLongPressEvent -> {
                // Moderators long-pressing someone else's message get the picker, deleted or not.
                // Otherwise the raw text is copied and a toast is shown, but only when the message
                // is not deleted. A deleted message long-pressed by a non-moderator does nothing.
                if (shouldShowModerationMenu(event.messageSenderId)) {
                    showModerationMenu(
                        userId = event.messageSenderId,
                        messageId = event.messageId,
                        messageString = event.rawMessageString,
                        isDeleted = event.isDeleted
                    )
                } else if (!event.isDeleted) {
                    copyToClipboardHelper.copyTextToClipboard(event.rawMessageString)
                    toastUtil.showToast(tv.twitch.android.core.strings.R.string.message_copied)
                }
            }

            is ChatItemClickEvent.PrivateCalloutShareEvent -> {
                // Animated-emote callouts open settings through the outside event. Every other
                // callout type goes into the share flow below.
                if (event.model.calloutModel.type == PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE) {
                    chatCalloutActionEventsDispatcher.pushEvent(ChatCalloutActionEvent.AnimatedEmotesSettingsSelected)
                } else {
                    // If the chat rules sheet is shown, the share is skipped entirely. No share
                    // state is set, no keyboard opens and nothing is logged.
                    if (!tryShowChatRules()) {
                        // The share state carries a reset callback that clears and collapses the
                        // input. The active channel and an icon chosen by callout type are passed
                        // along too.
                        chatActionsRequestDataUpdater.pushUpdate(
                            PrivateCalloutsChatActionsRequest.SetPrivateCalloutsShareState(
                                privateCalloutModel = event.model.calloutModel,
                                onReset = {
                                    chatMessageInputRequestUpdater.pushUpdate(
                                        ChatMessageInputRequest.ResetMessageInputView(
                                            shouldClearAndCollapse = true
                                        )
                                    )
                                },
                                uiContext = PrivateCalloutsUiContext.PrivateCalloutChat,
                                channelInfo = activeChannel,
                                drawableId = when (event.model.calloutModel.type) {
                                    // Watch streak callouts use the flame icon. Every other type
                                    // uses the subscribe icon.
                                    PrivateCalloutsType.WATCH_STREAK_REACHED -> {
                                        tv.twitch.android.core.ui.kit.resources.R.drawable.flame
                                    }
                                    else -> tv.twitch.android.core.ui.kit.resources.R.drawable.subscribe
                                }
                            )
                        )

                        // The keyboard is opened only after the share state is pushed, so the
                        // input is already in share mode when it gains focus.
                        chatMessageInputRequestUpdater.pushUpdate(
                            ChatMessageInputRequest.OpenKeyboardAndFocus()
                        )

                        // Logs the share tap. It does nothing unless the callout is a watch
                        // streak.
                        tryLogWatchStreakCalloutInteraction(event.model.calloutModel)
                    }
                }
            }

            is ChatItemClickEvent.SubGoalNoticeClickEvent -> {
                // Needs a current channel, and nothing happens without one. The channel id is
                // passed as the subscription id.
                channel?.id?.let { channelId ->
                    subGoalDetailDialogPresenter.show(
                        creatorGoalNoticeModel = event.creatorGoalNoticeModel,
                        subscriptionId = channelId
                    )
                }
            }

            // A tap on the guest star join callout is sent to outside code as
            // GuestStarExpiredCalloutClicked.
            ChatItemClickEvent.JoinGuestStarClickEvent ->
                chatCalloutActionEventsDispatcher.pushEvent(ChatCalloutActionEvent.GuestStarExpiredCalloutClicked)
            is ChatItemClickEvent.ShowExtensionDetailsRequested -> {
                // Extension detail requests are dropped when no extensions presenter exists.
                extensionsPagerPresenter?.showExtensionDetailBottomSheetFromChat(event.model)
            }

            else -> Unit
        }
    }

    // Builds the chat display model for a callout by type, then adds it to the message list. For
    // community moment and guest star invites, a known channel display name fills the title text,
    // and a fallback string is used otherwise. Types with no case of their own use the model's
    // thumbnail and body, with a landscape title taken from the actions body when there is one.
    fun shareCalloutInChat(model: PrivateCalloutsCommonModel) {
        val uiModel = when (model.type) {
            PrivateCalloutsType.COMMUNITY_MOMENT -> {
                CalloutMessageUiModel(
                    icon = PrivateCalloutIconUiModel.UrlIconUiModel(model.thumbnail),
                    title = (channel?.displayName
                        ?.let { StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text, it) }
                        ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text_fallback)),
                    titleLandscape = (channel?.displayName
                        ?.let { StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text, it) }
                        ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text_fallback)),
                    ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_claim_community_moment),
                    calloutModel = model,
                    ctaButtonLandscapeIcon = R.drawable.ic_edit
                )
            }
            PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE -> {
                // The animated emote icon plays 3 times without a background, and the landscape
                // view has no call-to-action icon.
                CalloutMessageUiModel(
                    icon = PrivateCalloutIconUiModel.AnimatedGifIconUiModel(
                        iconResourceId = tv.twitch.android.shared.callouts.R.drawable.pogopen,
                        repeatsCount = 3,
                        iconBackgroundVisible = false
                    ),
                    title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_animated_emotes_available_text),
                    titleLandscape = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_animated_emotes_available_text),
                    ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_show_animated_emotes_settings),
                    calloutModel = model,
                    ctaButtonLandscapeIcon = null
                )
            }
            PrivateCalloutsType.GUEST_STAR_INVITE -> {
                CalloutMessageUiModel(
                    icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                        iconResourceId = R.drawable.ic_microphone_uv,
                        iconBackgroundVisible = true,
                        iconPadding = R.dimen.default_margin
                    ),
                    title = (channel?.displayName
                        ?.let { StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_text, it) }
                        ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_fallback)),
                    titleLandscape = (channel?.displayName
                        ?.let { StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_text, it) }
                        ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_fallback)),
                    ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.guest_star_join_cta),
                    calloutModel = model,
                    ctaButtonLandscapeIcon = R.drawable.ic_introduction
                )
            }
            PrivateCalloutsType.WATCH_STREAK_REACHED -> {
                // Watch streaks use the model's body as the portrait title and a fixed landscape
                // title. The landscape button is set to show as an icon.
                CalloutMessageUiModel(
                    icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                        iconResourceId = tv.twitch.android.core.ui.kit.resources.R.drawable.flame,
                        iconPadding = R.dimen.default_margin
                    ),
                    title = StringResource.fromString(model.body),
                    titleLandscape = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.watch_streaks_private_callout_title_landscape),
                    ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                    calloutModel = model,
                    ctaButtonLandscapeIcon = R.drawable.ic_edit,
                    landscapeCtaButtonType = LandscapeCtaButtonConfig.ICON
                )
            }
            PrivateCalloutsType.RESUB_ANNIVERSARY -> {
                // The resub anniversary portrait title comes from the model body. The landscape
                // view uses the resub notification title.
                CalloutMessageUiModel(
                    icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                        iconResourceId = R.drawable.ic_subscribe,
                        iconBackgroundVisible = true,
                    ),
                    title = StringResource.fromString(model.body),
                    titleLandscape = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.resub_notification_title),
                    ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                    calloutModel = model,
                    ctaButtonLandscapeIcon = R.drawable.ic_edit
                )
            }

            else -> CalloutMessageUiModel(
                icon = PrivateCalloutIconUiModel.UrlIconUiModel(model.thumbnail),
                title = StringResource.fromString(model.body),
                titleLandscape = model.actions?.body?.let { StringResource.fromString(it) },
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                calloutModel = model,
                ctaButtonLandscapeIcon = R.drawable.ic_edit
            )
        }
        // The callout is added to chat before the impression is logged. Only watch streak callouts
        // produce a log.
        chatMessagesPresenter.shareCalloutInChat(uiModel)
        tryLogWatchStreakCalloutImpression(model)
    }

    // Returns the rules presenter's answer. True means the rules sheet took the click, and callers
    // then skip their own action.
    fun tryShowChatRules(): Boolean {
        return chatRulesPresenter.onChatClicked()
    }

    // Returns false when there is no channel. Otherwise it shows a strike dialog only if the
    // presenter is active and the channel is in the rollout. For example, an active presenter with
    // isWarned and isTimedOut both true shows only the warning dialog.
    fun tryShowModStrike(): Boolean {
        val channelId = channel?.id?.toString() ?: return false
        val currentLoginId = this@ChatViewPresenter.accountManager.getUserId().toString()
        val inExperiment = experimentHelper.isInOnGroupForBinaryChannelExperiment(
            ChannelExperiment.CHAT_WARNINGS_ROLLOUT,
            channelId
        )

        if (this.isActive && inExperiment) {
            if (isWarned) {
                modStrikeDialogRouter.showWarningStatusDialog(activity, channelId, currentLoginId)
                return true
            } else if (isTimedOut) {
                modStrikeDialogRouter.showTimeoutStatusDialog(activity, channelId, currentLoginId)
                return true
            }
        }
        return false
    }

    // True when the viewer is not in the on group of the improved sub anniversary experiment. The
    // init block and attachViewDelegate use this to decide whether the resub pinned presenter is
    // wired.
    private fun isImprovedSubAnniversaryDisabled(): Boolean {
        return !experimentHelper.isInOnGroupForBinaryExperiment(
            Experiment.IMPROVED_SUB_ANNIVERSARY
        )
    }

    // Reads only the first watch streak state and then completes. The impression is logged only
    // when that state is Enabled and has a milestone; otherwise nothing is tracked.
    private fun tryLogWatchStreakCalloutImpression(
        model: PrivateCalloutsCommonModel
    ) {
        if (model.type != PrivateCalloutsType.WATCH_STREAK_REACHED) return
        watchStreaksDataProvider
            .get()
            .dataObserver()
            .firstElement()
            .directSubscribe { state ->
                if (state !is WatchStreakMilestoneState.Enabled) return@directSubscribe
                watchStreaksTracker.get().trackImpression(
                    channelId = state.channelId,
                    milestone = state.milestone ?: return@directSubscribe,
                    element = WatchStreaksTracker.Element.CALLOUT_FADED
                )
            }
    }

    private fun tryLogWatchStreakCalloutInteraction(
        model: PrivateCalloutsCommonModel
    ) {
        // Same single-read pattern as the impression; like it, an interaction is skipped when the
        // milestone is null.
        if (model.type != PrivateCalloutsType.WATCH_STREAK_REACHED) return
        // Both the state provider and the tracker are fetched through Lazy only here, after the
        // type check, so other callout types never create them.
        watchStreaksDataProvider
            .get()
            .dataObserver()
            .firstElement()
            .directSubscribe { state ->
                if (state !is WatchStreakMilestoneState.Enabled) return@directSubscribe
                watchStreaksTracker.get().trackInteraction(
                    channelId = state.channelId,
                    milestone = state.milestone ?: return@directSubscribe,
                    element = WatchStreaksTracker.Element.CALLOUT_FADED,
                    ctaAction = WatchStreaksTracker.CtaAction.CLICK_SHARE
                )
            }
    }
}
