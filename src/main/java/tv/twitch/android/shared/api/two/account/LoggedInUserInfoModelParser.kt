/*
 * Merges the current-user fragment and the account fragment into one LoggedInUserInfoModel, with
 * the shared user parser building the base user first.
 */
package tv.twitch.android.shared.api.two.account

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.models.LoggedInUserInfoModel
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.fragment.UserAccountModelFragment

/**
 * The signed-in user with their account's details and chat settings; settings the server leaves
 * out stay unknown (or off).
 */
class LoggedInUserInfoModelParser @Inject constructor(
    private val userModelParser: CoreUserModelParser
) {
    fun fromCurrentUserModelFragment(
        currentUser: CurrentUserModelFragment,
        account: UserAccountModelFragment
    ): LoggedInUserInfoModel? {
        // Without a base user model the whole result is null; otherwise that model is changed in
        // place with the account fields below.
        val userModel = userModelParser.fromUserModelFragment(currentUser.userModelFragment) ?: return null
        userModel.isEmailVerified = currentUser.accountHealth?.isVerifiedEmail ?: false
        // A missing email becomes an empty string, not null.
        userModel.email = account.email.orEmpty()
        userModel.phoneNumber = account.phoneNumber
        userModel.isPartner = account.roles?.isPartner ?: false
        userModel.isAffiliate = account.roles?.isAffiliate ?: false
        return LoggedInUserInfoModel(
            userModel = userModel,
            isEmailReuseable = account.accountHealth?.isEmailReusable ?: false,
            hasTwoFactorAuthEnabled = (account.settings?.hasTwoFactorEnabled ?: false).toString(),
            referralLink = account.creatorReferralLinks?.edges?.firstOrNull()?.node?.url,
            isReadableChatColorsEnabled = account.chatUISettings?.isReadableChatColorsEnabled ?: false,
            isEmoteAnimationsEnabled = account.chatUISettings?.isEmoteAnimationsEnabled,
            isAnimatedEmotesSettingsCalloutDismissed = account.chatUISettings?.isEmoteAnimationsSettingCalloutDismissed
        )
    }
}
