/*
 * Optional resource ids and raw text for an error banner, all defaulting to null.
 */
package tv.twitch.android.shared.login.components.passwordreset

data class ErrorBannerState(
    val titleRes : Int? = null,
    val subtitleRes : Int? = null,
    val errorText: String? = null
)
