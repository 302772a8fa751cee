/*
 * Groups channel and user ids, an auth token and one extension.
 */
package tv.twitch.android.models.extensions

data class ExtensionViewModel(val channelId: Int, val userId: Int, val authToken: String, val extension: GqlExtensionModel)
