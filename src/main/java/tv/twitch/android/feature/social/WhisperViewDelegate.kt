/*
 * Runs the view side of a whisper conversation widget. It inflates the layout, turns header taps
 * into WhisperEvent values on a PublishSubject that callers read as a Flowable, and applies
 * WhisperState values through render(). Most render() branches only change the loading spinner,
 * the name text or the message list's scroll position. A scroll listener fades a "more messages
 * below" hint in and out, and taps on that hint go to an optional Listener. Each configuration
 * change resizes the emote widget container to a share of the screen height.
 */
package tv.twitch.android.feature.social

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setHeightAsScreenHeightPercentage
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.social.stranger.StrangerWhisperViewDelegate
import tv.twitch.android.shared.messageinput.impl.MessageInputViewDelegate
import tv.twitch.android.shared.messageinput.pub.ChatWidgetSize
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The layout is inflated with attachToRoot false, so container may be null and the caller must add
 * contentView to a parent itself.
 */
class WhisperViewDelegate(context: Context, container: ViewGroup?, transitionHelper: TransitionHelper) :
    BaseViewDelegate(context, LayoutInflater.from(context).inflate(R.layout.whisper_widget, container, false)) {

    interface WhispersGetStartedListener {
        fun onGetStartedClicked()
    }

    private val closeButton: View
    private val getStartedText: TextView
    private val infoButton: ImageButton
    private val loadingIndicator: ProgressBar
    private val messageInputViewContainer: ViewGroup
    internal val messageInputViewDelegate: MessageInputViewDelegate
    private val moreMessagesBelowText: TextView
    private val nameText: TextView
    /**
     * Being a PublishSubject, it drops any click event emitted while nothing is subscribed; no
     * event is replayed to later subscribers.
     */
    private val whisperEventSubject = PublishSubject.create<WhisperEvent>()
    private val background: FrameLayout
    private val bottomSheetBehavior: BottomSheetBehavior<View>
    private val strangerWhisperContainer: FrameLayout
    private val unverifiedWhispererContainer: FrameLayout
    private val settingsButton: ImageButton
    val messageList: RecyclerView
    val strangerWhisperViewDelegate: StrangerWhisperViewDelegate
    val widgetContainer: ViewDelegateContainer

    /**
     * When this is null, taps on the "more messages below" hint do nothing.
     */
    private var listener: Listener? = null

    // Shows the "more messages below" hint while the list can still scroll down
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Direction 1 asks whether content remains below. This runs on every scroll callback,
            // so fadeIn or fadeOut can be called many times in a row.
            if (recyclerView.canScrollVertically(1)) {
                showMoreMessagesBelowText()
            } else {
                hideMoreMessagesBelowText()
            }
        }
    }

    interface Listener {
        fun onMoreMessagesBelowClicked()
    }

    /**
     * Views are looked up first because the two child delegates and the click handlers below
     * depend on them.
     */
    init {
        val view = contentView

        loadingIndicator = view.findViewById(R.id.loading_indicator)
        nameText = view.findViewById(R.id.name_text)
        closeButton = view.findViewById(R.id.close_button)
        settingsButton = view.findViewById(R.id.settings_button)
        infoButton = view.findViewById(R.id.info_button)
        messageInputViewContainer = view.findViewById(R.id.message_input_view_container_whispers)
        strangerWhisperContainer = view.findViewById(R.id.stranger_whisper_container)
        unverifiedWhispererContainer = view.findViewById(R.id.unverified_whisperer_container)
        // The bottom sheet and background ids come from the shared UI elements module, not this
        // feature's R.
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<View>(tv.twitch.android.shared.ui.elements.R.id.bottom_sheet))
        background = view.findViewById(tv.twitch.android.shared.ui.elements.R.id.background)
        moreMessagesBelowText = view.findViewById(R.id.whisper_more_messages_below_text)
        getStartedText = view.findViewById(R.id.get_started)

        widgetContainer = view.findViewById<ViewGroup>(R.id.widget_container).toContainer()
        messageList = view.findViewById(R.id.chat_message_list)
        strangerWhisperViewDelegate = StrangerWhisperViewDelegate(context, strangerWhisperContainer)
        messageInputViewDelegate = MessageInputViewDelegate(context, messageInputViewContainer, transitionHelper)

        // A peek height of 0 means the collapsed sheet shows nothing of itself.
        bottomSheetBehavior.peekHeight = 0
        moreMessagesBelowText.setOnClickListener { this.listener?.onMoreMessagesBelowClicked() }

        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener { whisperEventSubject.onNext(WhisperEvent.CloseButtonClick) }
        infoButton.setOnClickListener { whisperEventSubject.onNext(WhisperEvent.InfoButtonClick) }
        nameText.setOnClickListener { whisperEventSubject.onNext(WhisperEvent.NameClick) }
        settingsButton.setOnClickListener { whisperEventSubject.onNext(WhisperEvent.SettingsClick) }
        // The stranger delegate inflates into strangerWhisperContainer but is only attached to it
        // here.
        strangerWhisperContainer.addView(strangerWhisperViewDelegate.contentView)

        messageList.run {
            addOnScrollListener(scrollListener)
        }

        // The widget starts sized for the current orientation and hidden. The background starts
        // INVISIBLE, so it still takes up layout space.
        adjustForConfiguration()
        setEmotePickerVisibility(false)
        background.visibility = View.INVISIBLE
    }

    fun getWhisperEventSubject(): Flowable<WhisperEvent> {
        // Each call wraps the same subject in a new Flowable. LATEST keeps only the newest event
        // when a subscriber falls behind.
        return whisperEventSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        adjustForConfiguration()
    }

    fun scrollRecyclerViewToPosition(position: Int) = messageList.scrollToPosition(position)

    fun render(state: WhisperState) {
        // SetThreadId and FetchUserInfoSuccess carry no data that is used; they only toggle the
        // spinner.
        when (state) {
            is WhisperState.SetEmotePickerVisibility -> setEmotePickerVisibility(state.isVisible)
            is WhisperState.SetThread -> setThread(state)
            is WhisperState.SetThreadId -> setThreadId()
            is WhisperState.SetPendingThread -> setPendingThread(state)
            is WhisperState.FetchUserInfoSuccess -> onFetchUserInfoSuccess()
            is WhisperState.FetchNextThreadPage -> onFetchNextThreadPage(state)
            is WhisperState.FetchInitialPage -> onFetchInitialPage(state)
            is WhisperState.ThreadUpdate -> onThreadUpdated(state)
        }
    }

    private fun adjustForConfiguration() {
        // Portrait and landscape each use their own default ChatWidgetSize share of the screen
        // height.
        setHeightAsScreenHeightPercentage(widgetContainer.viewGroup, if (Experience.getInstance().isPortraitMode(context)) {
            ChatWidgetSize.PORTRAIT_DEFAULT.sizePercent
        } else {
            ChatWidgetSize.LANDSCAPE_DEFAULT.sizePercent
        })
    }

    private fun setEmotePickerVisibility(isVisible: Boolean) {
        // GONE also removes the container from layout, so the views around it can take its space.
        widgetContainer.viewGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun onFetchNextThreadPage(nextPage: WhisperState.FetchNextThreadPage) {
        loadingIndicator.visibility = View.GONE

        // For the latest page, the list first jumps to messageSize, then to scrollPos if it is
        // non-negative, so scrollPos wins. Otherwise it uses the smaller of (last fully visible
        // row + messageSize) and scrollPos. For example, with the last visible row at 4,
        // messageSize 20 and scrollPos 30, it scrolls to 24. If no row is fully visible, the first
        // term is -1 + 20 = 19.
        if (nextPage.latestPage) {
            messageList.scrollToPosition(nextPage.messageSize)
            if (nextPage.scrollPos >= 0) {
                messageList.scrollToPosition(nextPage.scrollPos)
            }
        } else {
            (messageList.layoutManager as? LinearLayoutManager)?.apply {
                messageList.scrollToPosition(minOf(
                        findLastCompletelyVisibleItemPosition() + nextPage.messageSize,
                        nextPage.scrollPos))
            }
        }
    }

    private fun onFetchInitialPage(fetchInitialPage: WhisperState.FetchInitialPage) {
        // A cached initial page skips the spinner; otherwise it stays until a page or user info
        // arrives.
        loadingIndicator.visibility = if (fetchInitialPage.isCached) View.GONE else View.VISIBLE
    }

    private fun onFetchUserInfoSuccess() {
        loadingIndicator.visibility = View.GONE
    }

    private fun setThread(setThread: WhisperState.SetThread) {
        // A null displayName keeps whatever name is already shown.
        setThread.displayName?.let { nameText.text = it }
    }

    private fun setPendingThread(setPendingThread: WhisperState.SetPendingThread) {
        // The spinner shown here stays until a later FetchNextThreadPage or FetchUserInfoSuccess
        // hides it.
        nameText.text = setPendingThread.user
        loadingIndicator.visibility = View.VISIBLE
    }

    private fun setThreadId() {
        loadingIndicator.visibility = View.VISIBLE
    }

    private fun onThreadUpdated(updateThread: WhisperState.ThreadUpdate) {
        nameText.text = updateThread.displayName
    }

    fun blockWhisperSending() {
        // Sending is not blocked by this view itself. It only shows the unverified-whisperer
        // container, and allowWhisperSending hides it again.
        unverifiedWhispererContainer.visibility = View.VISIBLE
    }

    fun allowWhisperSending() {
        unverifiedWhispererContainer.visibility = View.GONE
    }

    fun setGetStartedListener(whispersGetStartedListener: WhispersGetStartedListener) {
        // Each call replaces the click handler, so only the most recent listener is notified.
        getStartedText.setOnClickListener { whispersGetStartedListener.onGetStartedClicked() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The hint is made visible only through this fade and hidden only through fadeOut.
     */
    private fun showMoreMessagesBelowText() = AnimationUtil.fadeIn(moreMessagesBelowText)

    private fun hideMoreMessagesBelowText() = AnimationUtil.fadeOut(moreMessagesBelowText)
}
