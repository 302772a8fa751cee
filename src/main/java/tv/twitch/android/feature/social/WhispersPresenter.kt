/*
 * Drives the screen for one whisper conversation: it loads a thread, pages its messages into a
 * shared adapter, sends new whispers and turns settings-dialog choices into server calls. Input
 * reaches the presenter from the view's event stream, the message input, the emote drawer, chat
 * item clicks and a ChatThreadManager thread listener, and output leaves as WhisperState values
 * pushed through one subject that the attached view renders. A thread can be opened from a full
 * model (setThread), an id (setThreadId) or a username (setPendingThread), and each of them first
 * detaches the listener from the previous thread. The thread, the other participant and the paging
 * flags are state shared across all of these paths.
 */
package tv.twitch.android.feature.social

import android.text.SpannableString
import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.social.settings.WhisperSettingsDialogFragment
import tv.twitch.android.feature.social.stranger.StrangerWhisperPresenter
import tv.twitch.android.models.Social
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.provider.social.IWhispersApi
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.provider.social.model.SendWhisperError
import tv.twitch.android.provider.social.model.WhisperMessageModel
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.chat.adapter.item.MessageRecyclerItem
import tv.twitch.android.shared.chat.emotecard.EmoteCardSource
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ChatUtil
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.messageinput.impl.MessageInputPresenter
import tv.twitch.android.shared.messageinput.impl.MessageInputViewDelegate
import tv.twitch.android.shared.messageinput.impl.core.MessageInputEvent
import tv.twitch.android.shared.messageinput.impl.drawers.MessageInputDrawerPresenter
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener
import tv.twitch.android.shared.user.pub.ICoreUserApi
import tv.twitch.android.util.Logger
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.UiTestUtil
import tv.twitch.android.util.ifNotNull

/**
 * Presenter for one whisper conversation; attachViewDelegate must be called before message lists,
 * input and paging work, and one of the setThread, setThreadId or setPendingThread methods selects
 * the conversation to show.
 */
