/*
 * Gson-mapped reply to a bits prompt: whether it was confirmed and whether bits were used.
 */
package tv.twitch.android.models.extensions

import com.google.gson.annotations.SerializedName

data class UseBitsConfirmationModel(@SerializedName("didConfirm") val didConfirm: Boolean,
                                    @SerializedName("didUseBits") val didUseBits: Boolean)
