/*
 * Emits the current broadcast experience each time the phone number changes, and records a
 * phone-verification result for it. Phone number changes drive the stream, and each one picks up
 * the latest experience. The tracking runs as a side effect before the experience is passed
 * downstream.
 */
package tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastExperience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.user.PhoneNumberChangedProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.broadcast.tracking.BroadcastPhoneVerificationTracker
import tv.twitch.android.shared.broadcast.tracking.BroadcastPhoneVerificationTracker.PhoneVerificationResult

class BroadcastPhoneRequirementProvider @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val broadcastExperienceProvider: DataProvider<BroadcastExperience>,
    private val phoneNumberChangedProvider: PhoneNumberChangedProvider,
    private val tracker: BroadcastPhoneVerificationTracker,
) {
    fun observePhoneVerificationUpdates(): Flowable<BroadcastExperience> {
        // withLatestFrom drops any phone number change that arrives before the experience provider
        // has emitted at least once.
        return phoneNumberChangedProvider.dataObserver()
            .withLatestFrom(broadcastExperienceProvider.dataObserver(), { _, experience ->
                experience
            })
            .doOnNext { experience ->
                val phoneVerificationResult =
                    if (accountManager.phoneNumber == null) PhoneVerificationResult.NonVerified else PhoneVerificationResult.Verified
                // When the experience has no screen name, nothing is tracked, but the experience
                // is still emitted.
                experience.screenNameString?.let { screen ->
                    tracker.trackPhoneVerificationResult(screen, phoneVerificationResult)
                }
            }
    }
}
