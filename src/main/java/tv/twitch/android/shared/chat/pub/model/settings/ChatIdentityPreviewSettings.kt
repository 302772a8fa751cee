/*
 * Carries the four values needed to preview how a user's identity will appear in chat: username,
 * display name, optional color and badges. Equality and hashing use all four.
 */
package tv.twitch.android.shared.chat.pub.model.settings

import tv.twitch.android.models.chat.BadgeModel

class ChatIdentityPreviewSettings(
    val username: String,
    val displayName: String,
    val chatColorHex: String?,
    val badges: List<BadgeModel>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatIdentityPreviewSettings) return false

        if (username != other.username) return false
        if (displayName != other.displayName) return false
        if (chatColorHex != other.chatColorHex) return false
        // Badge order matters here, because List.equals compares positions.
        if (badges != other.badges) return false

        return true
    }

    override fun hashCode(): Int {
        var result = username.hashCode()
        result = 31 * result + displayName.hashCode()
        // A null color hashes as 0, which keeps the hash consistent with equals when no color is
        // set.
        result = 31 * result + (chatColorHex?.hashCode() ?: 0)
        result = 31 * result + badges.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatIdentityPreviewSettings(username=$username, displayName=$displayName, chatColorHex=$chatColorHex, badges=$badges)"
    }
}
