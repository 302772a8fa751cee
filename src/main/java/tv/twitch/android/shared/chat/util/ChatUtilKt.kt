/*
 * Decides whether AutoMod flags call for censoring under the viewer's filter settings, and builds
 * tracking info that records which enabled filters fired. Both use a level of 3 or more in a
 * category whose filter is on.
 */
@file:JvmName("ChatUtilKt")

package tv.twitch.android.shared.chat.util

import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo
import tv.twitch.android.shared.chat.pub.model.messages.ChatFiltersTriggered
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings

fun shouldCensorText(flags: AutoModMessageFlags, settings: ChatFiltersSettings) : Boolean {
    // Nothing is censored when the master toggle is off. For example, profanityLevel 3 with
    // filterProfanity on censors the text, while level 2 does not unless another category matches.
    return settings.chatFiltersEnabled &&
            ((settings.filterAggressiveLanguage && flags.aggressiveLevel >= 3) ||
                    (settings.filterIdentityLanguage && flags.identityLevel >= 3) ||
                    (settings.filterProfanity && flags.profanityLevel >= 3) ||
                    (settings.filterSexuallyExplicitLanguage && flags.sexualLevel >= 3))
}

fun getTrackingInfoForCensoredMessagePart(
    text: String,
    flags: AutoModMessageFlags,
    settings: ChatFiltersSettings
) : CensoredMessageTrackingInfo {
    // Unlike shouldCensorText, this ignores chatFiltersEnabled, so a detected flag can be true
    // while filters are off.
    val analyticsInfo = ChatFiltersTriggered(
        identityLanguageDetected = settings.filterIdentityLanguage &&
                flags.identityLevel >= 3,
        sexuallyExplicitLanguageDetected = settings.filterSexuallyExplicitLanguage &&
                flags.sexualLevel >= 3,
        aggressiveLanguageDetected = settings.filterAggressiveLanguage &&
                flags.aggressiveLevel >= 3,
        profanityDetected = settings.filterProfanity &&
                flags.profanityLevel >= 3
    )

    return CensoredMessageTrackingInfo(text, analyticsInfo)
}
