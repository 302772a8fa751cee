/*
 * Holds a scale, X and Y position, rotation and z-index, and writes them to a Parcel by hand.
 * writeToParcel and CREATOR must use the same field order.
 */
package tv.twitch.android.shared.creator.briefs.data.models

import android.os.Parcel
import android.os.Parcelable

data class Placement(
    val scale: Float,
    val positionX: Float,
    val positionY: Float,
    val rotation: Float,
    val zIndex: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes four floats and then one int. createFromParcel reads them back in this exact order,
     * so adding or reordering a field means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeFloat(scale)
            writeFloat(positionX)
            writeFloat(positionY)
            writeFloat(rotation)
            writeInt(zIndex)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Placement> = object : Parcelable.Creator<Placement> {
            // Reads the values in the order writeToParcel wrote them. Any mismatch would put the
            // values into the wrong properties without an error.
            override fun createFromParcel(parcel: Parcel): Placement? {
                return parcel.run {
                    Placement(
                        scale = readFloat(),
                        positionX = readFloat(),
                        positionY = readFloat(),
                        rotation = readFloat(),
                        zIndex = readInt(),
                    )
                }
            }

            override fun newArray(size: Int): Array<Placement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
