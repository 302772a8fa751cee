/*
 * Groups a channel's country and platform referral breakdowns, either of which may be absent, and
 * parcels them after the channel id. Each optional part is preceded by an int flag that tells the
 * reader whether a ReferralStats block follows.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StreamReferrals(
    val channelId: Int,
    val countries: ReferralStats?,
    val platforms: ReferralStats?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(channelId)
        // Writes 1 and then the stats when present, or only 0 when null; null countries with
        // present platforms give id, 0, 1, platform stats.
        countries?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
        platforms?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamReferrals> {
        override fun createFromParcel(parcel: Parcel): StreamReferrals {
            return StreamReferrals(
                channelId = parcel.readInt(),
                countries = if (parcel.readInt() == 0) null else {
                    tv.twitch.android.shared.creator.analytics.pub.models.ReferralStats.CREATOR.createFromParcel(
                        parcel
                    )
                },
                platforms = if (parcel.readInt() == 0) null else {
                    tv.twitch.android.shared.creator.analytics.pub.models.ReferralStats.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<StreamReferrals?> {
            return arrayOfNulls(size)
        }
    }
}
