/*
 * Describes one reaction: its type, an optional id and token, and a mutable bitmap filled in after
 * loading. Instances and their ReactionType singletons are Parcelable; writeToParcel writes type,
 * id, token and bitmap in that order, and Creator reads them back in the same order. Each
 * ReactionType object is parceled through writeParcelable, so the class name recorded by Android
 * selects which singleton is restored. getEmptyReactionsList supplies placeholder models with only
 * the type set.
 */
package tv.twitch.android.shared.creator.reactions.network

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ReactionModel(
    val type: ReactionType,
    val id: String?,
    val token: String?,
    var bitmap: Bitmap?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReactionModel> = Creator()

        /**
         * Returns one placeholder per reaction type in the fixed order Sad, Praise, Laugh, Hype,
         * Love, each with null id, token and bitmap.
         */
        fun getEmptyReactionsList(): List<ReactionModel> {
            return listOf(
                getEmptyModelOfType(ReactionType.Sad),
                getEmptyModelOfType(ReactionType.Praise),
                getEmptyModelOfType(ReactionType.Laugh),
                getEmptyModelOfType(ReactionType.Hype),
                getEmptyModelOfType(ReactionType.Love)
            )
        }

        private fun getEmptyModelOfType(type: ReactionType): ReactionModel {
            return ReactionModel(type, null, null, null)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * misread the rest of the parcel.
     */
    class Creator : Parcelable.Creator<ReactionModel> {
        override fun createFromParcel(source: Parcel): ReactionModel {
            return with(source) {
                // The !! turns a null type read from the parcel into a NullPointerException, while
                // id, token and bitmap may come back null.
                ReactionModel(
                    readParcelable<ReactionType>(ReactionModel::class.java.classLoader)!!,
                    readString(),
                    readString(),
                    readParcelable<Bitmap>(ReactionModel::class.java.classLoader)
                )
            }
        }

        override fun newArray(size: Int): Array<ReactionModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each subtype is an object that writes one placeholder int. The type itself is identified by
     * the class name that writeParcelable records, so every subtype can write the same value 1.
     */
    sealed class ReactionType : Parcelable {
        object Hype : ReactionType() {
            @JvmField
            val CREATOR: Parcelable.Creator<Hype> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Hype> {
                override fun createFromParcel(source: Parcel): Hype {
                    // The placeholder int is read and discarded so the parcel position lines up
                    // with what writeToParcel wrote; returning the existing object keeps one
                    // instance per type after unparceling.
                    source.readInt()
                    return Hype
                }

                override fun newArray(size: Int): Array<Hype?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Laugh : ReactionType() {
            @JvmField
            val CREATOR: Parcelable.Creator<Laugh> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Laugh> {
                override fun createFromParcel(source: Parcel): Laugh {
                    source.readInt()
                    return Laugh
                }

                override fun newArray(size: Int): Array<Laugh?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Love : ReactionType() {
            @JvmField
            val CREATOR: Parcelable.Creator<Love> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Love> {
                override fun createFromParcel(source: Parcel): Love {
                    source.readInt()
                    return Love
                }

                override fun newArray(size: Int): Array<Love?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Praise : ReactionType() {
            @JvmField
            val CREATOR: Parcelable.Creator<Praise> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Praise> {
                override fun createFromParcel(source: Parcel): Praise {
                    source.readInt()
                    return Praise
                }

                override fun newArray(size: Int): Array<Praise?> {
                    return arrayOfNulls(size)
                }
            }
        }

        object Sad : ReactionType() {
            @JvmField
            val CREATOR: Parcelable.Creator<Sad> = Creator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Sad> {
                override fun createFromParcel(source: Parcel): Sad {
                    source.readInt()
                    return Sad
                }

                override fun newArray(size: Int): Array<Sad?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // writeParcelable stores the type's class name before its data, which lets
            // readParcelable pick the matching subtype CREATOR.
            writeParcelable(type, flags)
            writeString(id)
            writeString(token)
            // A null bitmap is written as a null marker and read back as null, so models without a
            // loaded image round-trip.
            writeParcelable(bitmap, flags)
        }
    }
}
