package tv.twitch.android.models.contentclassification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import tv.twitch.android.models.GameModel

/**
 * A category together with its content classification flags.
 *
 * @property gameModel A game model
 * @property isMature Whether the category is flagged as mature
 * @property isRestrictedForCurrentUserAndRegion Whether the category is restricted for the current user and region
 */
@Keep
class ContentClassificationCategoryModel(
    val gameModel: GameModel,
    val isMature: Boolean,
    val isRestrictedForCurrentUserAndRegion: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is game model, mature flag, restricted flag; createFromParcel reads the constructor
     * arguments in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        gameModel.writeToParcel(dest, flags)
        // Booleans are stored as ints 1 or 0; reading treats any nonzero value as true.
        dest.writeInt(if (isMature) 1 else 0)
        dest.writeInt(if (isRestrictedForCurrentUserAndRegion) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContentClassificationCategoryModel> {
        override fun createFromParcel(source: Parcel?): ContentClassificationCategoryModel {
            // A null parcel fails here with a NullPointerException.
            source!!

            return ContentClassificationCategoryModel(
                gameModel = GameModel.CREATOR.createFromParcel(source),
                isMature = source.readInt() != 0,
                isRestrictedForCurrentUserAndRegion = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContentClassificationCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
