/*
 * Passes resub notification calls straight to `ResubNotificationApi` with unchanged arguments, and
 * returns the API's `Completable` and `Maybe` as they are.
 */
package tv.twitch.android.shared.chat.callouts

import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.shared.chat.pub.api.ResubNotificationApi

class ResubNotificationProcessor @Inject constructor(private val resubNotificationApi: ResubNotificationApi) {
    /**
     * `message` and `vacSelection` are nullable and are forwarded as-is, null or not.
     */
    fun useResubNotificationToken(
        channelName: String,
        token: String,
        message: String?,
        vacSelection: ViewerAlertCustomizationSelection?
    ): Completable =
        resubNotificationApi.useResubNotificationToken(channelName, token, message, vacSelection)

    fun fetchViewerAlertCustomization(customizationId: Int): Maybe<ViewerAlertCustomization> =
        resubNotificationApi.fetchViewerAlertCustomization(customizationId)
}
