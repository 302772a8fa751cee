/*
 * Binds the preview theatre's layout: a player delegate inside the preview container, a chat list,
 * stream metadata texts and a bottom bar of buttons. Clicks on the buttons and on the channel name
 * all go to one ClickListener set by the presenter. Until setListener is called, those clicks do
 * nothing. The presenter drives the screen through calls such as showProgress,
 * setPlaceholderImage, bindMetadata and toggleBottomNavigation. It moves between streams by
 * sliding the player container sideways with animateStreamOut and animateStreamIn. Instances come
 * only from create, which inflates the layout without attaching it.
 */
package tv.twitch.android.feature.theatre.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.ChatRecyclerViewDelegate
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The onboarding preview theatre: one recommended stream at a time with its chat, a header to
 * follow the channel, and buttons to follow, skip, go to the channel or leave.
 */
class PreviewTheatreViewDelegate private constructor(
    context: Context,
    root: View,
    private val transitionHelper: TransitionHelper,
) : BaseViewDelegate(context, root) {

    /**
     * Callbacks for the five clickable views; init wires each one to exactly one view.
     */
    interface ClickListener {
        fun onFollow()
        fun onSkip()
        fun onExit()
        fun onNext()
        fun goToChannel()
    }

    private val playerContainer: ViewGroup = findView(R.id.preview_container)
    /**
     * Built during field initialization and given playerContainer, so playerContainer must be
     * declared above it, because property initializers run in declaration order.
     */
    val playerViewDelegate: PlayerViewDelegate =
        DefaultPlayerViewDelegate.createAndAddToContainer(context, playerContainer, transitionHelper)
    val overlayContainer: ViewGroup = findView(R.id.preview_controls_container)
    private val placeholderImage: NetworkImageWidget = findView(R.id.preview_image)
    private val progressBar: View = findView(R.id.progress_bar)
    val followHeaderText: TextView = findView(R.id.follow_header)
    private val titleText: TextView = findView(R.id.stream_title)
    private val channelNameText: TextView = findView(R.id.channel_name)
    private val gameNameText: TextView = findView(R.id.game_name)
    private val chatListView = ChatRecyclerViewDelegate(findView(R.id.chat_container))
    private val bottomNavigation: View = findView(R.id.bottom_navigation)
    private val followButton: View = findView(R.id.follow_button)
    private val skipButton: View = findView(R.id.skip_button)
    private val nextButton: View = findView(R.id.next_button)
    private val exitButton: View = findView(R.id.exit_button)
    /**
     * The views that changeClickableState enables or disables together; the channel name is
     * included because it also triggers a callback.
     */
    private val buttons = listOf(followButton, skipButton, nextButton, exitButton, channelNameText)

    /**
     * Null until setListener is called; each click handler uses a safe call, so clicks before then
     * are dropped.
     */
    private var listener: ClickListener? = null

    init {
        followButton.setOnClickListener { listener?.onFollow() }
        skipButton.setOnClickListener { listener?.onSkip() }
        nextButton.setOnClickListener { listener?.onNext() }
        exitButton.setOnClickListener { listener?.onExit() }
        channelNameText.setOnClickListener { listener?.goToChannel() }
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    fun setMessageListAdapter(adapter: ChatAdapter) {
        chatListView.setChatAdapter(adapter)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun changeClickableState(isClickable: Boolean) {
        buttons.forEach { it.isEnabled = isClickable }
    }

    /**
     * Makes the image visible as well as loading the URL; it stays visible until
     * hidePlaceholderImage is called.
     */
    fun setPlaceholderImage(url: String?) {
        placeholderImage.setImageURL(url)
        placeholderImage.visibility = View.VISIBLE
    }

    fun hidePlaceholderImage() {
        placeholderImage.visibility = View.GONE
    }

    fun bindMetadata(stream: StreamModel) {
        titleText.text = stream.title
        channelNameText.text = stream.channelDisplayName
        // Falls back to the raw game field when no display name is set.
        gameNameText.text = stream.gameDisplayName ?: stream.game
    }

    /**
     * Once the viewer followed the channel, the follow and skip buttons give way to next.
     */
    fun toggleBottomNavigation(hasFollowed: Boolean) {
        followButton.visibility = if (hasFollowed) View.GONE else View.VISIBLE
        skipButton.visibility = if (hasFollowed) View.GONE else View.VISIBLE
        nextButton.visibility = if (hasFollowed) View.VISIBLE else View.GONE
    }

    fun animateStreamIn(isForward: Boolean) {
        animateStream(isForward, isIn = true)
    }

    fun animateStreamOut(isForward: Boolean) {
        animateStream(isForward, isIn = false)
    }

    // A stream slides in from the side it comes from and out to the other: forward moves right to
    // left, back moves left to right.
    private fun animateStream(isForward: Boolean, isIn: Boolean) {
        // The root view's width sets the slide distance, so before layout (width 0) nothing moves.
        // For a 1080 px root going forward, a stream coming in starts at +1080 and moves to 0, and
        // a stream going out moves from 0 to -1080.
        val width = contentView.width.toFloat()
        val offset = if (isForward) width else -width
        // Cancels any running slide, so the new one starts from the position set below instead of
        // competing with the old animation.
        playerContainer.animate().cancel()
        if (isIn) {
            playerContainer.translationX = offset
            playerContainer.animate().translationX(0f).start()
        } else {
            playerContainer.translationX = 0f
            // The end action puts the container back at 0, so it is not left off screen after
            // sliding out.
            playerContainer.animate().translationX(-offset).withEndAction { playerContainer.translationX = 0f }.start()
        }
        // The bottom bar is made visible on every slide, whether in or out.
        bottomNavigation.visibility = View.VISIBLE
    }

    companion object {
        fun create(
            activity: FragmentActivity,
            inflater: LayoutInflater,
            container: ViewGroup?,
            transitionHelper: TransitionHelper,
        ): PreviewTheatreViewDelegate {
            // Inflated with attachToRoot false, so the root is not added to container here.
            val root = inflater.inflate(R.layout.preview_theatre_fragment, container, false)
            return PreviewTheatreViewDelegate(activity, root, transitionHelper)
        }
    }
}
