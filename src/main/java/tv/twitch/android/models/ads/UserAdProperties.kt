package tv.twitch.android.models.ads

import java.util.Calendar

/**
 * A broadcaster's preroll ad state: when the preroll-free time runs out (null when none is left)
 * and whether that time is counting down (disabling prerolls is on and available).
 */
data class UserAdProperties(
    val prerollsDisabledUntil: Calendar?,
    val activeCountdown: Boolean
)
