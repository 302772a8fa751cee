/*
 * Binds the chat message input layout to an MVP view. It looks up the input background, settings
 * button, bits cancel text, restrictions container and chat tray, and builds child delegates for
 * community points and the message input field. Clicks on the settings button and cancel text are
 * pushed as ChatMessageInputEvent values. Each render applies a State: it sets overall visibility,
 * shows or hides the chat tray, switches the input background colour and picks which end control
 * is visible.
 */
package tv.twitch.android.shared.messageinput.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsButtonViewDelegate
import tv.twitch.android.shared.messageinput.impl.databinding.MessageInputBinding
import tv.twitch.android.shared.messageinput.pub.PrimaryButtonAction
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

@SuppressLint("WrongConstant")
class ChatMessageInputViewDelegate(
    context: Context,
    root: View,
    communityPointsUtil: CommunityPointsUtil,
    transitionHelper: TransitionHelper,
) : RxViewDelegate<ChatMessageInputViewDelegate.State, ChatMessageInputEvent>(context, root) {

    /**
     * Inflates chat_message_input_view with attachToRoot set to true, so inflate returns the
     * container itself as root. It also creates a new CommunityPointsUtil.
     */
    constructor(context: Context, container: ViewGroup, transitionHelper: TransitionHelper) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.chat_message_input_view, container, true),
        CommunityPointsUtil(),
        transitionHelper,
    )

    private val inputBackground: View = contentView.findViewById(R.id.chat_input_background)
    private val openChatSettingsButton: ImageView = contentView.findViewById(R.id.view_chat_settings)
    private val messageCancel: TextView = contentView.findViewById(R.id.message_cancel_text)
    private val promptContainer: ViewGroup = contentView.findViewById(R.id.chat_restrictions_container)
    private val chatTray: FrameLayout = findView(R.id.chat_tray_container)

    /**
     * Wraps the tray and restrictions views as containers and exposes them as internal so other
     * code in this module can reach them.
     */
    internal val chatTrayContainer = chatTray.toContainer()
    internal val chatRestrictionsContainer = promptContainer.toContainer()
    internal val communityPointsButtonViewDelegate = CommunityPointsButtonViewDelegate(this.context, root, communityPointsUtil)
    /**
     * The send button is found separately on contentView rather than through the
     * MessageInputBinding of the inner container.
     */
    internal val messageInputViewDelegate = MessageInputViewDelegate(
        viewBinding = MessageInputBinding.bind(contentView.findViewById(R.id.chat_message_input_container)),
        sendButton = contentView.findViewById(R.id.chat_message_send),
        transitionHelper = transitionHelper,
    )

    /**
     * The listeners only push events, and whatever observes the event stream decides how to handle
     * them.
     */
    init {
        openChatSettingsButton.setOnClickListener { pushEvent(ChatMessageInputEvent.OpenChatSettingsRequested) }
        messageCancel.setOnClickListener { pushEvent(ChatMessageInputEvent.CancelBitsTimerRequested) }
    }

    /**
     * Applies visibility first, then the tray layout, then the end button. The child delegates are
     * not rendered here.
     */
    override fun render(state: State) {
        setVisible(state.isVisible)
        configureForChatTray(state.isChatTrayOpen)

        setPrimaryButton(state.endButtonAction)
    }

    /**
     * For example, BITS_CANCEL shows only the cancel text, and CHAT_SETTINGS or SEND_AND_SETTINGS
     * show only the settings button. Any other action hides both.
     */
    private fun setPrimaryButton(action: PrimaryButtonAction) {
        messageCancel.setVisibility(if (action == PrimaryButtonAction.BITS_CANCEL) View.VISIBLE else View.GONE)
        openChatSettingsButton.setVisibility(
            if (action in setOf(PrimaryButtonAction.CHAT_SETTINGS, PrimaryButtonAction.SEND_AND_SETTINGS)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    /**
     * An open tray uses the background_base colour behind the input, and a closed tray uses
     * background_body.
     */
    private fun configureForChatTray(isChatTrayOpen: Boolean) {
        chatTray.visibilityForBoolean(isChatTrayOpen)
        inputBackground.setBackgroundResource(
            if (isChatTrayOpen) CoreResourcesR.color.background_base else CoreResourcesR.color.background_body
        )
    }

    /**
     * isChatTrayOpen drives both the tray's visibility and the input background colour.
     */
    data class State(
        val isVisible: Boolean,
        val endButtonAction: PrimaryButtonAction,
        val isChatTrayOpen: Boolean,
    ) : ViewDelegateState
}
