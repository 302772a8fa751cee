/*
 * Discover tags. Unlike the other roots, Discover is a class, so each Discover() is a new
 * instance. CarouselPromo, GameRec and VerticalSelector are singletons, and each builds its own
 * Discover() to pass to NavTag.
 */
package tv.twitch.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class Discover : NavTag(null, "discover"), NavRoot {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * The Discover() here is created once, when CarouselPromo is first initialized, and it is a
     * different instance from every other Discover.
     */
    @Keep
    object CarouselPromo : NavTag(Discover(), "carousel_promo") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CarouselPromo> = object : Parcelable.Creator<CarouselPromo> {
            override fun createFromParcel(parcel: Parcel): CarouselPromo {
                parcel.readInt()
                return CarouselPromo
            }

            override fun newArray(size: Int): Array<CarouselPromo?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object GameRec : NavTag(Discover(), "game_rec") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameRec> = object : Parcelable.Creator<GameRec> {
            override fun createFromParcel(parcel: Parcel): GameRec {
                parcel.readInt()
                return GameRec
            }

            override fun newArray(size: Int): Array<GameRec?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    object VerticalSelector : NavTag(Discover(), "vertical_selector") {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VerticalSelector> = object : Parcelable.Creator<VerticalSelector> {
            override fun createFromParcel(parcel: Parcel): VerticalSelector {
                parcel.readInt()
                return VerticalSelector
            }

            override fun newArray(size: Int): Array<VerticalSelector?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Discover> = object : Parcelable.Creator<Discover> {
            override fun createFromParcel(parcel: Parcel): Discover {
                parcel.readInt()
                // Unparceling builds a new Discover rather than returning a shared one. Whether it
                // equals the original depends on the equality that NavTag provides.
                return Discover()
            }

            override fun newArray(size: Int): Array<Discover?> {
                return arrayOfNulls(size)
            }
        }
    }
}
