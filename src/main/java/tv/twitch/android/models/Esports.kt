/*
 * Defines the esports navigation tags: Esports is built with null and the tag "esports_directory",
 * and six nested singleton objects are each built with a new Esports instance and their own tag
 * string. None of them carries state, so each writeToParcel writes only the constant 1. Each
 * CREATOR reads that int back. A nested object's CREATOR returns the same singleton, while the
 * root's CREATOR returns a new Esports. Reading exactly one int keeps the parcel position in step
 * with what was written.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class Esports : NavTag(null, TAG), NavRoot {

    /**
     * Only a marker is written, because the root has no fields; the companion CREATOR must consume
     * this same single int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Kotlin creates this object once, on first access, and gives it its own new Esports instance
     * rather than a shared one.
     */
    @Keep
    object TopLiveGameShelf : NavTag(Esports(), "top_live_game_shelf") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TopLiveGameShelf> = object : Parcelable.Creator<TopLiveGameShelf> {
            override fun createFromParcel(parcel: Parcel): TopLiveGameShelf {
                // The marker is read and discarded; returning the existing singleton means the
                // value read back is the same instance that was written.
                parcel.readInt()
                return TopLiveGameShelf
            }

            override fun newArray(size: Int): Array<TopLiveGameShelf?> {
                // Returns a null-filled array of the requested size, as the Creator contract
                // requires.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same scheme as TopLiveGameShelf, with the tag top_live_live_matches.
     */
    @Keep
    object TopLiveLiveMatches : NavTag(Esports(), "top_live_live_matches") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TopLiveLiveMatches> = object : Parcelable.Creator<TopLiveLiveMatches> {
            override fun createFromParcel(parcel: Parcel): TopLiveLiveMatches {
                parcel.readInt()
                return TopLiveLiveMatches
            }

            override fun newArray(size: Int): Array<TopLiveLiveMatches?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same one-int, singleton-return scheme, with the tag top_live_replays.
     */
    @Keep
    object TopLiveReplays : NavTag(Esports(), "top_live_replays") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TopLiveReplays> = object : Parcelable.Creator<TopLiveReplays> {
            override fun createFromParcel(parcel: Parcel): TopLiveReplays {
                parcel.readInt()
                return TopLiveReplays
            }

            override fun newArray(size: Int): Array<TopLiveReplays?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same scheme, with the tag game_specific_live_matches.
     */
    @Keep
    object GameSpecificLiveMatches : NavTag(Esports(), "game_specific_live_matches") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameSpecificLiveMatches> = object : Parcelable.Creator<GameSpecificLiveMatches> {
            override fun createFromParcel(parcel: Parcel): GameSpecificLiveMatches {
                parcel.readInt()
                return GameSpecificLiveMatches
            }

            override fun newArray(size: Int): Array<GameSpecificLiveMatches?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same scheme, with the tag game_specific_pro_players.
     */
    @Keep
    object GameSpecificProPlayers : NavTag(Esports(), "game_specific_pro_players") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameSpecificProPlayers> = object : Parcelable.Creator<GameSpecificProPlayers> {
            override fun createFromParcel(parcel: Parcel): GameSpecificProPlayers {
                parcel.readInt()
                return GameSpecificProPlayers
            }

            override fun newArray(size: Int): Array<GameSpecificProPlayers?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same scheme, with the tag game_specific_replays.
     */
    @Keep
    object GameSpecificReplays : NavTag(Esports(), "game_specific_replays") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameSpecificReplays> = object : Parcelable.Creator<GameSpecificReplays> {
            override fun createFromParcel(parcel: Parcel): GameSpecificReplays {
                parcel.readInt()
                return GameSpecificReplays
            }

            override fun newArray(size: Int): Array<GameSpecificReplays?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Esports> = object : Parcelable.Creator<Esports> {
            override fun createFromParcel(parcel: Parcel): Esports {
                parcel.readInt()
                // Unlike the nested objects, each read builds a new Esports, so the result is a
                // different instance from the one written.
                return Esports()
            }

            override fun newArray(size: Int): Array<Esports?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * TAG is private and is used only in the Esports superclass call.
         */
        private const val TAG = "esports_directory"
    }
}
