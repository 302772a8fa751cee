/*
 * A predicate that passes only activity result events equal to PHONE_VERIFICATION_COMPLETE and
 * rejects all others.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.core.activities.ActivityResultEvent

internal object PhoneVerificationCompleteFilter : (ActivityResultEvent) -> Boolean {
    override fun invoke(event: ActivityResultEvent) =
        event == ActivityResultEvent.PHONE_VERIFICATION_COMPLETE
}
