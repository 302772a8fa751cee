/*
 * Draws the chat header from presenter states and sends leaderboards button clicks back as view
 * events. The render method hides the root for the initialized and hidden-bound states. For the
 * visible-bound state it sets the chat name, the leaderboards button, the extension container, the
 * separators and the follow/subscribe slot from one UI model, then shows the root. The
 * follow/subscribe container and the extension entry point view are public so that other code can
 * fill them. All visibility comes from the model's flags, so each visible render resets every part
 * it controls.
 */
package tv.twitch.android.shared.chat.chatheader

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import tv.twitch.android.app.core.applyMargins
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.extensions.ExtensionEntryPointViewIcons

class ChatHeaderViewDelegate(
    context: Context,
    isCompact: Boolean,
    showExtensions: Boolean
) :
        RxViewDelegate<ChatHeaderPresenter.State, ChatHeaderPresenter.Event.ViewEvent>(
            context,
            LayoutInflater.from(context).inflate(R.layout.chat_header, null, true)
        ) {
    private val chatName = contentView.findViewById<TextView>(R.id.chat_name)
    private val leaderboardsButton = contentView.findViewById<ImageView>(R.id.leaderboards_icon)
    private val spacer = contentView.findViewById<View>(R.id.spacer)
    private val separatorSpacer = contentView.findViewById<View>(R.id.separator_spacer)
    private val subsCtaHeaderSeparator = contentView.findViewById<View>(R.id.subs_cta_header_separator)
    private val extensionsButtonContainer = contentView.findViewById<ViewGroup>(R.id.extension_button_container)
    val followSubButtonContainer: ViewDelegateContainer = contentView.findViewById<ViewGroup>(R.id.follow_sub_button_container).toContainer()
    /**
     * With extensions enabled the entry point shows at most one icon plus an overflow, otherwise
     * it uses the view's defaults. In both cases it starts hidden through also(hide).
     */
    val chatHeaderExtensionEntryPointView = with(extensionsButtonContainer) {
        if (showExtensions) {
            ExtensionEntryPointViewIcons(this, maxIcons = 1, shouldShowOverflow = true)
        } else {
            ExtensionEntryPointViewIcons(this)
        }
    }.also(ExtensionEntryPointViewIcons::hide)

    init {
        // The listener is set once at construction, so clicks are forwarded whenever the button is
        // visible.
        leaderboardsButton.setOnClickListener {
            eventDispatcher.pushEvent(ChatHeaderPresenter.Event.ViewEvent.LeaderboardsButtonClicked)
        }
    }

    /**
     * Any state other than these three leaves the view as it was, because no branch handles it.
     */
    override fun render(state: ChatHeaderPresenter.State) {
        if (state is ChatHeaderPresenter.State.Initialized || state is ChatHeaderPresenter.State.Bound.Hidden) {
            renderHiddenState()
        } else if (state is ChatHeaderPresenter.State.Bound.Visible) {
            renderVisibleState(state.chatHeaderUiModel)
        }
    }

    private fun renderHiddenState() {
        contentView.visibility = View.GONE
    }

    private fun renderVisibleState(chatHeaderModelData: ChatHeaderPresenter.ChatHeaderUiModel) {
        // If the model has no name, or the name resolves to null, the label is hidden and its old
        // text stays but is not shown.
        chatHeaderModelData.chatName?.getString(context)?.let {
            chatName.text = it
            chatName.visibility = View.VISIBLE
            chatName.isAllCaps = chatHeaderModelData.isChatNameAllCaps
        } ?: run { chatName.visibility = View.GONE }

        setLeaderboardsButtonState(
            leaderboardsButtonState = chatHeaderModelData.leaderboardButtonState,
            style = chatHeaderModelData.leaderboardButtonStyle
        )

        extensionsButtonContainer.visibilityForBoolean(chatHeaderModelData.isExtensionButtonVisible)

        // One separator flag drives two views, and the subscribe flag drives both the spacer and
        // the follow/subscribe container, so each pair always appears or disappears together.
        separatorSpacer.visibilityForBoolean(chatHeaderModelData.isSeparatorVisible)
        subsCtaHeaderSeparator.visibilityForBoolean(chatHeaderModelData.isSeparatorVisible)
        spacer.visibilityForBoolean(chatHeaderModelData.isSubscribeButtonVisible)
        followSubButtonContainer.viewGroup.visibilityForBoolean(chatHeaderModelData.isSubscribeButtonVisible)

        // The root is made visible only after every child is set, so a partly updated header is
        // never shown.
        contentView.visibility = View.VISIBLE
    }

    private fun setLeaderboardsButtonState(leaderboardsButtonState: ChatHeaderPresenter.LeaderboardButtonState, style: ChatHeaderPresenter.LeaderboardButtonStyle) {
        leaderboardsButton.visibilityForBoolean(leaderboardsButtonState.isVisible)

        // When the button is hidden, its tint, margins and icon are not touched and keep their
        // last values until a later visible render updates them.
        if (!leaderboardsButtonState.isVisible) return

        leaderboardsButton.isSelected = leaderboardsButtonState.isHighlighted
        // The color resource is resolved and wrapped as a single-color tint list, so every press
        // or selected state gets the same tint.
        leaderboardsButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(leaderboardsButton.context, leaderboardsButtonState.buttonColorRes))

        // The same pixel size from the style's dimension resource is applied to both the start and
        // end margins, which keeps the icon centered in its gap.
        val iconMargin = leaderboardsButton.context.resources.getDimensionPixelSize(style.iconHorizontalMarginRes)
        leaderboardsButton.applyMargins(start = iconMargin, end = iconMargin)

        leaderboardsButton.setImageResource(style.iconRes)
    }
}
