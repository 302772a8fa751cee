/*
 * Shows a channel's chat rules in a bottom sheet and reports back when the viewer accepts them.
 * The `create` method inflates the layout, and `render` fills the rules, the channel identity and
 * any unban note from a `ChatRulesModel`. The accept button then pushes a `RulesAccepted` event to
 * whoever observes this delegate.
 */
package tv.twitch.android.shared.chat.chatrules

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.rules.ChatRulesModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ChatRulesViewDelegate(
    context: Context,
    view: View
) : RxViewDelegate<ChatRulesViewDelegate.State,
        ChatRulesViewDelegate.RulesAccepted>(context, view) {

    private val rulesText: TextView = findView(R.id.chat_rules_text_view)
    private val acceptRulesButton: TextView = findView(R.id.chat_rules_accept)
    private val profileImage: NetworkImageWidget = findView(R.id.profile_image)
    private val channelName: TextView = findView(R.id.channel_name)
    private val unbanNote: TextView = findView(R.id.unban_note)
    private val unbanNoteGroup: Group = findView(R.id.unban_group)
    private val rulesGroup: Group = findView(R.id.rules_group)

    /**
     * The only input to `render`; everything shown is drawn from the wrapped model.
     */
    data class State(val rulesModel: ChatRulesModel) : ViewDelegateState
    /**
     * `unbanRequestId` is null when the model has no approved unban request.
     */
    data class RulesAccepted(
        val channelId: String,
        val unbanRequestId: String?
    ) : ViewDelegateEvent

    /**
     * Each call replaces the click listener, so the event always carries the ids of the most
     * recently rendered model.
     */
    override fun render(state: State) {
        val rulesModel = state.rulesModel

        acceptRulesButton.setOnClickListener {
            pushEvent(RulesAccepted(rulesModel.id, rulesModel.approvedUnbanRequest?.requestId))
        }

        // Rule strings are shown one per line, e.g. ["Be kind", "No spam"] becomes "Be kind\nNo
        // spam". The group's visibility follows whether the list has any entries.
        rulesGroup.visibilityForBoolean(rulesModel.rules.isNotEmpty())
        rulesText.text = rulesModel.rules.joinToString("\n")

        profileImage.setImageURL(rulesModel.channelIconUrl)
        channelName.text = rulesModel.channelName

        // The note group follows the resolver message, so an approved request with a null message
        // shows no note.
        unbanNoteGroup.visibilityForBoolean(rulesModel.approvedUnbanRequest?.resolverMessage != null)
        unbanNote.text = rulesModel.approvedUnbanRequest?.resolverMessage
    }

    companion object {

        /**
         * `attachToRoot` is false so the caller decides where the inflated view is attached, while
         * `container` still supplies layout parameters.
         */
        fun create(context: Context, container: ViewGroup?): ChatRulesViewDelegate {
            return ChatRulesViewDelegate(
                context,
                LayoutInflater.from(context).inflate(
                    R.layout.chat_rules_bottomsheet,
                    container,
                    false)
            )
        }
    }
}
