/*
 * One experiment group: its value string and an integer weight.
 */
package tv.twitch.android.provider.experiments

import androidx.annotation.Keep

@Keep
data class Group (
    val value: String,
    val weight: Int
)
