/*
 * Immutable holder for a signed-in user's profile together with account and chat preference flags,
 * where some flags may be null.
 */
package tv.twitch.android.models

data class LoggedInUserInfoModel(
    val userModel: UserModel,
    val isEmailReuseable: Boolean,
    val hasTwoFactorAuthEnabled: String,
    val referralLink: String?,
    val isReadableChatColorsEnabled: Boolean,
    val isEmoteAnimationsEnabled: Boolean?,
    val isAnimatedEmotesSettingsCalloutDismissed: Boolean?,
)
