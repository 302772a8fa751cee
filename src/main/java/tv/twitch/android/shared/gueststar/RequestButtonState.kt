/*
 * Models every state the guest-star request button can take. Only Disabled carries data per
 * instance; PhoneVerification, Join and Requested are bare singletons.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

sealed class RequestButtonState {
    data class Disabled(val reasonText: StringResource) : RequestButtonState()
    object PhoneVerification : RequestButtonState()
    /**
     * Both Request singletons differ only in the label resource they pass up as text.
     */
    sealed class Request(
        val text: StringResource,
    ) : RequestButtonState() {
        object RTJ : Request(StringResource.fromStringId(R.string.guest_star_request_button))
        object Dropper : Request(StringResource.fromStringId(R.string.guest_star_metadata_bar_drop_ins_cta))
    }

    object Join : RequestButtonState()
    object Requested : RequestButtonState()
}
