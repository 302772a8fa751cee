/*
 * Combines the eligibility flag and the drop-in request response into a pair, eligibility first,
 * for use as a two-input combiner.
 */
package tv.twitch.android.shared.gueststar

import kotlin.Pair
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse

private object DropInRequestPairer : (Boolean, DropInRequestResponse) -> Pair<Boolean, DropInRequestResponse> {
    override fun invoke(isEligibleDropper: Boolean, dropInRequest: DropInRequestResponse) =
        isEligibleDropper to dropInRequest
}
