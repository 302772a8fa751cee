/*
 * Kinds of id an experiment buckets by, each with its lowercase string value.
 */
package tv.twitch.android.provider.experiments

import androidx.annotation.Keep

@Keep
enum class ExperimentType(val value: String)  {
    DEVICE_ID("device_id"),
    USER_ID("user_id"),
    CHANNEL_ID("channel_id");
}
