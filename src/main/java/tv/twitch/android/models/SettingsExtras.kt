package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class holding tracking properties for phone number verification and optional
 * challenge gate settings.
 *
 * When adding new extras, keep in mind that this class will be written to / read from a [Parcel], which
 * introduces the following constraints:
 * - the "extra" must be parcelable
 * - the order in which the parcels are read matters and should match the order in which they're written
 */
data class SettingsExtras(val properties: VerifyPhoneNumberOtherTrackingProperties? = null,
                          val challengeGatesSettings: ChallengeGatesSettings? = null): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(properties, flags)
        // A 0/1 presence flag precedes the settings because they are written inline, not as a
        // nullable parcelable; the reader needs it to know whether to read them.
        out.writeInt(if (challengeGatesSettings == null) 0 else 1)
        challengeGatesSettings?.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<SettingsExtras> {
            override fun createFromParcel(parcel: Parcel): SettingsExtras {
                // Reads back in write order: the properties parcelable, then the flag, then the
                // settings only when the flag is nonzero.
                return SettingsExtras(parcel.readParcelable(SettingsExtras::class.java.classLoader),
                        if (parcel.readInt() != 0) ChallengeGatesSettings.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<SettingsExtras?> {
                return arrayOfNulls(size)
            }
        }
    }
}
