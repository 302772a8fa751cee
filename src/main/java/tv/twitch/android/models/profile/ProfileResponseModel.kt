/*
 * Wraps a channel and its profile card data in a sealed Parcelable hierarchy with two variants,
 * one of which also carries an optional playable. Each variant writes its fields in a fixed order,
 * and its CREATOR reads them back in the same order, handing off to ChannelModel and
 * ProfileCardResponse for their parts. No variant tag goes into the parcel, so a reader must
 * already know which variant's CREATOR to call.
 */
package tv.twitch.android.models.profile

import android.os.Parcel
import android.os.Parcelable
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel

sealed class ProfileResponseModel : Parcelable {
    /**
     * Declared on both variants, so callers can read the channel and card without checking which
     * variant they hold.
     */
    abstract val channelModel: ChannelModel
    abstract val profileCardResponse: ProfileCardResponse

    data class DefaultProfileResponse(override val channelModel: ChannelModel,
                                      override val profileCardResponse: ProfileCardResponse) :
        ProfileResponseModel() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The channel goes first, then the card; createFromParcel depends on this order.
            channelModel.writeToParcel(out, flags)
            profileCardResponse.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<DefaultProfileResponse> {
            override fun createFromParcel(parcel: Parcel): DefaultProfileResponse {
                return DefaultProfileResponse(ChannelModel.CREATOR.createFromParcel(parcel), ProfileCardResponse.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DefaultProfileResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TheatreProfileResponse(val playable: Playable?,
                                      override val channelModel: ChannelModel,
                                      override val profileCardResponse: ProfileCardResponse) : ProfileResponseModel() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable records the class name first, so a null playable round-trips as null
            // through readParcelable.
            out.writeParcelable(playable, flags)
            channelModel.writeToParcel(out, flags)
            profileCardResponse.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<TheatreProfileResponse> {
            override fun createFromParcel(parcel: Parcel): TheatreProfileResponse {
                // This class's loader resolves the playable's concrete class from the name written
                // before it.
                return TheatreProfileResponse(parcel.readParcelable(TheatreProfileResponse::class.java.classLoader),
                    ChannelModel.CREATOR.createFromParcel(parcel),
                    ProfileCardResponse.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TheatreProfileResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
