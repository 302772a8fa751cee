package tv.twitch.android.shared.socialmedia.pub

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

/**
 * The message shown when a social link change is refused; the reasons share the generic message.
 */
@StringRes
fun SocialLinkResponse.SocialLinkErrorCode.getStringRes(): Int = R.string.something_went_wrong
