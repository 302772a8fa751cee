/*
 * A predicate that is true only for the phone-verification-complete activity result event,
 * compared by equality.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.core.activities.ActivityResultEvent

internal object PhoneVerificationCompleteFilter : Function1<ActivityResultEvent, Boolean> {

    override fun invoke(it: ActivityResultEvent) =
        it == ActivityResultEvent.PHONE_VERIFICATION_COMPLETE
}
