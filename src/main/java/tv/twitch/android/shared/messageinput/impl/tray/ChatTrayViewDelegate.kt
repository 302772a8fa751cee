/*
 * Draws the chat tray from a ChatTrayState and reports taps on its dismiss icon. Hidden collapses
 * the whole view. Showing fills the title and description from the configuration and shows one of
 * the two icon views. It turns on the auxiliary label and the click action only for the
 * configuration types that carry them. accordionContainer lets other code in this module place a
 * view inside the tray.
 */
package tv.twitch.android.shared.messageinput.impl.tray

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.messageinput.impl.R
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The tray above chat's message input: an icon, a title and a description, and a dismiss button.
 */
class ChatTrayViewDelegate(
    context: Context,
    root: View = LayoutInflater.from(context).inflate(R.layout.chat_tray_view, null, false)
) : RxViewDelegate<ChatTrayState, ChatTrayViewDelegate.ChatTrayEvent>(context, root) {

    sealed class ChatTrayEvent : ViewDelegateEvent {
        object ChatTrayDismissed : ChatTrayEvent()
    }

    private val title: TextView = findView(R.id.banner_title)
    private val description: TextView = findView(R.id.banner_description)
    private val auxiliaryLabel: TextView = findView(R.id.auxiliary_label)
    private val localIcon: ImageView = findView(R.id.generic_banner_icon)
    private val remoteIcon: NetworkImageWidget = findView(R.id.rewards_banner_icon)

    /**
     * Internal, so code in this module can attach a child view delegate into the tray's accordion
     * slot.
     */
    internal val accordionContainer: ViewDelegateContainer =
        findView<ViewGroup>(R.id.viewer_alert_customization_accordion_container).toContainer()

    init {
        findView<View>(R.id.banner_dismiss_icon).setOnClickListener { pushEvent(ChatTrayEvent.ChatTrayDismissed) }
    }

    override fun render(state: ChatTrayState) {
        when (state) {
            is ChatTrayState.Hidden -> contentView.visibility = View.GONE
            is ChatTrayState.Showing -> {
                contentView.visibility = View.VISIBLE
                val config = state.config
                title.text = config.title.getString(context)
                description.text = config.description.getString(context)
                showIcon(config.icon)
                val auxiliaryText = (config as? ChatTrayConfiguration.RewardsChatTrayWithIconAndAuxiliaryInfo)?.auxiliaryText
                // This is set on every render, so a tray without auxiliary text clears what an
                // earlier rewards tray left behind.
                auxiliaryLabel.text = auxiliaryText
                auxiliaryLabel.visibility = if (auxiliaryText != null) View.VISIBLE else View.GONE
                // Other configurations, and a generic one with no action, pass null here. That
                // removes any listener an earlier tray set.
                contentView.setOnClickListener(
                    (config as? ChatTrayConfiguration.GenericChatTrayWithIcon)?.action?.let { action -> View.OnClickListener { action() } }
                )
            }
        }
    }

    /**
     * Afterwards exactly one icon view is visible. The other is hidden, so switching between local
     * and remote icons never leaves both showing.
     */
    private fun showIcon(icon: Icon) {
        when (icon) {
            is Icon.LocalIcon -> {
                localIcon.setImageResource(icon.iconResId)
                localIcon.visibility = View.VISIBLE
                remoteIcon.visibility = View.GONE
            }
            is Icon.UserGeneratedIcon -> {
                remoteIcon.setImageURL(icon.url)
                remoteIcon.visibility = View.VISIBLE
                localIcon.visibility = View.GONE
            }
        }
    }
}
