package tv.twitch.android.shared.socialmedia.pub

import androidx.annotation.DrawableRes
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.models.profile.SocialMediaLinkType

/**
 * The icon shown beside a social media link: the glitch logo for a channel link, a link icon for
 * the other sites.
 */
@DrawableRes
fun getDrawableRes(type: SocialMediaLinkType): Int = when (type) {
    SocialMediaLinkType.Twitch -> R.drawable.ic_logo_glitch
    else -> R.drawable.linked
}
