/*
 * Records which of four chat filter categories fired for a message, as boolean flags that default
 * to false. Equality compares every flag, hashCode folds them with the usual 31 multiplier, and
 * toString lists them by name. writeToParcel stores each flag as an int in a fixed order, and
 * CREATOR reads them back in that same order. CensoredMessageTrackingInfo embeds these ints in its
 * own parcel with no marker, so changing the order or count of flags here also changes that
 * class's parcel layout.
 */
package tv.twitch.android.shared.chat.pub.model.messages

import android.os.Parcel
import android.os.Parcelable

class ChatFiltersTriggered(
    val identityLanguageDetected: Boolean = false,
    val sexuallyExplicitLanguageDetected: Boolean = false,
    val aggressiveLanguageDetected: Boolean = false,
    val profanityDetected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatFiltersTriggered) {
            return false
        }
        if (identityLanguageDetected != other.identityLanguageDetected) {
            return false
        }
        if (sexuallyExplicitLanguageDetected != other.sexuallyExplicitLanguageDetected) {
            return false
        }
        if (aggressiveLanguageDetected != other.aggressiveLanguageDetected) {
            return false
        }
        if (profanityDetected != other.profanityDetected) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = identityLanguageDetected.hashCode()
        result = 31 * result + sexuallyExplicitLanguageDetected.hashCode()
        result = 31 * result + aggressiveLanguageDetected.hashCode()
        result = 31 * result + profanityDetected.hashCode()
        return result
    }

    override fun toString(): String =
        "ChatFiltersTriggered(identityLanguageDetected=$identityLanguageDetected, " +
            "sexuallyExplicitLanguageDetected=$sexuallyExplicitLanguageDetected, " +
            "aggressiveLanguageDetected=$aggressiveLanguageDetected, profanityDetected=$profanityDetected)"

    /**
     * Each flag becomes one int, 1 for true and 0 for false, so the four flags take four ints.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(if (identityLanguageDetected) 1 else 0)
        out.writeInt(if (sexuallyExplicitLanguageDetected) 1 else 0)
        out.writeInt(if (aggressiveLanguageDetected) 1 else 0)
        out.writeInt(if (profanityDetected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ChatFiltersTriggered> {
        /**
         * Arguments are evaluated left to right, so the ints map back to the flags in the order
         * they were written; any non-zero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel) =
            ChatFiltersTriggered(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        override fun newArray(i: Int): Array<ChatFiltersTriggered?> = arrayOfNulls(i)
    }
}
