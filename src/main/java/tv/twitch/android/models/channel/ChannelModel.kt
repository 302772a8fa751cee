/*
 * Holds a channel's profile data, filled by Gson (the annotated fields accept the keys "_id" or
 * "id", "display_name" and "partner") and passed between Android components as a Parcelable.
 * writeToParcel writes every constructor field in a fixed order, and Creator.createFromParcel
 * reads them back positionally in that same order, so adding, removing or reordering a field in
 * one must be mirrored in the other. Nullable Long, Boolean and ChannelMetadata values are
 * preceded by an int flag: 0 for null, 1 for present. Ad-related values are derived on each read
 * from channelMetadata rather than stored, and equals, hashCode and toString cover the same
 * sixteen constructor fields.
 */
package tv.twitch.android.models.channel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.base.OfflineChannelModelBase
import tv.twitch.android.models.graphql.AdProperties
import tv.twitch.android.models.multistream.MultiStreamTitle

@Keep
data class ChannelModel(
        @SerializedName(value = "_id", alternate = ["id"])
        override var id: Int = 0,

        override var name: String = "",

        @SerializedName("display_name")
        override var displayName: String = "",

        var description: String? = null,

        override var followers: Int = 0,

        override var game: String? = null,

        var gameId: Long? = null,

        var isMature: Boolean? = null,

        var logo: String? = null,

        @SerializedName("partner")
        override var isPartner: Boolean = false,

        var isAffiliate: Boolean = false,

        var profileBanner: String? = null,

        var multiStreamTitle: MultiStreamTitle? = null,

        val restriction: ResourceRestriction = ResourceRestriction(null, emptyList()),

        val lastBroadcastTimeString: String? = null,

        var channelMetadata: ChannelMetadata? = null
) : OfflineChannelModelBase(), ChannelInfo {

    /**
     * Null when channelMetadata or its adProperties is null; it is recomputed on every access, so
     * it follows later changes to channelMetadata.
     */
    val requiredAge: Int?
        get() = channelMetadata?.adProperties?.requiredAge

    val adProperties: AdProperties? get() = channelMetadata?.adProperties

    val broadcasterSoftware: String? get() = channelMetadata?.broadcasterSoftware

    /**
     * Computed from logo on each read, so reassigning logo changes this too.
     */
    override val profileImageUrl: String? get() = logo

    /**
     * Always null for this model.
     */
    override val newVideoCount: Int? get() = null

    override fun toString(): String {
        return "ChannelModel(id=$id, name=$name, displayName=$displayName, description=$description, " +
                "followers=$followers, game=$game, gameId=$gameId, isMature=$isMature, logo=$logo, " +
                "isPartner=$isPartner, isAffiliate=$isAffiliate, profileBanner=$profileBanner, " +
                "multiStreamTitle=$multiStreamTitle, restriction=$restriction, lastBroadcastTimeString=$lastBroadcastTimeString, " +
                "channelMetadata=$channelMetadata)"
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (description != other.description) return false
        if (followers != other.followers) return false
        if (game != other.game) return false
        if (gameId != other.gameId) return false
        if (isMature != other.isMature) return false
        if (logo != other.logo) return false
        if (isPartner != other.isPartner) return false
        if (isAffiliate != other.isAffiliate) return false
        if (profileBanner != other.profileBanner) return false
        if (multiStreamTitle != other.multiStreamTitle) return false
        if (restriction != other.restriction) return false
        if (lastBroadcastTimeString != other.lastBroadcastTimeString) return false
        if (channelMetadata != other.channelMetadata) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31, letting Int overflow wrap; null fields add
        // 0, so equal objects per equals get equal hashes.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + followers
        result = 31 * result + (game?.hashCode() ?: 0)
        result = 31 * result + (gameId?.hashCode() ?: 0)
        result = 31 * result + (isMature?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + isPartner.hashCode()
        result = 31 * result + isAffiliate.hashCode()
        result = 31 * result + (profileBanner?.hashCode() ?: 0)
        result = 31 * result + (multiStreamTitle?.hashCode() ?: 0)
        result = 31 * result + restriction.hashCode()
        result = 31 * result + (lastBroadcastTimeString?.hashCode() ?: 0)
        result = 31 * result + (channelMetadata?.hashCode() ?: 0)
        return result
    }

    /**
     * Write order here defines the parcel layout that Creator.createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(displayName)
        out.writeString(description)
        out.writeInt(followers)
        out.writeString(game)
        // For example, gameId 42 writes 1 then 42L, while null writes only 0.
        if (gameId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(gameId!!)
        }
        // Two ints are used, one for presence and one for the value: false writes 1,0, true writes
        // 1,1, null writes just 0.
        if (isMature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isMature!!) 1 else 0)
        }
        out.writeString(logo)
        out.writeInt(if (isPartner) 1 else 0)
        out.writeInt(if (isAffiliate) 1 else 0)
        out.writeString(profileBanner)
        // writeParcelable records null itself, so no separate flag is written here.
        out.writeParcelable(multiStreamTitle, flags)
        // restriction is non-null, so its fields are written inline with no presence flag.
        restriction.writeToParcel(out, flags)
        out.writeString(lastBroadcastTimeString)
        // Same presence-flag layout as gameId, followed by the metadata's own fields.
        if (channelMetadata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            channelMetadata!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ChannelModel> {
        override fun createFromParcel(parcel: Parcel): ChannelModel {
            // Kotlin evaluates the arguments left to right, so each read consumes the parcel in
            // exactly the order writeToParcel wrote it.
            return ChannelModel(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readParcelable(ChannelModel::class.java.classLoader),
                    ResourceRestriction.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) ChannelMetadata.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ChannelModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelModel> = Creator()
    }
}
