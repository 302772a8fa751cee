/*
 * Represents the pieces of a discovery shelf title as a sealed set of parcelable tokens: styled
 * text with a link location, an integer, a date string, a category, and a user. Each subclass
 * writes its fields in a fixed order and its CREATOR reads them back in that same order. No
 * subclass tag is written by the token itself, so each parcel must be read with the CREATOR of the
 * subclass that wrote it.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
sealed class DiscoveryShelfTitleToken : Parcelable {

    /**
     * Parcelled by constant name, so renaming or removing a constant makes valueOf throw
     * IllegalArgumentException for any parcel written with the old name.
     */
    enum class TokenLocation {
        NO_LINK,
        CATEGORIES_DIRECTORY,
        STREAMS_DIRECTORY,
        RECAP,
        UNKNOWN
    }

    data class TextToken(
        val hasEmphasis: Boolean,
        val location: TokenLocation,
        val text: String
    ) : DiscoveryShelfTitleToken() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // Boolean stored as 1 or 0; the reader treats any nonzero value as true.
                writeInt(if (hasEmphasis) 1 else 0)
                // Written as the enum name so createFromParcel can restore it with valueOf; it
                // must stay between the emphasis int and the text to match the read order.
                writeString(location.name)
                writeString(text)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<TextToken> = object : Parcelable.Creator<TextToken> {

                override fun createFromParcel(parcel: Parcel): TextToken {

                    return parcel.run {
                        TextToken(
                            hasEmphasis = readInt() != 0,
                            location = TokenLocation.valueOf(readString()!!),
                            text = readString()!!
                        )
                    }
                }

                override fun newArray(size: Int): Array<TextToken?> = arrayOfNulls(size)
            }
        }
    }

    data class IntegerToken(val value: Int) : DiscoveryShelfTitleToken() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<IntegerToken> = object : Parcelable.Creator<IntegerToken> {

                override fun createFromParcel(parcel: Parcel): IntegerToken {
                    return IntegerToken(parcel.readInt())
                }

                override fun newArray(size: Int): Array<IntegerToken?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The date stays an unparsed String; it is parcelled and restored exactly as given.
     */
    data class DateToken(val date: String) : DiscoveryShelfTitleToken() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(date)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<DateToken> = object : Parcelable.Creator<DateToken> {

                override fun createFromParcel(parcel: Parcel): DateToken {
                    return DateToken(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DateToken?> = arrayOfNulls(size)
            }
        }
    }

    data class CategoryToken(val game: GameModel) : DiscoveryShelfTitleToken() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Delegates to GameModel's own parcelling with no prefix, so the format is whatever
            // GameModel writes and createFromParcel must read it back through GameModel.CREATOR.
            game.writeToParcel(out, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CategoryToken> = object : Parcelable.Creator<CategoryToken> {

                override fun createFromParcel(parcel: Parcel): CategoryToken {
                    return CategoryToken(GameModel.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<CategoryToken?> = arrayOfNulls(size)
            }
        }
    }

    data class UserToken(
        val id: Int,
        val login: String?,
        val displayName: String
    ) : DiscoveryShelfTitleToken() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order id, login, displayName must match the order the CREATOR reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            // login is nullable and written as is, so a null login round-trips as null;
            // displayName is non-null and read back with !!.
            out.writeString(login)
            out.writeString(displayName)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<UserToken> = object : Parcelable.Creator<UserToken> {

                override fun createFromParcel(parcel: Parcel): UserToken {
                    return UserToken(
                        id = parcel.readInt(),
                        login = parcel.readString(),
                        displayName = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<UserToken?> = arrayOfNulls(size)
            }
        }
    }
}
