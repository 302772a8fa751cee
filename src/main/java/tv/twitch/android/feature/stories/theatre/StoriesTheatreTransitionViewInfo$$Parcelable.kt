/*
 * Wraps a StoriesTheatreTransitionViewInfo so it can travel in an Android Parcel, using Parceler's
 * IdentityCollection to track instances during one write or one read pass. write and read must
 * agree on one layout: an int id, then thumbnailUrl, x, y, width and height. An instance already
 * seen in the same pass is written as its id alone, and read resolves that id back to the same
 * object. cacheSignature is not carried, so a restored object always has it null, the constructor
 * default.
 */
package tv.twitch.android.feature.stories.theatre

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped value may be null; getParcel hands it back unchanged.
 */
class `StoriesTheatreTransitionViewInfo$$Parcelable`(private val storiesTheatreTransitionViewInfo: StoriesTheatreTransitionViewInfo?) : Parcelable, ParcelWrapper<StoriesTheatreTransitionViewInfo> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so repeated instances share one
        // id only within this single call.
        write(storiesTheatreTransitionViewInfo, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): StoriesTheatreTransitionViewInfo? {
        return storiesTheatreTransitionViewInfo
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`StoriesTheatreTransitionViewInfo$$Parcelable`> = object : Parcelable.Creator<`StoriesTheatreTransitionViewInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `StoriesTheatreTransitionViewInfo$$Parcelable` {
                // Reading also starts a fresh collection, matching the one used by the write that
                // produced the parcel.
                return `StoriesTheatreTransitionViewInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`StoriesTheatreTransitionViewInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(info: StoriesTheatreTransitionViewInfo?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // An id other than -1 means this instance was already written in this pass, so only
            // its id goes out.
            val id = identity.getKey(info)

            if (id != -1) {
                parcel.writeInt(id)
                return
            }

            // First occurrence: the instance is registered and its new index is written, then its
            // fields. The cache signature is not written: after a restore the thumbnail is looked
            // up by its URL alone. A null info has id 0 in every collection, so it never gets here.
            val idx = identity.put(info)
            parcel.writeInt(idx)
            parcel.writeString(info!!.thumbnailUrl)
            parcel.writeInt(info.x)
            parcel.writeInt(info.y)
            parcel.writeInt(info.width)
            parcel.writeInt(info.height)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): StoriesTheatreTransitionViewInfo {
            // The first int is the id that write emitted, either a fresh index or a
            // back-reference.
            val id = parcel.readInt()

            // A known id that is still only reserved belongs to an object under construction,
            // which signals a loop; any other known id returns the object built earlier.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as StoriesTheatreTransitionViewInfo
                }
            } else {
                // Reserve a slot first so that self-references during construction are detected
                val key = identity.reserve()
                // Kotlin evaluates these arguments in source order, so they must stay in the order
                // write used; cacheSignature is left at its default.
                val info = StoriesTheatreTransitionViewInfo(
                    thumbnailUrl = parcel.readString(),
                    x = parcel.readInt(),
                    y = parcel.readInt(),
                    width = parcel.readInt(),
                    height = parcel.readInt()
                )
                identity.put(key, info)
                // Storing under the parcel's id as well lets later back-references to that id
                // resolve to this instance.
                identity.put(id, info)
                return info
            }
        }
    }
}