class WhispersPresenter @Inject constructor(
    val activity: FragmentActivity,
    val strangerWhisperPresenter: StrangerWhisperPresenter,
    val whispersApi: IWhispersApi,
    val chatThreadManager: ChatThreadManager,
    private val chatMessageFactory: ChatMessageFactory,
    val whispersTracker: IWhispersTracker,
    private val twitchAccountManager: TwitchAccountManager,
    val toastUtil: ToastUtil,
    private val profileRouter: ProfileRouter,
    val adapter: TwitchAdapter,
    playerVisibilitySubject: PlayerVisibilitySubject,
    private val emailRouter: EmailRouter,
    private val chatDialogRouter: ChatDialogRouter,
    private val messageInputDrawerPresenter: MessageInputDrawerPresenter,
    val emoteFetcher: EmoteFetcher,
    val chatUtil: ChatUtil,
    private val nameColorHelper: NameColorHelper,
    val messageInputPresenter: MessageInputPresenter,
    private val blockedUsersManager: BlockedUsersManager,
    private val fragmentRouter: IFragmentRouter,
    private val coreUserApi: ICoreUserApi
) : BasePresenter() {

    /**
     * Callback used whenever the whisper screen should be dismissed: close button, profile opened,
     * player opened, thread load failure, invalid user or removed thread.
     */
    interface Listener {
        fun onWhisperCloseRequested()
    }

    /**
     * Host that is told when the screen asks to close; when it is null, close requests are
     * dropped.
     */
    var listener: Listener? = null

    /**
     * View set at the end of attachViewDelegate; rendered states and scroll requests are skipped
     * while it is null.
     */
    var viewDelegate: WhisperViewDelegate? = null
        private set

    /**
     * True once no older page is left to load, either because the last page came back with fewer
     * than PAGE_SIZE messages or because a new, still empty thread is shown; it stops the scroll
     * listener from paging.
     */
    internal var allRequested = false
    /**
     * Guards against overlapping page requests; it is set before a fetch starts and cleared when
     * the page arrives or the adapter is reset.
     */
    internal var requestingMessages = false
    /**
     * Unread count still waiting for its divider in addMessages; it drops to 0 once the divider
     * has been inserted.
     */
    private var unreadMessageCount = 0

    /**
     * Set by onInactive so that onActive refetches the thread only after a real pause, not on the
     * first activation.
     */
    private var hasPaused = false

    /**
     * Every WhisperState passes through this subject so that rendering happens in one subscriber
     * set up in init.
     */
    private val stateSubject: PublishSubject<WhisperState> = PublishSubject.create()

    /**
     * Thread currently shown, or null while a thread is still being looked up or after it has been
     * removed.
     */
    internal var thread: WhisperThreadModel? = null
    /**
     * Participant whose username differs from the signed-in user's, taken from the current
     * thread's participant list.
     */
    private var otherUserInfo: WhisperParticipantModel? = null

    /**
     * Set when a new thread is opened for sending; the first thread update then pushes the other
     * user's display name once.
     */
    private var needsOtherDisplayName = false

    var urlClickListener: TwitchUrlSpanClickListener? = null
    /**
     * Mirrors the emote drawer's visibility so that a toggle request can flip it.
     */
    private var isEmotesPickerVisible: Boolean = false

    // set for unverified users, opens the verify email dialog from the get started button
    var getStartedClickedListener: (() -> Unit)? = null
        private set

    private val getStartedListener = object : WhisperViewDelegate.WhispersGetStartedListener {
        override fun onGetStartedClicked() {
            viewDelegate?.run {
                getStartedClickedListener?.invoke()
            }
        }
    }

    /**
     * Dispatcher handed to every created message item; the init block subscribes to its clicks.
     */
    private val chatItemClickEventDispatcher = EventDispatcher<ChatItemClickEvent>()

    companion object {
        // Number of messages per history page; a page of any other size marks the history as fully
        // loaded.
        private const val PAGE_SIZE = 30
    }

    /**
     * Subscriptions made here live for the whole presenter, unlike the DisposeOn.VIEW_DETACHED
     * ones made when a view is attached.
     */
    init {
        registerSubPresentersForLifecycleEvents(messageInputDrawerPresenter)
        // BUFFER keeps every pushed state instead of dropping any under backpressure; the render
        // call does nothing while no view is attached.
        asyncSubscribe(stateSubject.toFlowable(BackpressureStrategy.BUFFER)) {
            viewDelegate?.render(it)
        }

        // Opening the player closes whispers; other visibility transitions are ignored.
        directSubscribe(playerVisibilitySubject.observePlayerVisibility()) {
            if (it == TwitchFragment.VisibilityTransition.PLAYER_OPENED) {
                listener?.onWhisperCloseRequested()
            }
        }
        // Of the chat item clicks, only emote clicks do anything, by opening an emote card that
        // carries the other participant as channel; username and the other events are swallowed.
        directSubscribe(chatItemClickEventDispatcher.eventObserver()) {
            when (it) {
                is ChatItemClickEvent.UsernameClickedEvent -> {
                }
                is ChatItemClickEvent.EmoteClickEvent -> chatDialogRouter.showEmoteCardDialog(
                    activity,
                    it.emoteId,
                    channelId = otherUserInfo?.userId?.toInt(),
                    channelName = otherUserInfo?.username,
                    messageId = it.messageId,
                    userId = it.userId,
                    sourceString = EmoteCardSource.Whisper.sourceString,
                    referrer = "social"
                )
                is ChatItemClickEvent.PrivateCalloutShareEvent,
                is ChatItemClickEvent.MessageLongPressEvent,
                is ChatItemClickEvent.SubGoalNoticeClickEvent,
                is ChatItemClickEvent.JoinGuestStarClickEvent,
                is ChatItemClickEvent.ShowExtensionDetailsRequested -> {
                }
            }
        }
    }

    /**
     * Refetches the thread after a pause because the listener was removed in onInactive and
     * messages may have arrived meanwhile; the fresh model then re-registers the listener and
     * rebuilds the list from cache or the network.
     */
    override fun onActive() {
        super.onActive()
        whispersTracker.trackPageView()
        thread?.takeIf { hasPaused }
            ?.let { threadModel ->
                hasPaused = false // setting this to false so that we don't make a refetch to thread when user hasn't paused
                asyncSubscribe(whispersApi.getWhisperThread(threadModel.threadId)) {
                    thread = it
                    chatThreadManager.addThreadListener(it.threadId, threadListener)
                    getOrFetchInitialPage()
                }
            }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        viewDelegate?.onConfigurationChanged()
    }

    /**
     * Removes the thread listener while inactive and records the pause so that onActive knows to
     * resync.
     */
    override fun onInactive() {
        super.onInactive()
        thread?.run { chatThreadManager.removeThreadListener(threadId, threadListener) }
        hasPaused = true
    }

    /**
     * Wires the view: its events are routed to delegateEvent, the stranger presenter gets its
     * sub-view, and the list gets the shared adapter, a linear layout and a scroll listener.
     * Sending control, the emote drawer and message input are set up next, and the delegate field
     * is assigned only at the end.
     */
    fun attachViewDelegate(viewDelegate: WhisperViewDelegate) {
        asyncSubscribe(viewDelegate.getWhisperEventSubject(), DisposeOn.VIEW_DETACHED) { delegateEvent(it) }
        strangerWhisperPresenter.attachViewDelegate(viewDelegate.strangerWhisperViewDelegate)
        viewDelegate.messageList.adapter = adapter
        val layoutManager = LinearLayoutManager(activity)
        viewDelegate.messageList.layoutManager = layoutManager
        // Pages older history when the user scrolls near the top. For example, with 40 items
        // loaded and the first visible position at 8, a fetch starts if no request is in flight,
        // more pages may exist and a thread is set; an empty adapter never triggers paging here.
        viewDelegate.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                if (!requestingMessages && !allRequested && thread != null && firstVisiblePosition <= 10 && adapter.itemCount > 0) {
                    // Set before the fetch so that further scroll callbacks during the request do
                    // not start a duplicate page load.
                    requestingMessages = true
                    fetchNextThreadPage()
                }
            }
        })
        viewDelegate.setListener(object : WhisperViewDelegate.Listener {
            override fun onMoreMessagesBelowClicked() {
                // Jumps to the newest message, which is the last adapter position because older
                // pages are added to the top.
                viewDelegate.scrollRecyclerViewToPosition(adapter.itemCount - 1)
            }
        })

        controlWhisperSending(viewDelegate)
        attachEmotePickerPresenter(viewDelegate)
        attachMessageInput(viewDelegate.messageInputViewDelegate)
        this.viewDelegate = viewDelegate
    }

    /**
     * The message input gets the whisper hint, no bits button and an emote button, and submits go
     * to handleMessageSubmit; both subscriptions end when the view detaches.
     */
    private fun attachMessageInput(messageInputViewDelegate: MessageInputViewDelegate) {
        messageInputPresenter.attachViewDelegate(messageInputViewDelegate)
        messageInputPresenter.setMessageInputHint(StringResource.fromStringId(R.string.whisper_hint))
        messageInputPresenter.setBitsPickerButtonVisible(false)
        messageInputPresenter.setEmotePickerButtonVisible(true)
        messageInputPresenter.setListener(object : IMessageInputListener {
            override fun handleMessageSubmit(enteredText: String, action: ChatSendAction): Boolean {
                return this@WhispersPresenter.handleMessageSubmit(enteredText)
            }
        })
        directSubscribe(messageInputPresenter.messageInputStateObserver(), DisposeOn.VIEW_DETACHED) {
            // Showing the keyboard closes the emote picker, and the opposite case is handled in
            // onEmoteVisibilityChanged.
            if (it.isKeyboardVisible) {
                onEmoteVisibilityChanged(false)
            }
        }
        directSubscribe(messageInputPresenter.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is MessageInputEvent.MessageInputClicked -> onEmoteVisibilityChanged(false)
                is MessageInputEvent.ToggleEmotePickerRequested -> onEmoteVisibilityChanged(!isEmotesPickerVisible)
                is MessageInputEvent.ToggleBitsPickerRequested,
                is MessageInputEvent.SuggestionCompleted -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Connects the emote drawer to the input: selected emotes are inserted as their code, delete
     * and focus requests are forwarded, and hide requests close the picker.
     */
    private fun attachEmotePickerPresenter(viewDelegate: WhisperViewDelegate) {
        messageInputDrawerPresenter.bindDrawers()
        messageInputDrawerPresenter.setWidgetContainer(viewDelegate.widgetContainer)
        directSubscribe(messageInputDrawerPresenter.eventObserver, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is MessageInputDrawerPresenter.PresenterEvent.EmoteSelected -> messageInputPresenter.insertStringIntoMessageInput(event.input.code)
                is MessageInputDrawerPresenter.PresenterEvent.OpenKeyboardAndFocus -> {
                    messageInputPresenter.showKeyboardAndFocus()
                }

                is MessageInputDrawerPresenter.PresenterEvent.DeleteTextRequested -> messageInputPresenter.pushDeleteKeyClick()
                is MessageInputDrawerPresenter.PresenterEvent.HideEmotePickerWidgetRequested -> {
                    onEmoteVisibilityChanged(false)
                }
            }
        }
    }

    fun hideKeyboard() {
        messageInputPresenter.hideKeyboard()
    }

    /**
     * Single entry point for view state; everything reaches the view through stateSubject.
     */
    internal fun pushState(state: WhisperState) {
        stateSubject.onNext(state)
    }

    /**
     * Maps view events to actions; settings and name clicks both open the settings dialog, and
     * activity join clicks are ignored.
     */
    private fun delegateEvent(event: WhisperEvent) {
        when (event) {
            is WhisperEvent.CloseButtonClick -> onCloseButtonClicked()
            is WhisperEvent.InfoButtonClick -> onInfoButtonClicked()
            is WhisperEvent.SettingsClick -> showSettings()
            is WhisperEvent.NameClick -> showSettings()
            is WhisperEvent.ActivityJoinClick -> {}
        }
    }

    /**
     * Opens settings only when a thread and other participant are known and that participant has a
     * non-empty id, since the dialog acts on that user. Each dialog result is routed to the
     * presenter method with the same effect.
     */
    private fun showSettings() {
        ifNotNull(thread, otherUserInfo) { threadModel, otherUserInfoModel ->

            if (otherUserInfoModel.userId.isEmpty()) return@ifNotNull

            val whisperSettingsFragment = WhisperSettingsDialogFragment.create(
                threadId = threadModel.threadId,
                isMuted = threadModel.isMuted,
                targetUserInfo = otherUserInfoModel,
                whitelistedUntil = strangerWhisperPresenter.whitelistedUntilDate
            )
            // The listener belongs to this dialog instance, so results come back here for the
            // thread captured when it was created.
            whisperSettingsFragment.setOnFragmentResultListener { result ->
                when (result) {
                    is WhisperSettingsDialogFragment.FragmentResult.MuteClicked -> {
                        toggleMute()
                    }

                    is WhisperSettingsDialogFragment.FragmentResult.UnblockUserClicked -> {
                        unblockUser(result.userId)
                    }

                    is WhisperSettingsDialogFragment.FragmentResult.HideClicked -> {
                        archiveThread()
                    }

                    is WhisperSettingsDialogFragment.FragmentResult.DisableAccessClicked -> {
                        disableWhisperAccess()
                    }

                }
            }
            fragmentRouter.showDialogFragmentIfEmpty(
                activity,
                whisperSettingsFragment,
                "WhisperSettingsDialogFragmentTag"
            )
        }
    }

    /**
     * Keeps presenter flag, drawer, view state and input button in step; showing the picker also
     * hides the keyboard.
     */
    private fun onEmoteVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            messageInputPresenter.hideKeyboard()
        }

        messageInputDrawerPresenter.setEmotesPickerVisibility(isVisible)
        isEmotesPickerVisible = isVisible
        pushState(WhisperState.SetEmotePickerVisibility(isVisible))
        messageInputPresenter.setEmotePickerSelected(isVisible)
    }

    private fun onCloseButtonClicked() {
        messageInputPresenter.hideKeyboard()
        listener?.onWhisperCloseRequested()
    }

    /**
     * Requires the other user's username; it opens their profile and then closes whispers so the
     * profile is what stays visible.
     */
    private fun onInfoButtonClicked() {
        otherUserInfo?.username?.run {
            profileRouter.showProfile(activity, this, otherUserInfo?.displayName, Social.Whispers)
            listener?.onWhisperCloseRequested()
        }
    }

    /**
     * Returns true only after a send was started: it needs a thread, another user, an attached
     * view and a signed-in username, and rejects empty text and test-lab runs. The input is
     * cleared and true returned at once, without waiting for the server reply.
     */
    private fun handleMessageSubmit(message: String): Boolean {
        return ifNotNull(thread, otherUserInfo, viewDelegate, twitchAccountManager.username) {
                threadModel, otherUserInfoModel, viewDelegateModel, username ->

            if (message.isEmpty() || UiTestUtil.isRunningInTestLab(activity)) {
                return@ifNotNull false
            }

            // Random session id that pairs the start and end tracker calls of this one send.
            val sessionId = RandomUtil.generateRandomHexadecimal32Characters()
            emoteFetcher.messageSubmitted(message)
            whispersTracker.startWhisperMessageSent(sessionId)

            // On reply, a non-null error code is shown as a system line at the bottom of the list;
            // the code maps to a specific string, and any unlisted code uses the generic error
            // text.
            asyncSubscribe(whispersApi.sendWhisper(otherUserInfoModel.userId, message)) {
                whispersTracker.endWhisperMessageSent(sessionId)
                val resId = when (it.errorCode) {
                    SendWhisperError.TARGET_RESTRICTED -> {
                        R.string.whisper_restricted
                    }
                    SendWhisperError.NOT_DELIVERED -> {
                        R.string.whisper_settings_not_delivered
                    }
                    SendWhisperError.SENDER_NOT_VERIFIED -> {
                        R.string.whisper_settings_user_not_verified
                    }
                    SendWhisperError.BODY_EMPTY -> {
                        R.string.whisper_settings_empty
                    }
                    SendWhisperError.TARGET_BANNED -> {
                        R.string.whisper_banned_recipient
                    }
                    else -> {
                        R.string.whisper_generic_error
                    }
                }
                // With no error code, the mapped string is not used and nothing is added to the
                // list.
                it.errorCode?.run {
                    val spannable = SpannableString(activity.getString(resId))
                    chatUtil.markupSystemMessage(spannable)
                    adapter.addItem(
                        MessageRecyclerItem.create(
                            message = SpannedString(
                                spannable
                            )
                        )
                    )
                    viewDelegateModel.scrollRecyclerViewToPosition(adapter.itemCount - 1)
                }
            }

            whispersTracker.whisper(otherUser = otherUserInfoModel.username, currentUser = username, isCrossChannelWhisper = true, threadId = threadModel.threadId)

            messageInputPresenter.setMessageInputText("", true)
            true
        } ?: false
    }

    /**
     * Adds a live message at the bottom of the list and scrolls to it, unlike addMessages, which
     * pushes history to the top.
     */
    internal fun appendMessage(model: WhisperMessageModel) {
        val items = createMessageItem(model) as MessageRecyclerItem
        adapter.addItem(item = items)
        viewDelegate?.scrollRecyclerViewToPosition(adapter.itemCount - 1)
    }

    /**
     * Builds one message row; the other user's id becomes the channel id, or 0 when it is not
     * numeric, and name color is resolved lazily from the thread participants.
     */
    private fun createMessageItem(model: WhisperMessageModel) = chatMessageFactory.createChatMessageItem(
        chatMessageInfo = model,
        hasClickableLinks = true,
        hasChatMentions = false,
        nameColorResolver = { getNameColor(model) },
        channelId = otherUserInfo?.userId?.toIntOrNull() ?: 0,
        usernameClickListener = null,
        urlClickListener = urlClickListener,
        webViewSource = WebViewSource.Whisper,
        messageId = model.id,
        hasModAccess = false,
        chatItemClickEventDispatcher = chatItemClickEventDispatcher,
        followerEmotes = emptySet()
    )

    /**
     * Detaches the listener from the current thread so that updates for a previous conversation no
     * longer reach this presenter.
     */
    private fun resetValuesForNewThread() {
        thread?.let { chatThreadManager.removeThreadListener(it.threadId, threadListener) }
    }

    /**
     * Local thread for a user with no existing conversation: both participants have no color and
     * the id follows generateThread, so it matches the id the lookup was made with.
     */
    private fun generatePlaceholderThread(otherUser: UserModel): WhisperThreadModel {
        val participants = listOf(
            WhisperParticipantModel(
                username = otherUser.name,
                displayName = otherUser.displayName,
                nameColorHex = null,
                userId = otherUser.id.toString()
            ),
            WhisperParticipantModel(
                username = twitchAccountManager.username.orEmpty(),
                displayName = twitchAccountManager.displayName.orEmpty(),
                nameColorHex = null,
                userId = twitchAccountManager.userId.toString()
            )
        )
        return WhisperThreadModel(
            threadId = generateThread(otherUser.id),
            participants = participants,
            lastMessage = null,
            lastModified = 0,
            isArchived = false,
            isBlocked = false
        )
    }

    /**
     * Makes the given thread current and listens to it. When canSendMessages is true (a new, empty
     * thread), the list is cleared and paging disabled; otherwise, history is loaded from cache or
     * the network. Input is enabled or disabled to match.
     */
    fun setThread(thread: WhisperThreadModel, canSendMessages: Boolean) {
        resetValuesForNewThread()
        this.thread = thread
        chatThreadManager.addThreadListener(threadId = thread.threadId, threadListener = threadListener)
        // The last participant whose username differs from the signed-in user becomes the other
        // user; if none differs, the earlier value is kept.
        thread.participants.forEach {
            if (it.username != twitchAccountManager.username) {
                otherUserInfo = it
            }
        }

        otherUserInfo.ifNotNull { strangerWhisperPresenter.fetchPermissionAndMaybeShowDialog(it, thread.threadId) }

        messageInputPresenter.setMessageInputEnabled(canSendMessages)
        messageInputPresenter.setSendButtonEnabled(canSendMessages)
        pushState(WhisperState.SetThread(otherUserInfo?.displayName))

        if (canSendMessages) {
            resetAdapter()
            allRequested = true
            // the other participant's display name is pushed again on the next thread update
            needsOtherDisplayName = true
            chatThreadManager.startCachingThread(thread.threadId)
        } else {
            getOrFetchInitialPage()
        }
    }

    /**
     * Shows an empty, disabled screen while the thread is fetched by id; a fetched thread is
     * opened as existing history and a failed fetch closes the screen.
     */
    fun setThreadId(threadId: String) {
        resetValuesForNewThread()
        thread = null
        resetAdapter()
        messageInputPresenter.setMessageInputEnabled(false)
        messageInputPresenter.setSendButtonEnabled(false)

        asyncSubscribe(
            single = whispersApi.getWhisperThread(threadId),
            onSuccess = { setThread(it, false) },
            onError = { listener?.onWhisperCloseRequested() }
        )
        pushState(WhisperState.SetThreadId)
    }

    /**
     * Thread id built from both user ids, lower id first. For example, the current user 5 and the
     * other user 12 give "5_12", and the other user 3 gives "3_5"; equal ids fall to the else
     * branch.
     */
    private fun generateThread(userId: Int): String {
        val currentUserId = twitchAccountManager.userId
        return if (userId > currentUserId) {
            "${currentUserId}_$userId"
        } else {
            "${userId}_$currentUserId"
        }
    }

    /**
     * Opens a conversation by username: a null username returns without changing anything. The
     * user is looked up, then the thread with the derived id, and a failed thread lookup becomes a
     * placeholder thread that allows sending at once.
     */
    fun setPendingThread(
        username: String?,
        trackingSource: String?,
        searchResultPosition: Int,
        initialWhisperMessage: String?
    ) {
        if (username == null) {
            return
        }

        resetAdapter()
        resetValuesForNewThread()
        thread = null
        messageInputPresenter.setMessageInputEnabled(false)
        messageInputPresenter.setSendButtonEnabled(false)

        pushState(WhisperState.SetPendingThread(username))
        val getUserSingle = coreUserApi.getUser(username)
        // Pairs the thread with a flag that is false for an existing thread and true for a
        // placeholder, which setThread reads as canSendMessages.
        val participantDataSingle = getUserSingle.flatMap { userInfo ->
            val threadId = generateThread(userInfo.id)
            whispersApi.getWhisperThread(threadId, false)
                .map { wt -> wt to false }
                .onErrorReturn { generatePlaceholderThread(userInfo) to true }
        }
        asyncSubscribe(
            single = participantDataSingle,
            onSuccess = {
                val (threadModel, canWhisperWithoutMessage) = it
                if (trackingSource != null) {
                    // Conversation creation is tracked only when the caller supplied a source.
                    whispersTracker.whisperConversationCreate(
                        threadId = threadModel.threadId,
                        sourceString = trackingSource,
                        searchResultPosition = searchResultPosition
                    )
                }
                setThread(
                    thread = threadModel,
                    canSendMessages = canWhisperWithoutMessage
                )
                pushState(WhisperState.FetchUserInfoSuccess)
                if (!initialWhisperMessage.isNullOrEmpty()) {
                    messageInputPresenter.setMessageInputText(initialWhisperMessage, true)
                }

            },
            onError = { onInvalidUser() }
        )
    }

    /**
     * Toast and close used when the requested username cannot be resolved.
     */
    private fun onInvalidUser() {
        toastUtil.showToast(R.string.user_search_fail)
        listener?.onWhisperCloseRequested()
    }

    /**
     * Rebuilds the list for the current thread. Cached messages are shown right away, scrolled to
     * the bottom and marked read when unread; otherwise a network page is requested and input
     * stays disabled until it arrives.
     */
    private fun getOrFetchInitialPage() {
        ifNotNull(thread, otherUserInfo) { thread, otherUserInfo ->
            resetAdapter()
            allRequested = false
            val existingMessages = chatThreadManager.getCachedMessages(thread.threadId)
            val containsCachedMessages = !existingMessages.isNullOrEmpty()
            if (containsCachedMessages) {
                existingMessages?.run { addMessages(this, thread.unreadMessages) }
                viewDelegate?.scrollRecyclerViewToPosition(adapter.itemCount - 1)

                // A cache shorter than one page means no older history exists, so scrolling will
                // not request more.
                if (existingMessages == null || existingMessages.size < PAGE_SIZE) {
                    allRequested = true
                }
                // Cached lists hold the newest message first, so the first id is the one marked as
                // read.
                val latestMessageId = existingMessages?.firstOrNull()?.id
                if (thread.unreadMessages > 0 && latestMessageId != null) {
                    chatThreadManager.markWhisperAsRead(latestMessageId, thread.threadId)
                    whispersTracker.chatWhisperRead(
                        otherUser = otherUserInfo.userId.toInt(),
                        username = otherUserInfo.username,
                        threadId = thread.threadId,
                        isCrossChannelWhisper = strangerWhisperPresenter.whitelistedUntilDate != null,
                        messageId = latestMessageId,
                        source = "manual read"
                    )
                }
            } else {
                requestingMessages = true
                chatThreadManager.startCachingThread(thread.threadId)
                whispersTracker.startWhisperHistoryLoad(thread.threadId)
                fetchNextThreadPage()
            }
            if (containsCachedMessages) {
                messageInputPresenter.setMessageInputEnabled(true)
                messageInputPresenter.setSendButtonEnabled(true)
            }
            pushState(WhisperState.FetchInitialPage(containsCachedMessages))
        }
    }

    /**
     * Requests the next older page. Whether this is the first page is decided before the request,
     * from an empty adapter; only on that first page is the newest message marked read when the
     * thread has unread messages.
     */
    internal fun fetchNextThreadPage() {
        ifNotNull(thread, otherUserInfo) { thread, otherUserInfo ->
            val firstRequest = adapter.itemCount == 0
            asyncSubscribe(chatThreadManager.requestNextThreadMessagesPage(thread.threadId, PAGE_SIZE)) {
                addMessages(it.messages, thread.unreadMessages)
                whispersTracker.endWhisperHistoryLoad(thread.threadId)

                // Mark the most recent visible message as read after new messages are retrieved
                if (firstRequest && thread.unreadMessages > 0) {
                    chatThreadManager.markWhisperAsRead(it.messages.first().id, thread.threadId)
                    whispersTracker.chatWhisperRead(
                        otherUser = otherUserInfo.userId.toInt(),
                        username = otherUserInfo.username,
                        threadId = thread.threadId,
                        isCrossChannelWhisper = strangerWhisperPresenter.whitelistedUntilDate != null,
                        messageId = it.messages.first().id,
                        source = "manual read"
                    )
                }

                messageInputPresenter.setMessageInputEnabled(true)
                messageInputPresenter.setSendButtonEnabled(true)

                // The state carries whether this was the first page, the last adapter index and
                // the page size so that the view can position the list.
                pushState(WhisperState.FetchNextThreadPage(firstRequest, adapter.itemCount - 1, it.messages.size))
                requestingMessages = false
                // For example, a 30-message page keeps paging on, while a page of 12 (or an empty
                // one) ends it.
                if (it.messages.size != PAGE_SIZE) {
                    allRequested = true
                }
            }
        }
    }

    /**
     * Pushes messages, newest first, to the top of the list, so that each later one ends up above
     * the earlier ones. A zero unread argument leaves the stored count unchanged.
     */
    internal fun addMessages(messages: List<WhisperMessageModel>, unreadMessages: Int) {
        if (unreadMessages > 0) {
            unreadMessageCount = unreadMessages
        }
        messages.forEachIndexed { index, next ->
            val chatMessageItem = createMessageItem(next) as MessageRecyclerItem
            // Inserts the unread divider above the unread block. For example, with 3 unread, the
            // rows for indexes 0 to 2 fill the adapter to 3, so at index 3 a WhispersItem goes on
            // top and then the older message; the reset stops any second divider.
            if (adapter.itemCount == unreadMessageCount && index != 0) {
                unreadMessageCount = 0
                adapter.addItemToTop(WhispersItem())
            }
            adapter.addItemToTop(chatMessageItem)
        }
    }

    /**
     * Uses the participant's stored color hex when the sender is one of the thread participants,
     * otherwise null, and adjusts it for readability when that setting is enabled.
     */
    private fun getNameColor(messageModel: WhisperMessageModel): Int {
        val user = thread?.participants?.firstOrNull { it.username == messageModel.userName }
        return nameColorHelper.getAdjustedNameColorInt(
            colorString = user?.nameColorHex,
            username = messageModel.userName,
            isReadable = twitchAccountManager.isReadableChatColorsEnabled
        )
    }

    /**
     * Clearing also drops the in-flight flag so that a new thread can start paging.
     */
    private fun resetAdapter() {
        adapter.clear()
        requestingMessages = false
    }

    /**
     * Counts the account as verified if its email is verified or it has a non-blank phone number;
     * unverified accounts have sending blocked and a get-started action that opens email
     * verification.
     */
    private fun controlWhisperSending(viewDelegate: WhisperViewDelegate) {
        val verified = twitchAccountManager.isEmailVerified || twitchAccountManager.phoneNumber?.isNotBlank() ?: false
        if (!verified) {
            whispersTracker.unverifiedWhispererFromWhispers()
            viewDelegate.blockWhisperSending()
            viewDelegate.setGetStartedListener(getStartedListener)

            getStartedClickedListener = {
                emailRouter.showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.Whisper)
            }
        } else {
            viewDelegate.allowWhisperSending()
        }
    }

    /**
     * Listener registered with ChatThreadManager for the current thread id; it is removed in
     * onInactive and resetValuesForNewThread.
     */
    private val threadListener = object : ChatThreadManager.ThreadListener {
        override fun onThreadUpdated(whisperThread: WhisperThreadModel?) {
            // Each update replaces the stored thread model, so later reads of mute state, unread
            // count and participants use the newest values.
            whisperThread?.let {
                thread = it
                if (needsOtherDisplayName) {
                    // needsOtherDisplayName is true when thread is started from start whisper
                    it.participants
                        .firstOrNull { user -> !user.username.equals(twitchAccountManager.username, ignoreCase = true) }
                        ?.let { user ->
                            needsOtherDisplayName = false
                            pushState(WhisperState.ThreadUpdate(user.displayName))
                        }
                }
            }
        }

        // Messages arriving while the screen is showing are marked read right away and appended at
        // the bottom; nothing happens unless both thread and other user are set.
        override fun onThreadReceivedMessage(message: WhisperMessageModel) {
            ifNotNull(thread, otherUserInfo) { thread, otherUserInfo ->
                chatThreadManager.markWhisperAsRead(message.id, thread.threadId) // Mark thread messages as read while focused
                whispersTracker.chatWhisperRead(
                    otherUser = otherUserInfo.userId.toInt(),
                    username = otherUserInfo.username,
                    threadId = thread.threadId,
                    isCrossChannelWhisper = strangerWhisperPresenter.whitelistedUntilDate != null,
                    messageId = message.id,
                    source = "focus read"
                )
                appendMessage(message)
            }
        }

        // The thread is gone, so the listener is removed, the thread cleared and the screen
        // closed.
        override fun onThreadRemoved() {
            resetValuesForNewThread()
            thread = null
            listener?.onWhisperCloseRequested()
        }
    }

    /**
     * Flips mute on the server and only then locally; the toast is chosen from the old value, so
     * an unmuted thread shows the disable-notifications message.
     */
    internal fun toggleMute() {
        thread.ifNotNull {
            asyncSubscribe(
                completable = whispersApi.setThreadMuted(it.threadId, !it.isMuted),
                onComplete = {
                    val stringId = if (!it.isMuted) R.string.disable_notifications_success else R.string.enable_notifications_success
                    toastUtil.showToast(stringId)
                    it.isMuted = !it.isMuted
                },
                onError = {
                    toastUtil.showToast(R.string.something_went_wrong)
                }
            )
        }
    }

    /**
     * Unblocks by id and reports success or failure only through a toast.
     */
    internal fun unblockUser(userId: String) {
        asyncSubscribe(
            completable = blockedUsersManager.unblockUser(userId),
            onComplete = {
                toastUtil.showToast(R.string.unblock_success)
            },
            onError = {
                toastUtil.showToast(R.string.unblock_error)
            }
        )
    }

    /**
     * The local archive in ChatThreadManager happens only after the server accepts the request.
     */
    internal fun archiveThread() {
        thread.ifNotNull {
            asyncSubscribe(
                completable = whispersApi.archiveWhisperThread(it.threadId),
                onComplete = {
                    chatThreadManager.archiveThread(it.threadId)
                },
                onError = {
                    toastUtil.showToast(R.string.hide_fail)
                }
            )
        }
    }

    /**
     * Removes the thread's stranger-whisper allowance; success has no visible effect and failure
     * is only logged.
     */
    internal fun disableWhisperAccess() {
        thread.ifNotNull {
            asyncSubscribe(
                single = whispersApi.removeWhisperThreadWhitelist(it.threadId),
                onSuccess = {},
                onError = {
                    Logger.e("Unable to remove whisper thread whitelist")
                }
            )
        }
    }
}
