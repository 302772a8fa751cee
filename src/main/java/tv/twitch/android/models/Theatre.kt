/*
 * Defines Theatre as a parentless NavTag marked NavIntermediateStep, with seven child tags under
 * it. Theatre is a class, so each child passes its own new Theatre() as parent, and unparceling a
 * Theatre builds yet another one. The children are objects, restored as the same instance. Every
 * tag writes a single marker int, and every CREATOR reads and ignores it.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Being a class, each Theatre is a distinct object; whether two of them are equal depends on
 * NavTag's equals.
 */
@Keep
class Theatre : NavTag(null, "theatre"), NavIntermediateStep {
    /**
     * No field is written; the 1 only marks the entry.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Each child object creates its own Theatre parent when it initializes, so the seven children
     * do not share one parent instance.
     */
    @Keep
    object Chat : NavTag(Theatre(), "chat") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        /**
         * JvmField makes CREATOR a static field of Chat, where Parcel looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
            override fun createFromParcel(parcel: Parcel): Chat {
                // Reads and drops the marker so the parcel position stays aligned.
                parcel.readInt()
                return Chat
            }

            override fun newArray(size: Int): Array<Chat?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object ClipVod : NavTag(Theatre(), "clip_vod") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClipVod> = object : Parcelable.Creator<ClipVod> {
            override fun createFromParcel(parcel: Parcel): ClipVod {
                parcel.readInt()
                return ClipVod
            }

            override fun newArray(size: Int): Array<ClipVod?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object ClipsRec : NavTag(Theatre(), "clips_rec") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClipsRec> = object : Parcelable.Creator<ClipsRec> {
            override fun createFromParcel(parcel: Parcel): ClipsRec {
                parcel.readInt()
                return ClipsRec
            }

            override fun newArray(size: Int): Array<ClipsRec?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * MultiView is built like its siblings; only the name and type differ.
     */
    @Keep
    object MultiView : NavTag(Theatre(), "multi_view") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MultiView> = object : Parcelable.Creator<MultiView> {
            override fun createFromParcel(parcel: Parcel): MultiView {
                parcel.readInt()
                return MultiView
            }

            override fun newArray(size: Int): Array<MultiView?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Inside Theatre, the name Profile means this nested object, not the top-level Profile tag, so
     * the creator below restores Theatre.Profile.
     */
    @Keep
    object Profile : NavTag(Theatre(), "profile") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(parcel: Parcel): Profile {
                parcel.readInt()
                // Resolves to the nested object, Theatre.Profile.
                return Profile
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Raid and WatchParty follow the same pattern, each with its own Theatre parent.
     */
    @Keep
    object Raid : NavTag(Theatre(), "raid") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Raid> = object : Parcelable.Creator<Raid> {
            override fun createFromParcel(parcel: Parcel): Raid {
                parcel.readInt()
                return Raid
            }

            override fun newArray(size: Int): Array<Raid?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object WatchParty : NavTag(Theatre(), "watch_party") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WatchParty> = object : Parcelable.Creator<WatchParty> {
            override fun createFromParcel(parcel: Parcel): WatchParty {
                parcel.readInt()
                return WatchParty
            }

            override fun newArray(size: Int): Array<WatchParty?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theatre> = object : Parcelable.Creator<Theatre> {
            override fun createFromParcel(parcel: Parcel): Theatre {
                parcel.readInt()
                // A fresh instance each time, unlike the child creators, which return singletons.
                return Theatre()
            }

            override fun newArray(size: Int): Array<Theatre?> {
                // A null-filled array of the requested size.
                return arrayOfNulls(size)
            }
        }
    }
}
