/*
 * Turns the edit profile GraphQL results into the app's response types. The three mutation parsers
 * share one shape. A payload error code becomes a Failure with a mapped code. A payload with
 * neither code nor user becomes an Unknown failure with no raw value. A user becomes a Success
 * through toUserModel, which throws if the user fragment can't be read. The two query parsers
 * instead throw when the data they need is absent. The LanguageTag mapper turns the server's enum
 * name into a tag string.
 */
package tv.twitch.android.shared.edit.profile.network

import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.shared.edit.profile.data.CanChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.ChangeUsernameResponse
import tv.twitch.android.shared.edit.profile.data.ChangeUsernameResponse.ChangeUsernameErrorCode
import tv.twitch.android.shared.edit.profile.data.GetUserProfileResponse
import tv.twitch.android.shared.edit.profile.data.LanguageTag
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDescriptionResponse.UpdateUserDescriptionErrorCode
import tv.twitch.android.shared.edit.profile.data.UpdateUserDisplayNameResponse
import tv.twitch.android.shared.edit.profile.data.UpdateUserDisplayNameResponse.UpdateUserDisplayNameErrorCode
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ChangeUsernameMutation
import tv.twitch.gql.GetUserProfileQuery
import tv.twitch.gql.UpdateUserDescriptionMutation
import tv.twitch.gql.UpdateUserDisplayNameMutation
import tv.twitch.gql.UserLoginRenameStatusQuery
import tv.twitch.gql.fragment.CurrentUserModelFragment
import tv.twitch.gql.type.ChangeUsernameErrorCode as GqlChangeUsernameErrorCode
import tv.twitch.gql.type.UpdateUserErrorCode

/** "EN_GB" becomes "en-GB"; a tag the app doesn't know keeps the server's string. */
internal fun tv.twitch.gql.type.LanguageTag.fromGql(): LanguageTag {
    // Splits only on underscores, so "EN_GB" gives two parts. A value with no underscore, or with
    // more than one, is lowercased whole, for example "EN" becomes "en".
    val parts = rawValue.split('_')
    // Only the language part is lowercased, in the root locale so the result doesn't depend on the
    // device locale; the region keeps the server's case.
    val tag = if (parts.size == 2) "${parts[0].lowercase(Locale.ROOT)}-${parts[1]}" else rawValue.lowercase(Locale.ROOT)
    return LanguageTag(tag)
}

/**
 * Throws IllegalStateException when the core parser returns null for the fragment, so every
 * Success holds a user.
 */
private fun CoreUserModelParser.toUserModel(fragment: CurrentUserModelFragment): UserModel =
    checkNotNull(fromUserModelFragment(fragment.userModelFragment)) { "User without a numeric id" }

class ChangeUsernameResponseParser @Inject constructor(private val userModelParser: CoreUserModelParser) {
    /** An error code wins over a user in the same payload; neither is an unknown failure. */
    fun parseChangeUsernameResponse(data: ChangeUsernameMutation.Data): ChangeUsernameResponse {
        val payload = data.changeUsername
        // The return inside let leaves the whole function, so a code ends parsing before the user
        // is looked at.
        payload?.error?.code?.let { return ChangeUsernameResponse.Failure(it.toErrorCode()) }
        // A null payload also lands here and gives Unknown(null); the null marks that there was no
        // server code.
        val user = payload?.user ?: return ChangeUsernameResponse.Failure(ChangeUsernameErrorCode.Unknown(null))
        return ChangeUsernameResponse.Success(userModelParser.toUserModel(user.currentUserModelFragment))
    }

    /**
     * Codes not listed keep their raw string inside Unknown, so the server value is not lost.
     */
    private fun GqlChangeUsernameErrorCode.toErrorCode(): ChangeUsernameErrorCode = when (this) {
        GqlChangeUsernameErrorCode.REAUTH_NEEDED -> ChangeUsernameErrorCode.ReauthNeeded
        GqlChangeUsernameErrorCode.LOGIN_TOO_SHORT -> ChangeUsernameErrorCode.LoginTooShort
        GqlChangeUsernameErrorCode.LOGIN_TOO_LONG -> ChangeUsernameErrorCode.LoginTooLong
        GqlChangeUsernameErrorCode.LOGIN_UNAVAILABLE -> ChangeUsernameErrorCode.LoginUnavailable
        GqlChangeUsernameErrorCode.LOGIN_CONTAINS_INVALID_CHARACTERS -> ChangeUsernameErrorCode.LoginContainsInvalidCharacters
        GqlChangeUsernameErrorCode.LOGIN_CHANGE_EMAIL_VERIFIED -> ChangeUsernameErrorCode.LoginChangeEmailVerified
        GqlChangeUsernameErrorCode.LOGIN_CHANGE_COOLDOWN -> ChangeUsernameErrorCode.LoginChangeCooldown
        else -> ChangeUsernameErrorCode.Unknown(rawValue)
    }
}

