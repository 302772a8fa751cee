/*
 * Turns GraphQL query results into app models: a resub notification for a channel, and a viewer's
 * alert image and sound customizations. Both parsers return null rather than throwing when a
 * required level of the response is absent. Sound names fall back to a name taken from the asset
 * URL when the server gives none.
 */
package tv.twitch.android.shared.resub.data

import javax.inject.Inject
import kotlin.text.Regex
import tv.twitch.android.models.ResubNotification
import tv.twitch.android.models.ViewerAlertCustomization
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.models.ViewerAlertMediaAssetType
import tv.twitch.android.models.ViewerAlertSound
import tv.twitch.gql.ChannelResubNotificationQuery
import tv.twitch.gql.ViewerAlertCustomizationQuery

/**
 * Extracts resub notification details and viewer alert customizations from query data.
 */
class ResubNotificationParser
    @Inject
    constructor() {
        // Builds the notification from the resubNotification under the user's self field, always
        // pairing it with the queried user's login.
        fun parseResubNotification(
            data: ChannelResubNotificationQuery.Data?,
            generateFakeIfMissing: Boolean
        ): ResubNotification? {
            // Missing data or user returns null even when generateFakeIfMissing is true, since
            // building a notification needs the login.
            if (data == null) return null
            val user = data.user ?: return null
            val login = user.login
            var notification = user.self?.resubNotification?.let { notificationData ->
                if (notificationData.token.isNotEmpty()) {
                    ResubNotification(
                        login,
                        notificationData.token,
                        notificationData.months,
                        notificationData.isGiftSubscription,
                        notificationData.gifter?.login
                    )
                } else {
                    null
                }
            }
            // Runs both when self or resubNotification is null and when the token was empty.
            if (notification == null && generateFakeIfMissing) {
                notification = generateFakeResubNotification(login)
            }
            return notification
        }

        fun parseViewerAlertCustomization(data: ViewerAlertCustomizationQuery.Data?): ViewerAlertCustomization? {
            val userData = data?.user ?: return null
            val channelId = userData.id
            val viewerAlertCustomizations = userData.self?.alertViewerCustomizations
            if (viewerAlertCustomizations != null) {
                // A customization object with neither images nor sounds is treated the same as a
                // missing one.
                if (viewerAlertCustomizations.images.isEmpty() && viewerAlertCustomizations.sounds.isEmpty()) return null
                val alertSetId = viewerAlertCustomizations.alertSetID
                val viewerCustomizationId = viewerAlertCustomizations.viewerCustomizationID
                // When only one list has entries, the other is passed on as a null array rather
                // than an empty one.
                val images = if (viewerAlertCustomizations.images.isNotEmpty()) {
                    viewerAlertCustomizations.images.map {
                        // The asset type is matched through its string form.
                        ViewerAlertImage(
                            it.id,
                            it.assetMimeType,
                            ViewerAlertMediaAssetType.getViewerAlertMediaAssetType(it.assetType.toString()),
                            it.url,
                            it.volume
                        )
                    }.toTypedArray()
                } else {
                    null
                }
                val sounds = if (viewerAlertCustomizations.sounds.isNotEmpty()) {
                    viewerAlertCustomizations.sounds.map {
                        ViewerAlertSound(
                            it.id,
                            it.assetMimeType,
                            ViewerAlertMediaAssetType.getViewerAlertMediaAssetType(it.assetType.toString()),
                            it.url,
                            it.isMuted,
                            extractSoundAssetName(it),
                            it.volume
                        )
                    }.toTypedArray()
                } else {
                    null
                }
                return ViewerAlertCustomization(channelId, alertSetId, viewerCustomizationId, images, sounds)
            }
            return null
        }

        private fun extractSoundAssetName(sound: ViewerAlertCustomizationQuery.Sound): String {
            if (sound.name.isNotEmpty()) {
                return sound.name
            }
            return soundAssetNameExtractionRegex.find(sound.url)?.groupValues?.getOrNull(1).orEmpty()
        }

        private fun generateFakeResubNotification(login: String): ResubNotification {
            // Uses fixed values: token faketoken, 5 months, not a gift, gifter login samplegifter.
            return ResubNotification(login, "faketoken", 5, false, "samplegifter")
        }

        // Group 1 captures the text after the last slash and before a final dot-prefixed word
        // extension at the end of the string.
        private val soundAssetNameExtractionRegex = Regex("\\/([^\\/]+)\\.\\w+$")
    }
