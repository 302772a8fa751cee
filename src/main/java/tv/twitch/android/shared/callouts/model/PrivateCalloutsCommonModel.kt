package tv.twitch.android.shared.callouts.model

import tv.twitch.android.shared.callouts.PrivateCalloutsType

/**
 * A private callout shown to the viewer: its id, its type, and the action it offers, if any.
 */
data class PrivateCalloutsCommonModel(
    val id: String,
    val type: PrivateCalloutsType,
    val actions: PrivateCalloutsCommonActionModel? = null
)
