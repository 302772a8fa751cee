/*
 * Carries a channel ID and user ID between Android components as a Parcel, writing and reading
 * both strings in the same fixed order.
 */
package tv.twitch.android.shared.moderation.strikestatus.models

import android.os.Parcel
import android.os.Parcelable

data class ModStrikeStatusParams(
	val channelID: String,
	val userID: String,
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(channelID)
		out.writeString(userID)
	}

	companion object CREATOR : Parcelable.Creator<ModStrikeStatusParams> {
		/**
		 * Reads in the order writeToParcel wrote; a null string throws on the non-null assertion.
		 */
		override fun createFromParcel(parcel: Parcel): ModStrikeStatusParams {
			return ModStrikeStatusParams(
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<ModStrikeStatusParams?> {
			return arrayOfNulls(size)
		}
	}
}
