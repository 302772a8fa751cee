package tv.twitch.android.shared.callouts.model

import tv.twitch.android.shared.callouts.PrivateCalloutsType

/**
 * A private callout shown to the viewer: its id, its type, its icon and text, the action it offers,
 * if any, and how long it stays on screen. The parsers of each source (pubsub, moments, resub
 * notifications, guest star invites, drop-ins) build it; the presenter, the view and the chat
 * share flow read it.
 */
data class PrivateCalloutsCommonModel(
    val id: String,
    val type: PrivateCalloutsType,
    val thumbnail: String = "",
    val body: String = "",
    val actions: PrivateCalloutsCommonActionModel? = null,
    val durationSeconds: Int = DEFAULT_DURATION_SECONDS,
    val renderStyle: String = "",
    val backgroundColor: String = "",
    val soundEffect: String = "",
    val imageUrl: String = "",
    val isColorVisible: Boolean = false,
    val threeTapClickTargetsIndex: Int = 0,
    val showThreeTapClickTargets: Boolean = false,
) {
    companion object {
        const val DEFAULT_DURATION_SECONDS = 30
    }
}
