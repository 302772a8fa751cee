/*
 * Wraps a single non-null description string for editing a user.
 */
package tv.twitch.android.models

data class EditUserModel(
    val description: String
)