class UpdateUserDescriptionResponseParser @Inject constructor(private val userModelParser: CoreUserModelParser) {
    /** An error code wins over a user in the same payload; neither is an unknown failure. */
    fun parseUpdateUserDescriptionResponse(data: UpdateUserDescriptionMutation.Data): UpdateUserDescriptionResponse {
        val payload = data.updateUser
        // Uses the same UpdateUserErrorCode as the display name parser, but only the two
        // description codes map to named errors here. A display name code becomes Unknown with its
        // raw value.
        payload?.error?.code?.let { code ->
            return UpdateUserDescriptionResponse.Failure(
                when (code) {
                    UpdateUserErrorCode.DESCRIPTION_FAILED_MODERATION -> UpdateUserDescriptionErrorCode.DescriptionFailedModeration
                    UpdateUserErrorCode.DESCRIPTION_TOO_LONG -> UpdateUserDescriptionErrorCode.DescriptionTooLong
                    else -> UpdateUserDescriptionErrorCode.Unknown(code.rawValue)
                }
            )
        }
        val user = payload?.user ?: return UpdateUserDescriptionResponse.Failure(UpdateUserDescriptionErrorCode.Unknown(null))
        return UpdateUserDescriptionResponse.Success(userModelParser.toUserModel(user.currentUserModelFragment))
    }
}

class UpdateUserDisplayNameResponseParser @Inject constructor(private val userModelParser: CoreUserModelParser) {
    /**
     * An error code wins over a user in the same payload; neither is an unknown failure. A user
     * without settings keeps an unknown language tag.
     */
    fun parseUpdateUserDisplayNameResponse(data: UpdateUserDisplayNameMutation.Data): UpdateUserDisplayNameResponse {
        val payload = data.updateUser
        // Six display name codes map to named errors; description codes and any others become
        // Unknown with their raw value.
        payload?.error?.code?.let { code ->
            return UpdateUserDisplayNameResponse.Failure(
                when (code) {
                    UpdateUserErrorCode.DISPLAY_NAME_NOT_AVAILABLE -> UpdateUserDisplayNameErrorCode.DisplayNameNotAvailable
                    UpdateUserErrorCode.DISPLAY_NAME_TOO_LONG -> UpdateUserDisplayNameErrorCode.DisplayNameTooLong
                    UpdateUserErrorCode.DISPLAY_NAME_TOO_SHORT -> UpdateUserDisplayNameErrorCode.DisplayNameTooShort
                    UpdateUserErrorCode.DISPLAY_NAME_ONLY_CAP -> UpdateUserDisplayNameErrorCode.DisplayNameOnlyCap
                    UpdateUserErrorCode.DISPLAY_NAME_CHANGE_AGAIN -> UpdateUserDisplayNameErrorCode.DisplayNameChangeAgain
                    UpdateUserErrorCode.INVALID_CHARS_IN_DISPLAY_NAME -> UpdateUserDisplayNameErrorCode.InvalidCharsInDisplayName
                    else -> UpdateUserDisplayNameErrorCode.Unknown(code.rawValue)
                }
            )
        }
        val user = payload?.user ?: return UpdateUserDisplayNameResponse.Failure(UpdateUserDisplayNameErrorCode.Unknown(null))
        // A missing settings block or tag falls back to UNKNOWN__, which goes through fromGql like
        // any other tag.
        val languageTag = (user.settings?.preferredLanguageTag ?: tv.twitch.gql.type.LanguageTag.UNKNOWN__).fromGql()
        return UpdateUserDisplayNameResponse.Success(userModelParser.toUserModel(user.currentUserModelFragment), languageTag)
    }
}

class CanChangeUsernameResponseParser @Inject constructor() {
    /** Throws when the response has no rename status, or an ineligible one without a date. */
    fun parseCanChangeUsernameResponse(data: UserLoginRenameStatusQuery.Data): CanChangeUsernameResponse {
        // A null current user and a null status both make checkNotNull throw
        // IllegalStateException.
        val status = checkNotNull(data.currentUser?.loginRenameStatus) { "No login rename status" }
        // An eligible status needs no date; the date is checked only for an ineligible one.
        if (status.isEligible) return CanChangeUsernameResponse.CanChangeUsername
        val eligibleAt = checkNotNull(status.eligibleAt) { "No date a rename becomes allowed" }
        // The server date goes through a new CoreDateUtil's standardizing on each call before it
        // is stored.
        return CanChangeUsernameResponse.CannotChangeUsername(CoreDateUtil().getStandardizeDateString(eligibleAt))
    }
}

class UserProfileResponseParser @Inject constructor(
    private val userModelParser: CoreUserModelParser,
    private val colorUtil: ColorUtil,
) {
    /**
     * A custom banner shows as PRESET_2, anything else as the creator colour, as when it is
     * updated. Throws when the response has no user.
     */
    fun parseUserProfileResponse(data: GetUserProfileQuery.Data): GetUserProfileResponse {
        val user = checkNotNull(data.user) { "No user" }
        // Any other preset, an unknown value, or a missing channel, home or preferences all give
        // CreatorColour.
        val heroPreset = when (user.channel?.home?.preferences?.heroPreset) {
            tv.twitch.gql.type.HeroPreset.PRESET_2 -> HeroPreset.CustomBannerImage
            else -> HeroPreset.CreatorColour
        }
        // The primary colour hex goes to ColorUtil as it came from the server.
        return GetUserProfileResponse(
            userModelParser.toUserModel(user.currentUserModelFragment),
            heroPreset,
            colorUtil.parseCreatorColorHex(user.primaryColorHex)
        )
    }
}
