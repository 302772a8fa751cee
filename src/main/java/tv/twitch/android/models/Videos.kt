/*
 * Defines the Videos navigation tag and one nested singleton tag per videos section, each a NavTag
 * built from Videos and a snake_case name, where Videos itself passes null. Every tag writes one
 * placeholder int 1 to a parcel, and its CREATOR reads that int back and returns the existing
 * singleton, so a tag restored from a Bundle or Intent is the same object as before. Nothing else
 * is stored, so each tag costs one int in a parcel.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
object Videos : NavTag(null, "videos"), NavIntermediateStep {
    /**
     * An object has no state to save; the int 1 only gives the parcel entry a body, and each
     * CREATOR in this file reads exactly that one int back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Keep
    object Highlights : NavTag(Videos, "highlights") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Highlights> = object : Parcelable.Creator<Highlights> {
            override fun createFromParcel(parcel: Parcel): Highlights {
                // The read must stay even though its value is ignored: it moves the parcel past
                // the int that writeToParcel wrote, and dropping it would shift every later read
                // from the same parcel by one int.
                parcel.readInt()
                // Returning the existing singleton rather than a new instance keeps Highlights
                // identical to the object in code, so === checks and when branches still match
                // after restoring.
                return Highlights
            }

            // newArray only fulfils the Creator contract; the array it returns holds nulls.
            override fun newArray(size: Int): Array<Highlights?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object MoreCollection : NavTag(Videos, "more_collection") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Each writeToParcel is paired by hand with its own createFromParcel, so whatever a
            // tag starts writing, its reader must consume in the same order.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MoreCollection> = object : Parcelable.Creator<MoreCollection> {
            override fun createFromParcel(parcel: Parcel): MoreCollection {
                parcel.readInt()
                return MoreCollection
            }

            override fun newArray(size: Int): Array<MoreCollection?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object MoreHighlights : NavTag(Videos, "more_highlights") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MoreHighlights> = object : Parcelable.Creator<MoreHighlights> {
            override fun createFromParcel(parcel: Parcel): MoreHighlights {
                parcel.readInt()
                return MoreHighlights
            }

            override fun newArray(size: Int): Array<MoreHighlights?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object MorePastBroadcast : NavTag(Videos, "more_past_broadcast") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MorePastBroadcast> = object : Parcelable.Creator<MorePastBroadcast> {
            override fun createFromParcel(parcel: Parcel): MorePastBroadcast {
                // As in every tag here, the value read is discarded; only the position it moves
                // matters.
                parcel.readInt()
                return MorePastBroadcast
            }

            override fun newArray(size: Int): Array<MorePastBroadcast?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object MorePastPremieres : NavTag(Videos, "more_past_premieres") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MorePastPremieres> = object : Parcelable.Creator<MorePastPremieres> {
            override fun createFromParcel(parcel: Parcel): MorePastPremieres {
                parcel.readInt()
                return MorePastPremieres
            }

            override fun newArray(size: Int): Array<MorePastPremieres?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object MoreUploads : NavTag(Videos, "more_uploads") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MoreUploads> = object : Parcelable.Creator<MoreUploads> {
            override fun createFromParcel(parcel: Parcel): MoreUploads {
                parcel.readInt()
                return MoreUploads
            }

            override fun newArray(size: Int): Array<MoreUploads?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object PastBroadcast : NavTag(Videos, "past_broadcast") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PastBroadcast> = object : Parcelable.Creator<PastBroadcast> {
            override fun createFromParcel(parcel: Parcel): PastBroadcast {
                parcel.readInt()
                return PastBroadcast
            }

            override fun newArray(size: Int): Array<PastBroadcast?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object PastPremieres : NavTag(Videos, "past_premieres") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PastPremieres> = object : Parcelable.Creator<PastPremieres> {
            override fun createFromParcel(parcel: Parcel): PastPremieres {
                parcel.readInt()
                return PastPremieres
            }

            override fun newArray(size: Int): Array<PastPremieres?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object Uploads : NavTag(Videos, "uploads") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Uploads> = object : Parcelable.Creator<Uploads> {
            override fun createFromParcel(parcel: Parcel): Uploads {
                parcel.readInt()
                return Uploads
            }

            override fun newArray(size: Int): Array<Uploads?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Videos' own CREATOR follows the same pattern as the nested ones: it reads the placeholder
     * int and hands back the Videos singleton.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Videos> = object : Parcelable.Creator<Videos> {
        override fun createFromParcel(parcel: Parcel): Videos {
            parcel.readInt()
            return Videos
        }

        override fun newArray(size: Int): Array<Videos?> {
            return arrayOfNulls(size)
        }
    }
}
