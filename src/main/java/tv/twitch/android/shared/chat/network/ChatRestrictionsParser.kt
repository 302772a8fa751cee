/*
 * Turns a chat restrictions query response into a ChatRestrictionModel, substituting defaults for
 * missing pieces rather than failing. The public method reads the channel's modes, the viewer's
 * restriction reasons and the verification options. It hands the verification options to a private
 * method, which converts the email and phone modes one at a time.
 */
package tv.twitch.android.shared.chat.network

import javax.inject.Inject

import tv.twitch.android.models.chat.ChatRestrictionModel
import tv.twitch.android.models.chat.ChatRestrictionReason
import tv.twitch.android.models.chat.ChatVerificationOptions
import tv.twitch.android.models.chat.RestrictionModes
import tv.twitch.android.models.chat.VerificationMode
import tv.twitch.gql.ChatRestrictionsFromIdQuery
import tv.twitch.gql.fragment.ChatAccountVerificationOptionsFragment
import tv.twitch.gql.fragment.PartialVerificationConfigFragment
import tv.twitch.gql.type.ChatRestrictedReason
import tv.twitch.gql.type.ChatVerificationMode

class ChatRestrictionsParser @Inject constructor() {

    fun parseChatRestrictionModel(data: ChatRestrictionsFromIdQuery.Data): ChatRestrictionModel {
        // Verified-only mode is true only when the email verification mode is ALL. PARTIAL, NONE,
        // a phone-only requirement or missing settings all give false.
        val isVerifiedEmailMode: Boolean = data.user?.chatSettings?.accountVerificationOptions?.emailVerificationMode == ChatVerificationMode.ALL
        // Follower and slow-mode durations stay null when settings are absent, whereas the boolean
        // modes fall back to false.
        val restrictionModes = RestrictionModes(
            followersOnlyDurationMinutes = data.user?.chatSettings?.followersOnlyDurationMinutes,
            isVerifiedOnlyModeEnabled = isVerifiedEmailMode,
            isSubscriberOnlyModeEnabled = data.user?.chatSettings?.isSubscribersOnlyModeEnabled ?: false,
            isEmoteOnlyModeEnabled = data.user?.chatSettings?.isEmoteOnlyModeEnabled ?: false,
            slowModeDurationSeconds = data.user?.chatSettings?.slowModeDurationSeconds
        )

        // Reasons with no counterpart in ChatRestrictionReason are dropped by mapNotNull. A
        // missing user, self or reason list yields an empty list through orEmpty.
        val restrictionReasons = data.user?.self?.chatRestrictedReasons?.mapNotNull {
            when (it) {
                ChatRestrictedReason.REQUIRE_VERIFIED_PHONE_NUMBER -> ChatRestrictionReason.REQUIRE_VERIFIED_PHONE_NUMBER
                ChatRestrictedReason.VERIFIED_EMAIL_ONLY -> ChatRestrictionReason.VERIFIED_EMAIL_ONLY
                ChatRestrictedReason.VERIFIED_PHONE_NUMBER_ONLY -> ChatRestrictionReason.VERIFIED_PHONE_NUMBER_ONLY
                ChatRestrictedReason.EMAIL_ALIAS_BANNED_FROM_CHANNEL -> ChatRestrictionReason.EMAIL_ALIAS_BANNED_FROM_CHANNEL
                ChatRestrictedReason.PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL -> ChatRestrictionReason.PHONE_NUMBER_ALIAS_BANNED_FROM_CHANNEL
                else -> null
            }
        }.orEmpty()

        // ChatVerificationOptions.DEFAULT is used when any link in the chain down to the
        // verification fragment is null.
        val verificationOptions = data.user?.chatSettings?.accountVerificationOptions?.chatAccountVerificationOptionsFragment?.let {
            parseVerificationOptions(it)
        } ?: ChatVerificationOptions.DEFAULT

        // isFirstTimeChatter is false when the self data is missing.
        return ChatRestrictionModel(
            modes = restrictionModes,
            potentialChatRestrictionReasons = restrictionReasons,
            verificationOptions = verificationOptions,
            isFirstTimeChatter = data.user?.self?.isFirstTimeChatter ?: false
        )
    }

    /**
     * Email and phone are converted independently, so one can be Full while the other is Partial.
     * The exemption flags are copied unchanged.
     */
    private fun parseVerificationOptions(data: ChatAccountVerificationOptionsFragment): ChatVerificationOptions {
        val emailVerificationMode = toVerificationMode(
            data.emailVerificationMode,
            data.partialEmailVerificationConfig.partialVerificationConfigFragment
        )
        val phoneVerificationMode = toVerificationMode(
            data.phoneVerificationMode,
            data.partialPhoneVerificationConfig.partialVerificationConfigFragment
        )
        return ChatVerificationOptions(
            emailVerificationMode = emailVerificationMode,
            phoneVerificationMode = phoneVerificationMode,
            isModeratorExempt = data.isModeratorExempt,
            isSubscriberExempt = data.isSubscriberExempt,
            isVIPExempt = data.isVIPExempt
        )
    }

    private fun toVerificationMode(
        verificationMode: ChatVerificationMode,
        data: PartialVerificationConfigFragment
    ): VerificationMode {
        // Maps the three known modes one to one. Any other value reaching the else branch becomes
        // None, the same result as NONE.
        return when (verificationMode) {
            ChatVerificationMode.NONE -> VerificationMode.None
            ChatVerificationMode.ALL -> VerificationMode.Full
            ChatVerificationMode.PARTIAL -> VerificationMode.Partial
            else -> VerificationMode.None
        }
    }
}
