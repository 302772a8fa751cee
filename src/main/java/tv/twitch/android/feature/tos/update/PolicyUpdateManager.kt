/*
 * Gates the policy fetch on sign-in, the experiment's on group and the time since the prompt was
 * last closed, then calls the API. Accepting sends the current user's id with the set. Only
 * dismissTermsAndPolicy stores a date, so only closing the prompt starts the one-day wait.
 */
package tv.twitch.android.feature.tos.update

import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.api.PolicyUpdateApi
import tv.twitch.android.feature.tos.update.pub.api.UpdateProductConsentResponse
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Decides when the terms and policy prompt is fetched: for a signed-in user in the prompt's
 * experiment, at most once a day after the last prompt was closed.
 */
class PolicyUpdateManager @Inject constructor(
    private val policyUpdateApi: PolicyUpdateApi,
    private val sharedPrefs: TermsAndPolicySharedPrefs,
    private val accountManager: TwitchAccountManager,
    private val experimentHelper: ExperimentHelper,
) {
    fun maybeGetPolicyUpdate(): Maybe<PolicySet> {
        // Sign-in and experiment are checked first, so a signed-out user or one outside the on
        // group never reaches the date check or the API.
        if (!accountManager.isLoggedIn || !experimentHelper.isInOnGroupForBinaryExperiment(Experiment.POLICY_UPDATE_PROMPT)) {
            return Maybe.empty()
        }
        val lastSeen = sharedPrefs.getLastSeenDate()
        // A null date, meaning never dismissed, fetches at once. For example, a prompt dismissed
        // 23 hours ago gives less than 24 hours and returns empty, while one dismissed 25 hours
        // ago fetches.
        if (lastSeen != null && System.currentTimeMillis() - lastSeen.time < PROMPT_INTERVAL_MS) {
            return Maybe.empty()
        }
        return policyUpdateApi.getPolicyUpdates()
    }

    fun acceptTermsAndPolicy(policySet: PolicySet): Single<UpdateProductConsentResponse> {
        // The user id is sent as its string form.
        return policyUpdateApi.acceptProductConsent(accountManager.userId.toString(), policySet)
    }

    fun dismissTermsAndPolicy() {
        // The current time becomes the new last-seen date that maybeGetPolicyUpdate compares
        // against.
        sharedPrefs.setLastSeenDate(Date())
    }

    companion object {
        /**
         * One day, which is 86,400,000 ms.
         */
        private val PROMPT_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
