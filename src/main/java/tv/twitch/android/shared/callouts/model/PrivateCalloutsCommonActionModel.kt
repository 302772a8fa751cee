package tv.twitch.android.shared.callouts.model

/**
 * The action a private callout offers; its type is a PrivateCalloutsActionType or
 * PrivateCalloutsType value.
 */
data class PrivateCalloutsCommonActionModel(val type: String)
