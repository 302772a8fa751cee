/*
 * Pairs a user model with a viewer count that may be absent.
 */
package tv.twitch.android.models.profile

import tv.twitch.android.models.UserModel

data class ProfileHomeStreamer(
    val user: UserModel,
    val viewers: Int?
)
