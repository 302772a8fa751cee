/*
 * Holds a user's profile, contact and account-status fields, filled from JSON by Gson, with the
 * serialized names mapping the keys that differ from the property names. It also moves between
 * Android components through Parcel. writeToParcel writes every field in constructor order and
 * CREATOR reads them back in that same order, so the two sequences must change together. Booleans
 * travel as ints.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.channel.ChannelInfo

@Keep
class UserModel(
        @SerializedName("_id")
        override var id: Int = -1,
        override var name: String = "",
        @SerializedName("display_name")
        override var displayName: String = "",
        var bio: String? = null,
        @SerializedName("logo")
        var logoURL: String = "",
        var bannerURL: String? = null,
        var type: String = "user",
        var email: String = "",
        @SerializedName("email_verified")
        var isEmailVerified: Boolean = false,
        var createdAt: String? = null,
        var hasTurbo: Boolean = false,
        var phoneNumber: String? = null,
        var creatorColorHex: String? = null,
        var chatColorHex: String? = null,
        override var isPartner: Boolean = false,
        var isAffiliate: Boolean = false
) : ChannelInfo {

    /**
     * Always null for a user, which satisfies the ChannelInfo contract without holding a game.
     */
    override val game: String?
        get() = null

    /**
     * Returns createdAt as stored, or null when it was never set.
     */
    fun getAccountCreationDate(): String? {
        return createdAt
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.name)
        out.writeString(this.displayName)
        out.writeString(this.bio)
        out.writeString(this.logoURL)
        out.writeString(this.bannerURL)
        out.writeString(this.type)
        out.writeString(this.email)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isEmailVerified) 1 else 0)
        out.writeString(this.createdAt)
        out.writeInt(if (hasTurbo) 1 else 0)
        out.writeString(this.phoneNumber)
        out.writeString(this.creatorColorHex)
        out.writeString(this.chatColorHex)
        out.writeInt(if (isPartner) 1 else 0)
        out.writeInt(if (isAffiliate) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserModel> {
            override fun createFromParcel(parcel: Parcel): UserModel {
                // Positional arguments must follow writeToParcel's write order exactly. Each !!
                // sits at a non-null property and throws NullPointerException if a null string is
                // read at that position.
                return UserModel(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                )
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<UserModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
