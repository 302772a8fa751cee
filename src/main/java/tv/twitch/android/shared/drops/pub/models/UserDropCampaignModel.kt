package tv.twitch.android.shared.drops.pub.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Drop Campaign Model. Represents a drop campaign in Twitch.
 *
 * @property id The ID of the drop campaign.
 * @property name The name of the drop campaign.
 * @property gameId The ID of the game associated with the drop campaign.
 * @property gameName The name of the game associated with the drop campaign.
 * @property boxArtUrl The URL of the box art associated with the drop campaign.
 * @property ownerName The name of the owner of the drop campaign.
 * @property imageUrl The URL of the image associated with the drop campaign.
 * @property connectionUrl The URL of the connection associated with the drop campaign.
 * @property detailsUrl The URL of the details associated with the drop campaign.
 * @property startAt The start date and time of the drop campaign.
 * @property endAt The end date and time of the drop campaign.
 * @property isAccountConnected Whether the account is connected to the drop campaign.
 * @property timeBasedDrops The list of time-based drops associated with the drop campaign.
 * @property eventBasedDrops The list of event-based drops associated with the drop campaign.
 * @property manualTriggerDrops The list of manual trigger drops associated with the drop campaign.
 * @property status The status of the drop campaign.
 */
data class UserDropCampaignModel(
    val id: String,
    val name: String,
    val gameId: String,
    val gameName: String,
    val boxArtUrl: String,
    val ownerName: String?,
    val imageUrl: String,
    val connectionUrl: String,
    val detailsUrl: String,
    val startAt: Date,
    val endAt: Date,
    val isAccountConnected: Boolean,
    val timeBasedDrops: List<TimeBasedDropModel>,
    val eventBasedDrops: List<EventBasedDropModel>,
    val manualTriggerDrops: List<ManualTriggerDropModel>,
    val status: DropsCampaignStatus,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel format; createFromParcel reads it back in exactly this
     * sequence. Adding, removing or reordering a field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(gameId)
        dest.writeString(gameName)
        dest.writeString(boxArtUrl)
        // ownerName is the only nullable string, so it is the only one read back without !!.
        dest.writeString(ownerName)
        dest.writeString(imageUrl)
        dest.writeString(connectionUrl)
        dest.writeString(detailsUrl)
        dest.writeSerializable(startAt)
        dest.writeSerializable(endAt)
        dest.writeInt(if (isAccountConnected) 1 else 0)
        // Each list is written as its size followed by its records, each nested model writing
        // inline into the same parcel. Without the size, the reader could not tell where one list
        // ends and the next field begins.
        dest.writeInt(timeBasedDrops.size)
        timeBasedDrops.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(eventBasedDrops.size)
        eventBasedDrops.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(manualTriggerDrops.size)
        manualTriggerDrops.forEach { it.writeToParcel(dest, flags) }
        // Stored by enum constant name, so renaming a DropsCampaignStatus constant changes what is
        // written.
        dest.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<UserDropCampaignModel> {
        override fun createFromParcel(source: Parcel): UserDropCampaignModel {
            // !! throws if a field that was written as null, or a misaligned read, yields null.
            val id = source.readString()!!
            val name = source.readString()!!
            val gameId = source.readString()!!
            val gameName = source.readString()!!
            val boxArtUrl = source.readString()!!
            val ownerName = source.readString()
            val imageUrl = source.readString()!!
            val connectionUrl = source.readString()!!
            val detailsUrl = source.readString()!!
            // The cast throws if the value read is null or not a Date.
            val startAt = source.readSerializable() as Date
            val endAt = source.readSerializable() as Date
            val isAccountConnected = source.readInt() != 0
            // A count of 0 yields an empty list and consumes no records.
            val timeBasedDropsSize = source.readInt()
            val timeBasedDrops = mutableListOf<TimeBasedDropModel>()
            for (i in 0 until timeBasedDropsSize) {
                timeBasedDrops.add(TimeBasedDropModel.CREATOR.createFromParcel(source))
            }
            val eventBasedDropsSize = source.readInt()
            val eventBasedDrops = mutableListOf<EventBasedDropModel>()
            for (i in 0 until eventBasedDropsSize) {
                eventBasedDrops.add(EventBasedDropModel.CREATOR.createFromParcel(source))
            }
            val manualTriggerDropsSize = source.readInt()
            val manualTriggerDrops = mutableListOf<ManualTriggerDropModel>()
            for (i in 0 until manualTriggerDropsSize) {
                manualTriggerDrops.add(ManualTriggerDropModel.CREATOR.createFromParcel(source))
            }
            // valueOf throws IllegalArgumentException for a name that is not a DropsCampaignStatus
            // constant.
            val status = DropsCampaignStatus.valueOf(source.readString()!!)

            return UserDropCampaignModel(
                id = id,
                name = name,
                gameId = gameId,
                gameName = gameName,
                boxArtUrl = boxArtUrl,
                ownerName = ownerName,
                imageUrl = imageUrl,
                connectionUrl = connectionUrl,
                detailsUrl = detailsUrl,
                startAt = startAt,
                endAt = endAt,
                isAccountConnected = isAccountConnected,
                timeBasedDrops = timeBasedDrops,
                eventBasedDrops = eventBasedDrops,
                manualTriggerDrops = manualTriggerDrops,
                status = status
            )
        }

        override fun newArray(size: Int): Array<UserDropCampaignModel?> {
            return arrayOfNulls(size)
        }
    }
}
