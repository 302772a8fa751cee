package tv.twitch.android.shared.gueststar.pub

import io.reactivex.Single
import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponse

/**
 * The user's drop in requests: reading the active one, making and cancelling one, and whether a
 * host takes drop ins from the user.
 */
interface IDropInsApi {
    fun getDropInRequest(): Single<DropInRequestResponse>

    fun makeDropInRequest(hostId: String): Single<MakeDropInRequestResponse>

    fun cancelDropInRequest(hostId: String): Single<CancelDropInRequestResponse>

    fun canDropIn(hostId: String): Single<Boolean>
}
