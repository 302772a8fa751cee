/*
 * Parcelable launch model that pairs a primary stream with a launch type. writeToParcel writes the
 * stream model and then the type, and CREATOR reads them back in that same order, so both sides
 * must change together. The type is a sealed Parcelable whose only case is a singleton that writes
 * one marker int.
 */
package tv.twitch.android.models.streams

import android.os.Parcel
import android.os.Parcelable

import tv.twitch.android.models.Playable

data class MultiStreamLauncherModel(
    val primaryStreamModel: StreamModel = StreamModel(),
    val type: Type = Type.MultiView
) : Playable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        primaryStreamModel.writeToParcel(out, flags)
        out.writeParcelable(type, flags)
    }

    override fun describeContents() = 0

    sealed class Type : Parcelable {
        object MultiView : Type() {
            override fun describeContents() = 0

            // Stateless singleton; only a marker value is written.
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<MultiView> {
                override fun createFromParcel(parcel: Parcel): MultiView {
                    // Consumes the marker int written by writeToParcel so the parcel position
                    // stays aligned, then returns the singleton instead of building a new one.
                    parcel.readInt()
                    return MultiView
                }

                override fun newArray(size: Int): Array<MultiView?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MultiStreamLauncherModel> {
        override fun createFromParcel(parcel: Parcel): MultiStreamLauncherModel {
            return MultiStreamLauncherModel(
                StreamModel.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(MultiStreamLauncherModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MultiStreamLauncherModel?> {
            return arrayOfNulls(size)
        }
    }
}
