package tv.twitch.android.feature.theatre

import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * The player's width to height ratio (16:9 video gives about 1.78), as the theatre lays out the
 * player for it.
 */
fun PlayerViewDelegate.getPlayerAspectRatio(): Float = 1 / AspectRatioUtils.getVideoAspectRatio(context)
