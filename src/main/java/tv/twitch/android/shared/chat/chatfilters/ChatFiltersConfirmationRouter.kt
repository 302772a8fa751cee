/*
 * Builds the confirmation sheet for one censored message from its channel, message id and tracking
 * info. It wraps the caller's callback in a result listener on the sheet, then has the fragment
 * router show the sheet under one fixed tag.
 */
package tv.twitch.android.shared.chat.chatfilters

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

/**
 * Opens the confirmation sheet for a filtered message; a confirm tap runs onConfirmClicked.
 */
class ChatFiltersConfirmationRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showChatFilterConfirmationBottomSheet(
        channel: ChannelInfo,
        messageId: String,
        trackingInfo: CensoredMessageTrackingInfo,
        onConfirmClicked: () -> Unit
    ) {
        val fragment = ChatFilterConfirmationFragment.create(channel, messageId, trackingInfo)
        // The listener is attached before the sheet reaches the router, so it is in place from the
        // moment the sheet can be shown.
        fragment.setOnFragmentResultListener(ChatFilterConfirmationResultListener(onConfirmClicked))
        fragmentRouter.showDialogFragmentIfEmpty(activity, fragment, TAG)
    }

    private companion object {
        const val TAG = "ChatFilterConfirmationTag"
    }
}
