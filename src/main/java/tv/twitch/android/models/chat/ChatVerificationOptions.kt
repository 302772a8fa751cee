/*
 * Describes which email and phone verification modes a chat applies and which roles skip them, and
 * lets that travel in a Parcel. writeToParcel and createFromParcel must keep the same field order:
 * two VerificationMode parcelables, then three ints for the moderator, subscriber and VIP
 * exemptions.
 */
package tv.twitch.android.models.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatVerificationOptions(
    val emailVerificationMode: VerificationMode,
    val phoneVerificationMode: VerificationMode,
    val isModeratorExempt: Boolean,
    val isSubscriberExempt: Boolean,
    val isVIPExempt: Boolean,
) : Parcelable {

    companion object {
        /**
         * Options with no email or phone verification and no role exemptions.
         */
        val DEFAULT = ChatVerificationOptions(
            emailVerificationMode = VerificationMode.None,
            phoneVerificationMode = VerificationMode.None,
            isModeratorExempt = false,
            isSubscriberExempt = false,
            isVIPExempt = false,
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatVerificationOptions> {
            // Reads fields in the order writeToParcel wrote them; the !! turns a mode read back as
            // null into an exception.
            override fun createFromParcel(parcel: Parcel) = ChatVerificationOptions(
                parcel.readParcelable<VerificationMode>(ChatVerificationOptions::class.java.classLoader)!!,
                parcel.readParcelable<VerificationMode>(ChatVerificationOptions::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<ChatVerificationOptions?> = arrayOfNulls(size)
        }
    }

    /**
     * True if any role the user holds is exempt; for example, a subscriber passes when
     * isSubscriberExempt is true, even if moderator exemption is false.
     */
    fun doesRoleExemptUser(isModerator: Boolean, isSubscriber: Boolean, isVip: Boolean) =
        (isModerator && isModeratorExempt) ||
            (isSubscriber && isSubscriberExempt) ||
            (isVip && isVIPExempt)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(emailVerificationMode, flags)
        out.writeParcelable(phoneVerificationMode, flags)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isModeratorExempt) 1 else 0)
        out.writeInt(if (isSubscriberExempt) 1 else 0)
        out.writeInt(if (isVIPExempt) 1 else 0)
    }
}
