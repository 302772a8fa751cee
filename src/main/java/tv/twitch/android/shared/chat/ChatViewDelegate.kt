/*
 * Wraps the chat screen layout: it looks up its container views once, builds child delegates for
 * the message list, message input and bits, and exposes containers that other code fills. The two
 * companion factories either reuse a given root view or inflate the default layout, and both put a
 * ChatRecyclerViewDelegate over that root. Property initializers run top to bottom, so the
 * containers are found before the message and input delegates that use them are built, and the
 * init block then applies the background and input visibility. Showing or hiding the extensions
 * panel pushes an event on a Flowable before it animates.
 */
package tv.twitch.android.shared.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.bits.BitsViewDelegate
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.messages.ChatRecyclerViewDelegate
import tv.twitch.android.shared.chat.messages.IChatListView
import tv.twitch.android.shared.extensions.ExtensionEntryPointViewIcons
import tv.twitch.android.shared.leaderboards.model.LeaderboardsChatViewContainers
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputViewDelegate
import tv.twitch.android.shared.resub.highlight.PinnedChatMessageViewDelegate
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Private, so instances come only from the companion factories; the inflater defaults to one built
 * from the activity when a factory does not pass one.
 */
class ChatViewDelegate private constructor(
    activity: FragmentActivity,
    view: View,
    messageInputVisible: Boolean,
    transparentBackground: Boolean,
    chatListView: IChatListView,
    private val inflater: LayoutInflater = LayoutInflater.from(activity),
    private val transitionHelper: TransitionHelper
) : BaseViewDelegate(activity, view) {

    companion object {
        /**
         * Keeps the caller's root and transparency choice and lets the constructor build its own
         * inflater.
         */
        fun createFromExistingView(
            activity: FragmentActivity,
            root: View,
            messageInputVisible: Boolean,
            transparentBackground: Boolean,
            transitionHelper: TransitionHelper
        ): ChatViewDelegate {
            val chatListView = ChatRecyclerViewDelegate(root)
            return ChatViewDelegate(
                activity,
                root,
                messageInputVisible,
                transparentBackground,
                chatListView,
                transitionHelper = transitionHelper
            )
        }

        fun createDefault(
            activity: FragmentActivity,
            messageInputVisible: Boolean,
            transitionHelper: TransitionHelper
        ): ChatViewDelegate {
            val inflater = LayoutInflater.from(activity)
            // With a null parent and attachToRoot false the inflated view stays detached, so the
            // caller must add it to a hierarchy; the same inflater is then passed on rather than
            // making a second one.
            val container = inflater.inflate(R.layout.chat_view_delegate, null, false)
            val chatListView = ChatRecyclerViewDelegate(container)
            return ChatViewDelegate(
                activity,
                container,
                messageInputVisible,
                transparentBackground = false,
                chatListView = chatListView,
                transitionHelper = transitionHelper,
                inflater = inflater
            )
        }
    }

    /**
     * Only one event type exists, carrying whether the extensions panel is being shown.
     */
    sealed class Event {
        data class ExtensionsVisibilityChanged(val isVisible: Boolean) : Event()
    }

    /**
     * Events are pushed only by showExtensions and hideExtensions; the chat show and hide methods
     * change the same container without notifying observers.
     */
    private val viewEventDispatcher = EventDispatcher<Event>()

    fun viewEventsObserver(): Flowable<Event> = viewEventDispatcher.eventObserver()

    private val chatBitsContainer: ViewGroup = view.findViewById(R.id.chat_bits_container)
    private val spendBitsWarningProgressBar: CountdownProgressBarWidget = view.findViewById(R.id.bits_spend_progress)

    private val messageInputViewContainer: ViewGroup = view.findViewById(R.id.chat_message_input_view_container)
    private val chatContainer: ViewGroup = view.findViewById(R.id.main_chat_container)
    private val chatContentContainer: ViewGroup = view.findViewById(R.id.chat_content_container)

    /**
     * Built on first access, by which time chatBitsContainer and the progress bar above have
     * already been looked up.
     */
    val bitsViewDelegateFactory: BitsViewDelegate.Factory by lazy {
        BitsViewDelegate.Factory(
            context = context,
            parentView = chatBitsContainer,
            spendBitsWarningProgressBar = spendBitsWarningProgressBar
        )
    }

    val communityHighlightContainer: ViewDelegateContainer =
        view.findViewById<ViewGroup>(R.id.community_highlight_container).toContainer()
    val paidPinnedChatContainer: ViewDelegateContainer =
        view.findViewById<ViewGroup>(R.id.paid_pinned_chat_container).toContainer()
    val chatBannedContainer: ViewDelegateContainer =
        view.findViewById<ViewGroup>(R.id.chat_banned_replacement_container).toContainer()
    val debugViewContainer: ViewDelegateContainer =
        view.findViewById<ViewGroup>(R.id.debug_view_container).toContainer()

    val extensionsContainer: ViewGroup = view.findViewById(R.id.extensions_container)

    val privateCalloutsContainer: ViewGroup = view.findViewById(R.id.chat_private_callouts_container)

    /**
     * Argument order is header, extensions container, leaderboards container; the entry point view
     * below uses the second and the header methods use the first.
     */
    val leaderboardContainers: LeaderboardsChatViewContainers = run {
        LeaderboardsChatViewContainers(
            view.findViewById(R.id.leaderboards_with_extension_header),
            view.findViewById(R.id.leaderboards_extensions_container),
            view.findViewById(R.id.leaderboards_container)
        )
    }

    val chatHeaderContainer: ViewDelegateContainer =
        view.findViewById<ViewGroup>(R.id.chat_header_container).toContainer()

    /**
     * Stays null until setLeaderboardExtensionEntryPointViewDelegate is called, and only this
     * class can assign it.
     */
    var leaderboardsExtensionEntryPointView: ExtensionEntryPointViewIcons? = null
        private set

    /**
     * Each call replaces any earlier instance with a new one that starts hidden.
     */
    fun setLeaderboardExtensionEntryPointViewDelegate() {
        leaderboardsExtensionEntryPointView =
            ExtensionEntryPointViewIcons(leaderboardContainers.extensionsContainer, 1, true).apply {
                hide()
            }
    }

    private val bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.inflate(inflater)

    val bottomSheet: BottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(view)

    /**
     * The list id comes from the chat list view, so the root layout must contain a RecyclerView
     * with that id or the lookup fails.
     */
    val chatMessageListViewContainer: RecyclerView = view.findViewById(chatListView.layoutResId)

    internal val chatMessagesViewDelegate = ChatMessagesViewDelegate(chatContentContainer, chatListView)

    val messageInputViewDelegate: ChatMessageInputViewDelegate =
        ChatMessageInputViewDelegate(context, messageInputViewContainer, transitionHelper)

    /**
     * Runs after every property initializer above it, so messageInputViewDelegate already exists
     * when its visibility is set.
     */
    init {
        if (transparentBackground) {
            chatContentContainer.setBackgroundResource(tv.twitch.android.core.resources.R.color.transparent_background)
        }
        messageInputViewDelegate.setVisible(messageInputVisible)
    }

    fun createPinnedChatMessageViewDelegate(): PinnedChatMessageViewDelegate =
        PinnedChatMessageViewDelegate(context, inflater)

    /**
     * Hides the extensions panel along with chat, with no animation and no event.
     */
    fun hideChat() {
        chatContainer.visibility = View.GONE
        extensionsContainer.visibility = View.GONE
    }

    /**
     * Showing chat also forces the extensions panel closed, again with no event, so observers may
     * still think extensions are visible.
     */
    fun showChat() {
        chatContainer.visibility = View.VISIBLE
        extensionsContainer.visibility = View.GONE
    }

    fun setBannedOverlayVisible(visible: Boolean) {
        chatBannedContainer.viewGroup.visibilityForBoolean(visible)
    }

    fun showExtensions() {
        // The event is pushed before the slide-in starts, so observers hear of the change while
        // the animation is still running.
        viewEventDispatcher.pushEvent(Event.ExtensionsVisibilityChanged(isVisible = true))
        AnimationUtil.slideInFromBottom(extensionsContainer)
    }

    fun hideExtensions() {
        viewEventDispatcher.pushEvent(Event.ExtensionsVisibilityChanged(isVisible = false))
        AnimationUtil.slideOutDownwards(extensionsContainer)
    }

    /**
     * Does the same as showChat.
     */
    fun expandChat() {
        showChat()
    }

    fun setLeaderboardHeaderVisible(isVisible: Boolean) {
        leaderboardContainers.leaderboardsWithExtensionsHeader.visibilityForBoolean(isVisible)
    }

    /**
     * The leaderboards header lies flat under a visible chat header.
     */
    fun onChatHeaderVisibilityChanged(isVisible: Boolean) {
        // A fresh LeaderboardHeaderElevationUpdater is built on every call, given this delegate
        // and invoked with the header visibility.
        LeaderboardHeaderElevationUpdater(this)(isVisible)
    }

    /**
     * flat true sets elevation 0f and false sets 2f; View elevation is in pixels, so this is 2 px,
     * not 2 dp.
     */
    fun updateLeaderboardHeaderElevation(flat: Boolean) {
        leaderboardContainers.leaderboardsWithExtensionsHeader.elevation = if (!flat) {
            2f
        } else {
            0f
        }
    }
}
