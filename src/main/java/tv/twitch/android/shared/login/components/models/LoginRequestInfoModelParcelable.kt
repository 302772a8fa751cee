/*
 * Writes a LoginRequestInfoModel to a Parcel field by field and rebuilds it, using an
 * IdentityCollection so an instance already handled in the same pass travels as just its id.
 * writeToParcel and CREATOR each start a fresh collection, while the static write and read accept
 * one so nested wrappers share it. read must consume fields in exactly the order write emits them:
 * authyToken, password, captcha, forceTwitchguard, obscuredEmail, arkose, undeleteUser, username,
 * twitchguardCode. clientId is not written, so a read instance carries its default.
 */
package tv.twitch.android.shared.login.components.models

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by its "$$Parcelable" class name.
class `LoginRequestInfoModel$$Parcelable`(
    private val loginRequestInfoModel: LoginRequestInfoModel
) : Parcelable, ParcelWrapper<LoginRequestInfoModel> {

    override fun getParcel() = loginRequestInfoModel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(loginRequestInfoModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun write(instance: LoginRequestInfoModel, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // A key of -1 means the instance has not been written in this pass; otherwise only its
            // id is written, and the reader resolves it from its own collection.
            var nextId = collection.getKey(instance)
            if (nextId != -1) {
                dest.writeInt(nextId)
                return
            }
            // The id is assigned before captcha and arkose are written, so a reference back to
            // this instance from them takes the early return.
            nextId = collection.put(instance)
            dest.writeInt(nextId)
            dest.writeString(instance.authyToken)
            dest.writeString(instance.password)
            `CaptchaProofModel$$Parcelable`.write(instance.captcha, dest, flags, collection)
            // Booleans go out as 1 or 0, and read treats only 1 as true.
            dest.writeInt(if (instance.forceTwitchguard) 1 else 0)
            dest.writeString(instance.obscuredEmail)
            `ArkoseModel$$Parcelable`.write(instance.arkose, dest, flags, collection)
            dest.writeInt(if (instance.undeleteUser) 1 else 0)
            dest.writeString(instance.username)
            dest.writeString(instance.twitchguardCode)
        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): LoginRequestInfoModel {
            var result: LoginRequestInfoModel?
            val nextId = source.readInt()
            // A known id is either a finished instance, returned as is, or one still reserved
            // mid-build, which means a cycle.
            if (collection.containsKey(nextId)) {
                if (collection.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                result = collection.get(nextId)
                return result!!
            }
            // The new instance is stored under a freshly reserved key before its nested models are
            // read, and is put under the stream's id only after all its fields are filled.
            val key: Int = collection.reserve()
            result = LoginRequestInfoModel()
            collection.put(key, result)
            result.authyToken = source.readString()
            result.password = source.readString()
            result.captcha = `CaptchaProofModel$$Parcelable`.read(source, collection)
            result.forceTwitchguard = source.readInt() == 1
            result.obscuredEmail = source.readString()
            result.arkose = `ArkoseModel$$Parcelable`.read(source, collection)
            result.undeleteUser = source.readInt() == 1
            result.username = source.readString()
            result.twitchguardCode = source.readString()
            collection.put(nextId, result)
            return result
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<`LoginRequestInfoModel$$Parcelable`> {
            override fun createFromParcel(input: Parcel): `LoginRequestInfoModel$$Parcelable` {
                // Each top-level unparcel uses a new collection, so ids never match across
                // separate parcels.
                return `LoginRequestInfoModel$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LoginRequestInfoModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
