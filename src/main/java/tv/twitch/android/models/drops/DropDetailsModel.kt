/*
 * Models a drop reward in one of two shapes, one already claimed and one still being earned, and
 * makes each Parcelable so it can be passed through Android Parcels. Both subclasses carry the
 * base name, id, game, icon and account-link fields and add their own. Each writeToParcel writes
 * fields in a fixed order, and the matching Creator reads them back in exactly that order. Adding,
 * removing or reordering a field on one side means changing the other in step. Nullable numbers
 * and booleans travel as a presence int followed by the value.
 */
package tv.twitch.android.models.drops

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The properties are open so each data subclass can override them with its own constructor
 * properties. EarnableDrop narrows isConnected and linkAccountUrl to non-null types.
 */
sealed class DropDetailsModel(
    open val dropName: String,
    open val dropId: String,
    open val gameName: String,
    open val iconUrl: String,
    open val isConnected: Boolean?,
    open val linkAccountUrl: String?
) : Parcelable {

    data class ClaimedDrop(
        override val dropName: String,
        override val dropId: String,
        override val gameName: String,
        override val iconUrl: String,
        override val isConnected: Boolean?,
        override val linkAccountUrl: String?,
        val dropQuantity: Int?,
        val lastAwarded: Date?
    ) : DropDetailsModel(
        dropName = dropName,
        dropId = dropId,
        gameName = gameName,
        iconUrl = iconUrl,
        isConnected = isConnected,
        linkAccountUrl = linkAccountUrl
    ) {
        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(dropName)
            out.writeString(dropId)
            out.writeString(gameName)
            out.writeString(iconUrl)
            // A nullable Boolean starts with a presence marker: null writes only 0, false writes 1
            // then 0, and true writes 1 then 1.
            if (isConnected !== null) {
                out.writeInt(1)
                out.writeInt(if (isConnected) 1 else 0)
            } else {
                out.writeInt(0)
            }
            out.writeString(linkAccountUrl)
            if (dropQuantity !== null) {
                out.writeInt(1)
                out.writeInt(dropQuantity)
            } else {
                out.writeInt(0)
            }
            // Java serialization carries the Date, so a null lastAwarded reads back as null.
            out.writeSerializable(lastAwarded)
        }

        class Creator : Parcelable.Creator<ClaimedDrop> {

            override fun createFromParcel(parcel: Parcel): ClaimedDrop {
                // Arguments are evaluated top to bottom, which matches the write order. In each
                // conditional, the first readInt consumes the presence marker and the second, read
                // only when the marker was nonzero, consumes the value. Each !! throws if a
                // required string comes back null.
                return ClaimedDrop(
                    dropName = parcel.readString()!!,
                    dropId = parcel.readString()!!,
                    gameName = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    isConnected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    linkAccountUrl = parcel.readString(),
                    dropQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
                    lastAwarded = parcel.readSerializable() as Date?
                )
            }

            /**
             * Gives the framework null slots to fill when it unparcels an array of this type.
             */
            override fun newArray(size: Int): Array<ClaimedDrop?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClaimedDrop> = Creator()
        }
    }

    data class EarnableDrop(
        override val dropName: String,
        override val dropId: String,
        override val gameName: String,
        override val iconUrl: String,
        override val isConnected: Boolean,
        override val linkAccountUrl: String,
        val dropInstanceId: String?,
        val isExpired: Boolean,
        val campaignId: String,
        val minutesWatched: Int,
        val minutesRequired: Int,
        val hasMetPreconditions: Boolean,
        val startDate: Date
    ) : DropDetailsModel(
        dropName = dropName,
        dropId = dropId,
        gameName = gameName,
        iconUrl = iconUrl,
        isConnected = isConnected,
        linkAccountUrl = linkAccountUrl
    ) {
        /**
         * Computed, not parceled: 30 watched of 30 required gives true and 29 gives false, while a
         * requirement of 0 is claimable at once.
         */
        val isClaimable: Boolean
            get() = minutesWatched >= minutesRequired

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(dropName)
            out.writeString(dropId)
            out.writeString(gameName)
            out.writeString(iconUrl)
            // Non-null booleans have no presence marker, so each is a single 1 or 0 that the
            // Creator reads as one int.
            out.writeInt(if (isConnected) 1 else 0)
            out.writeString(linkAccountUrl)
            out.writeString(dropInstanceId)
            out.writeInt(if (isExpired) 1 else 0)
            out.writeString(campaignId)
            out.writeInt(minutesWatched)
            out.writeInt(minutesRequired)
            out.writeInt(if(hasMetPreconditions) 1 else 0)
            out.writeSerializable(startDate)
        }

        class Creator : Parcelable.Creator<EarnableDrop> {

            /**
             * startDate is cast to a non-null Date, so a parcel holding null in that position
             * fails at the cast.
             */
            override fun createFromParcel(parcel: Parcel): EarnableDrop {
                return EarnableDrop(
                    dropName = parcel.readString()!!,
                    dropId = parcel.readString()!!,
                    gameName = parcel.readString()!!,
                    iconUrl = parcel.readString()!!,
                    isConnected = parcel.readInt() != 0,
                    linkAccountUrl = parcel.readString()!!,
                    dropInstanceId = parcel.readString(),
                    isExpired = parcel.readInt() != 0,
                    campaignId = parcel.readString()!!,
                    minutesWatched = parcel.readInt(),
                    minutesRequired = parcel.readInt(),
                    hasMetPreconditions = parcel.readInt() != 0,
                    startDate = parcel.readSerializable() as Date
                )
            }

            override fun newArray(size: Int): Array<EarnableDrop?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EarnableDrop> = Creator()
        }
    }
}
