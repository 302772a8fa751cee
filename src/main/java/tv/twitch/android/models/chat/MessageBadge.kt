/*
 * A chat message badge by name and version; Parcelize generates its parceling.
 */
package tv.twitch.android.models.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageBadge(
    val name: String,
    val version: String
) : Parcelable
