/*
 * Registers the logged-in user and the current advertising identifier with the identity API while
 * the presenter is active and the experiment is on. Each active signal is paired with an ad
 * identifier state and checked against the saved user id and last attempt time. The check turns
 * each pair into either a request or a no-op. The attempt time is saved before the request is
 * sent, and the user id is saved only after the request succeeds.
 */
package tv.twitch.android.feature.amazon.identity

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.UserAgentHolder
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.network.IAmazonIdentityApi
import tv.twitch.android.shared.analytics.AdIdentifierProvider
import tv.twitch.android.util.DeviceUtil

/**
 * Presenter managing integration with amazon identity api. This registering logged in user to the
 * api.
 */
class AmazonIdentityPresenter @Inject constructor(
    private val adIdentifierProvider: AdIdentifierProvider,
    private val amazonIdentityApi : IAmazonIdentityApi,
    private val experience: Experience,
    private val deviceUtil: DeviceUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val amazonIdentityPrefs: AmazonIdentityPrefs,
    private val experimentHelper: ExperimentHelper
) : BasePresenter() {

    /**
     * Updated carries the user id to save after a successful request; NoOp means nothing was sent.
     */
    sealed class RegistrationResult {
        object NoOp : RegistrationResult()
        data class Updated(val userId: Int) : RegistrationResult()
    }

    override fun onActive() {
        super.onActive()
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.AMAZON_IDENTITY_INTEGRATION)) {
            // zip pairs emissions by position, so each true active signal is matched with one ad
            // identifier state; switchMapSingle drops a pending request when a newer pair arrives.
            Flowable.zip(
                onActiveObserver()
                    .filter { it },
                adIdentifierProvider.getCurrentAdItentifierState().stateObserver()
            ) { _, adId -> adId }
                .switchMapSingle { adId ->
                    val userId = twitchAccountManager.getUserId()
                    val userIdRegistered = amazonIdentityPrefs.userIdRegistered
                    if (isUserEligibleToRegister(userId, userIdRegistered)) {
                        // save last register time
                        amazonIdentityPrefs.lastRegisterTimeMs = System.currentTimeMillis()

                        // Because the time is already saved, a failed request still holds off
                        // another attempt for the same user until 24 hours pass.
                        register(userId, adId)
                    } else {
                        Single.just(RegistrationResult.NoOp)
                    }
                }
                .directSubscribe(
                    {
                        if (it is RegistrationResult.Updated) {
                            amazonIdentityPrefs.userIdRegistered = it.userId
                        }
                    },
                    {
                        // errors are ignored
                    }
                )
        }
    }

    private fun register(
        userId: Int,
        adIdentifier: AdIdentifierProvider.AdIdentifier
    ): Single<RegistrationResult> {
        // A missing id is sent as ZERO_GUID; the request is marked opt-out when the id is missing,
        // equals ZERO_GUID, or its usage is restricted.
        val id = adIdentifier.id ?: ZERO_GUID
        return amazonIdentityApi.sendIdentityUpdate(
            id,
            optOut = adIdentifier.isUsageRestricted || adIdentifier.id == null || id == ZERO_GUID,
            userAgent = UserAgentHolder.userAgent.orEmpty(),
            isTabletForm = experience.isTablet,
            manufacturer = deviceUtil.getManufacturer(),
            model = deviceUtil.getModel(),
            platform = "Android",
            version = deviceUtil.getOsVersion(),
        ).map { RegistrationResult.Updated(userId) }
    }

    /**
     * Example: saved user -1 with logged-in user 42 gives true; saved user 42 with the last
     * attempt 10 hours ago gives false until 24 hours pass. A logged-out user is never eligible.
     */
    private fun isUserEligibleToRegister(userId: Int, userIdRegistered: Int): Boolean {
        val now = System.currentTimeMillis()
        val shouldRefreshData = (now - amazonIdentityPrefs.lastRegisterTimeMs) >= twentyFourHoursInMillis
        return (userIdRegistered != userId || shouldRefreshData) && twitchAccountManager.isLoggedIn()
    }

    companion object {
        private const val ZERO_GUID = "00000000-0000-0000-0000-000000000000"
        private val twentyFourHoursInMillis = TimeUnit.HOURS.toMillis(24)
    }
}
