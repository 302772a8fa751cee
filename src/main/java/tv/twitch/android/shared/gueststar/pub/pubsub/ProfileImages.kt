package tv.twitch.android.shared.gueststar.pub.pubsub

/**
 * A user's avatar URLs in a guest star pubsub payload, keyed by their size ("50x50", "300x300").
 */
class ProfileImages : HashMap<String, String>() {
    /**
     * The URL of the widest avatar, or null when the payload holds none.
     */
    val bestAvatarImageOrNull: String?
        get() = entries.maxByOrNull { it.key.substringBefore('x').toIntOrNull() ?: 0 }?.value
}
