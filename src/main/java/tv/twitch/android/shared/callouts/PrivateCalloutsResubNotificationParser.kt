/*
 * Turns a ResubNotification into a RESUB_ANNIVERSARY callout model whose action is a MODAL, with
 * text filled from string resources of the application context. The notification token serves as
 * both the callout id and the action id. The month-count title is used both as the callout body
 * and as the chat tray title.
 */
package tv.twitch.android.shared.callouts

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonActionModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel

class PrivateCalloutsResubNotificationParser @Inject constructor(
    private val applicationContext: ApplicationContext) {

    private val context: Context = applicationContext.context

    fun parseResubNotification(resubNotification: ResubNotification): PrivateCalloutsCommonModel {
        return PrivateCalloutsCommonModel(
            id = resubNotification.token,
            body = getTitle(resubNotification.monthCount),
            actions = PrivateCalloutsCommonActionModel(
                id = resubNotification.token,
                type = PrivateCalloutsActionType.MODAL.value,
                postActionContent = getPostActionContent(resubNotification.isGiftSubscription, resubNotification.gifterLogin),
                chatTrayTitle = getTitle(resubNotification.monthCount),
                chatTrayBody = getChatTrayBody(resubNotification.channelLogin)
            ),
            type = PrivateCalloutsType.RESUB_ANNIVERSARY
        )
    }

    /**
     * Yields an empty string unless the subscription is a gift and a gifter login is present; in
     * that case it returns the gift message formatted with that login.
     */
    private fun getPostActionContent(isGiftSubscription: Boolean, gifterLogin: String?): String {
        var postActionContent = ""

        if (isGiftSubscription && gifterLogin != null) {
            context.getString(R.string.resub_notification_custom_message_gift, gifterLogin)?.let {
                postActionContent = it
            }
        }
        return postActionContent
    }

    private fun getChatTrayBody(channelLogin: String?): String {
        // The channel login is passed as the format argument even when it is null.
        return context.getString(R.string.resub_notification_chat_tray_body, channelLogin)
    }

    private fun getTitle(monthCount: Int): String {
        // The month count is the single format argument of the title resource.
        return context.getString(R.string.resub_notification_private_callouts_title, monthCount)
    }
}
