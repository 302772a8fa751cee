/*
 * Holds the claim model that Gson reads from a JSON "claim" field.
 */
package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClaimAvailableContainer(@SerializedName("claim") val claimAvailableModel: ClaimAvailableModel)
