/*
 * Wraps a single sync identifier string as an initialization parameter.
 */
package tv.twitch.android.models.watchparties

data class SdkInitParams(val wpSyncId: String)
