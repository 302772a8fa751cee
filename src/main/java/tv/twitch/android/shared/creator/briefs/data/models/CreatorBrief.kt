/*
 * Holds one creator brief and makes it Parcelable: writeToParcel writes all seventeen constructor
 * fields in a fixed order, and the nested Creator reads them back in that same order, so both must
 * change together. Enums travel as their names and lists as a count followed by the items. The
 * mutable views, reaction, aggregateReactionCounts and sourceType fields are carried across too.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import tv.twitch.android.shared.creator.reactions.network.AggregateReactionsCountModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModel

data class CreatorBrief(
    val id: String,
    val creator: CreatorBriefCreatorInfoModel,
    val audience: CreatorBriefTargetAudience,
    val visibilityStatus: VisibilityStatus,
    val createdAt: Date,
    val createdAtString: String,
    val expiredAt: Date,
    val expiredAtString: String,
    val description: String,
    val baseLayer: CreatorBriefBaseLayerData,
    val interactiveLayers: List<CreatorBriefInteractiveItemData>,
    val flattenedAsset: List<VideoAsset>,
    val thumbnailUrl: String?,
    var views: Int,
    var reaction: ReactionModel? = null,
    var aggregateReactionCounts: AggregateReactionsCountModel? = null,
    var sourceType: SourceType = SourceType.DEFAULT
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // creator is written inline through its own writeToParcel, with no class name stored, so
        // reading must call CreatorBriefCreatorInfoModel.CREATOR directly.
        creator.writeToParcel(out, flags)
        out.writeParcelable(audience, flags)
        // Stored by constant name, so renaming a constant makes VisibilityStatus.valueOf throw
        // IllegalArgumentException when reading a parcel written before the rename.
        out.writeString(visibilityStatus.name)
        out.writeSerializable(createdAt)
        out.writeString(createdAtString)
        out.writeSerializable(expiredAt)
        out.writeString(expiredAtString)
        out.writeString(description)
        out.writeParcelable(baseLayer, flags)
        // The count prefix lets the reader build List(parcel.readInt()); for example, two layers
        // write 2 and then two parcelables.
        out.writeInt(interactiveLayers.size)
        interactiveLayers.forEach { out.writeParcelable(it, flags) }
        out.writeInt(flattenedAsset.size)
        // Written inline like creator and read back with VideoAsset.CREATOR, so the element type
        // is fixed.
        flattenedAsset.forEach { it.writeToParcel(out, flags) }
        out.writeString(thumbnailUrl)
        out.writeInt(views)
        // reaction and aggregateReactionCounts may be null; writeParcelable records the null and
        // the reader returns null for them.
        out.writeParcelable(reaction, flags)
        out.writeParcelable(aggregateReactionCounts, flags)
        out.writeString(sourceType.name)
    }

    override fun describeContents(): Int = 0

    enum class SourceType {
        DEFAULT,
        RECOMMENDED
    }

    enum class VisibilityStatus {
        ACTIVE,
        PENDING,
        EXPIRED
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorBrief> = Creator()
    }

    class Creator : Parcelable.Creator<CreatorBrief> {
        override fun createFromParcel(parcel: Parcel): CreatorBrief {
            // Each read must match the write order above; the !! on required fields throws
            // NullPointerException if the parcel holds null there.
            return CreatorBrief(
                id = parcel.readString()!!,
                creator = CreatorBriefCreatorInfoModel.CREATOR.createFromParcel(parcel),
                audience = parcel.readParcelable(CreatorBrief::class.java.classLoader)!!,
                visibilityStatus = VisibilityStatus.valueOf(parcel.readString()!!),
                createdAt = parcel.readSerializable() as Date,
                createdAtString = parcel.readString()!!,
                expiredAt = parcel.readSerializable() as Date,
                expiredAtString = parcel.readString()!!,
                description = parcel.readString()!!,
                baseLayer = parcel.readParcelable(CreatorBrief::class.java.classLoader)!!,
                interactiveLayers = List(parcel.readInt()) {
                    parcel.readParcelable(CreatorBrief::class.java.classLoader)!!
                },
                flattenedAsset = List(parcel.readInt()) {
                    VideoAsset.CREATOR.createFromParcel(parcel)
                },
                thumbnailUrl = parcel.readString(),
                views = parcel.readInt(),
                reaction = parcel.readParcelable(CreatorBrief::class.java.classLoader),
                aggregateReactionCounts = parcel.readParcelable(CreatorBrief::class.java.classLoader),
                sourceType = SourceType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CreatorBrief?> {
            return arrayOfNulls(size)
        }
    }
}
