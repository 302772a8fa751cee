/*
 * Reads a channel's resub notification and its alert customization by Int id, and shares a
 * notification by channel login and token.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.util.Optional

/**
 * A channel's resubscription notification: fetching it, its alert customization, and sharing it.
 */
interface ResubNotificationApi {
    /**
     * An empty Optional means there is no notification to show.
     */
    fun fetchResubNotification(id: Int, shouldShowFakeResub: Boolean): Single<Optional<ResubNotification>>

    /**
     * A Maybe, so it can complete with no customization at all.
     */
    fun fetchViewerAlertCustomization(id: Int): Maybe<ViewerAlertCustomization>

    /**
     * Emits no value, only completion or an error; customText and selection may each be null.
     */
    fun useResubNotificationToken(
        channelLogin: String,
        token: String,
        customText: String?,
        selection: ViewerAlertCustomizationSelection?
    ): Completable
}
