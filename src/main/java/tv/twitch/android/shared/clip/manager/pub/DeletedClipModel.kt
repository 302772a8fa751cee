package tv.twitch.android.shared.clip.manager.pub

/**
 * A clip the back end reports deleted.
 */
data class DeletedClipModel(val id: String, val slug: String)
