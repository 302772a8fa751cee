/*
 * Moves a CaptchaProofModel through an Android Parcel. The first time an instance appears, the
 * proof string is written after its id. Any later appearance in the same parcel is written as the
 * id alone, and read resolves it to the object it already built. writeToParcel and CREATOR each
 * start with a new identity collection.
 */
package tv.twitch.android.shared.login.components.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by its "$$Parcelable" class name.
class `CaptchaProofModel$$Parcelable`(
    private val model: CaptchaProofModel?
) : Parcelable, ParcelWrapper<CaptchaProofModel?> {

    /**
     * Returns the wrapped model, which ParcelWrapper hands back on unwrapping.
     */
    override fun getParcel() = model

    /**
     * Zero means the parcel holds no special contents, such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(model, dest, flags, IdentityCollection())
    }

    companion object {
        /**
         * A null model or one already written is written as its id alone (null has id 0).
         */
        @JvmStatic
        fun write(instance: CaptchaProofModel?, dest: Parcel, flags: Int, collection: IdentityCollection) {
            val knownId = collection.getKey(instance)
            // getKey gives -1 only for an instance that has not been written yet.
            if (knownId != -1) {
                dest.writeInt(knownId)
                return
            }
            // The order here (id, then proof) must match the order read consumes them in.
            dest.writeInt(collection.put(instance))
            dest.writeString(instance?.proof)
        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): CaptchaProofModel? {
            val id = source.readInt()
            // A known id returns the stored instance, and no proof string is read for it.
            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(id)
            }
            val key = collection.reserve()
            val result = CaptchaProofModel()
            // The instance is stored under the reserved key before the proof is read, then under
            // the parcel's id. Example: a model written twice comes back as one shared object.
            collection.put(key, result)
            result.proof = source.readString()
            collection.put(id, result)
            return result
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`CaptchaProofModel$$Parcelable`> {
            override fun createFromParcel(input: Parcel) = `CaptchaProofModel$$Parcelable`(read(input, IdentityCollection()))

            override fun newArray(size: Int): Array<`CaptchaProofModel$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
