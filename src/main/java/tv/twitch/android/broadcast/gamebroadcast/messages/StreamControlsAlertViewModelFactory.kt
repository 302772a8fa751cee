/*
 * Turns stream-control alerts into display view models and icon resources. Activity-feed alerts
 * have their title and content tokens parsed and joined into one Spanned, while chat alerts are
 * rendered by the chat message factory; the alert's type then picks the view model subtype.
 * Warnings and overridden alerts are built from string resources instead. No state is kept beyond
 * the injected collaborators.
 */
package tv.twitch.android.broadcast.gamebroadcast.messages

import android.content.ContextWrapper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2ItemModel
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedTokenParser
import tv.twitch.android.shared.activityfeed.ui.getIconResId
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory

class StreamControlsAlertViewModelFactory @Inject constructor(
    private val contextWrapper: ContextWrapper,
    private val activityFeedTokenParser: ActivityFeedTokenParser,
    private val chatMessageFactory: ChatMessageFactory
) {
    /**
     * Rewards alerts get no icon, matching their display as plain chat messages below; chat alerts
     * never have one.
     */
    @DrawableRes
    fun parseStreamControlsAlertForIconResource(streamControlsAlert: StreamControlsAlert): Int? =
        when (streamControlsAlert) {
            is StreamControlsAlert.ActivityFeedAlert -> streamControlsAlert.alert.type.takeIf { it != ActivityFeedEventType.Rewards }?.getIconResId()
            is StreamControlsAlert.ChatMessage -> null
        }

    fun parseStreamControlsAlertForMessageViewModel(
        streamControlsAlert: StreamControlsAlert
    ): StreamControlsAlertMessageViewModel =
        when (streamControlsAlert) {
            is StreamControlsAlert.ActivityFeedAlert -> {
                val message = getMessageForAlert(streamControlsAlert.alert)
                // An unsupported feed model type throws IllegalArgumentException from
                // getMessageForAlert before this check is reached.
                if (streamControlsAlert.alert.type == ActivityFeedEventType.Rewards) {
                    // Display all channel point redemption messages as chat messages.
                    StreamControlsAlertMessageViewModel.ChatMessageViewModel(message)
                } else {
                    StreamControlsAlertMessageViewModel.ActivityFeedAlertViewModel(message)
                }
            }
            is StreamControlsAlert.ChatMessage -> {
                // Chat alerts bypass the token parser entirely; their Spanned comes only from the
                // chat factory.
                val message = chatMessageFactory.createFloatingChatMessage(
                    streamControlsAlert.message.messageInfo,
                    streamControlsAlert.channelId,
                    emptySet()
                )
                // Only the exact type string in HIGHLIGHTED_MESSAGE_TYPE yields the highlighted
                // variant; any other type is shown as an ordinary chat message.
                if (streamControlsAlert.message.messageInfo.messageType == HIGHLIGHTED_MESSAGE_TYPE) {
                    StreamControlsAlertMessageViewModel.HighlightedChatMessageViewModel(message)
                } else {
                    StreamControlsAlertMessageViewModel.ChatMessageViewModel(message)
                }
            }
        }

    fun getWarningViewModelForRes(
        @StringRes warnStringRes: Int
    ): StreamControlsAlertMessageViewModel.WarningViewModel {
        // The resource text is wrapped without any spans.
        val message = SpannableString(contextWrapper.getString(warnStringRes))
        return StreamControlsAlertMessageViewModel.WarningViewModel(message)
    }

    fun getOverriddenAlertViewModelForRes(
        @StringRes warnStringRes: Int,
        isHighlighted: Boolean
    ): StreamControlsAlertMessageViewModel.OverriddenAlertViewModel {
        val message = SpannableString(contextWrapper.getString(warnStringRes))
        return StreamControlsAlertMessageViewModel.OverriddenAlertViewModel(message, isHighlighted)
    }

    /**
     * The smart cast makes the inner call resolve to the V2 overload rather than recursing here.
     */
    private fun getMessageForAlert(model: ActivityFeedItemModel): Spanned {
        when (model) {
            is ActivityFeedV2ItemModel -> return getMessageForAlert(model)
            else ->
                throw IllegalArgumentException("Unsupported ActivityFeedItemModel type ${model::class.java.canonicalName}")
        }
    }

    /**
     * listOfNotNull drops a missing title or content list, so either part may be absent; with both
     * absent the result is empty.
     */
    private fun getMessageForAlert(model: ActivityFeedV2ItemModel): Spanned {
        val components = listOfNotNull(
            model.titleTokens,
            model.contentTokens
        ).map { tokens -> activityFeedTokenParser.parseActivityFeedTextFragments(tokens) }

        // Each component is preceded by a space, so the result starts with one; title "A" and
        // content "B" give " A B".
        return components.fold(SpannableStringBuilder("")) { builder, model -> builder.append(" ").append(model) }
    }

    private companion object {
        /**
         * Compared against the chat message's messageType string.
         */
        const val HIGHLIGHTED_MESSAGE_TYPE = "highlighted-message"
    }
}
