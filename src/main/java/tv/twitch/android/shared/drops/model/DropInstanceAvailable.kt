/*
 * Gson-mapped payload naming an available drop instance, with a helper that picks a random number
 * of seconds to wait before claiming it.
 */
package tv.twitch.android.shared.drops.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DropInstanceAvailable(
    @SerializedName("drop_instance_id")
    private val dropInstanceId: String,
    @SerializedName("max_jitter_seconds")
    private val maxJitterSeconds: Int = 10
) {
    val id: String
        get() = dropInstanceId

    fun getRandomJitterSeconds(claimDelay: Int = 0): Int {
        // Math.random is in [0, 1), so the rounded jitter ranges from 0 to maxJitterSeconds
        // inclusive; for example, max 10 and random 0.96 give rint(9.6) = 10, returned as 10 +
        // claimDelay.
        val jitter = Math.rint(Math.random() * maxJitterSeconds)
        return jitter.toInt() + claimDelay
    }
}
