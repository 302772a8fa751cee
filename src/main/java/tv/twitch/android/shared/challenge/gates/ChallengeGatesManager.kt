/*
 * Routes app-wide challenge events to the UI. After registerGlobalChallengeGatesObserver is
 * called, an Event opens the ChallengeGates settings screen and sends an init event to the web
 * view tracker, while OutrightDeny shows a long toast. Opening the screen needs a provider set
 * through the activity property first. onDestroy disposes the subscription.
 */
package tv.twitch.android.shared.challenge.gates

import android.widget.Toast
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ChallengeGatesSettings
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.network.GlobalChallengeGatesEvent
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityProvider
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewTracker
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.addTo
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * Singleton holding one subscription set. Events only open settings once activity has supplied
 * a provider.
 */
@Singleton
class ChallengeGatesManager @Inject constructor(
    private val globalChallengeGatesObserver: Flowable<GlobalChallengeGatesEvent>,
    private val settingsRouter: SettingsRouter,
    private val challengeGatesWebViewTracker: ChallengeGatesWebViewTracker,
    private val toastUtil: ToastUtil
) : IChallengeGatesManager {
    /**
     * Null until activity is set, or after it is passed null. Events arriving then are dropped.
     */
    private var activityProvider: PrimaryFragmentActivityProvider? = null
    private val disposables = CompositeDisposable()

    /**
     * Each call adds another subscription to the same set, so calling it twice handles every event
     * twice until onDestroy.
     */
    fun registerGlobalChallengeGatesObserver() {
        // mainThread moves delivery to the main thread, since both opening a screen and showing a
        // toast are UI work.
        globalChallengeGatesObserver
            .mainThread()
            .safeSubscribe {
                when (it) {
                    is GlobalChallengeGatesEvent.Event -> {
                        // If the provider or its activity is null the tracker call is skipped too,
                        // so an init event is only sent when the screen was actually opened.
                        activityProvider?.primaryFragmentActivity?.let { activity ->
                            settingsRouter.showSettings(
                                activity,
                                SettingsDestination.ChallengeGates,
                                null,
                                null,
                                null,
                                SettingsExtras(challengeGatesSettings = ChallengeGatesSettings(it.challengeId, it.kind, it.origin))
                            )
                            // Reports the same id, kind and origin that were put into the settings
                            // extras.
                            challengeGatesWebViewTracker.sendChallengeGatesInitEvent(
                                ChallengeGatesModel(it.challengeId,
                                    it.kind,
                                    it.origin
                                ))
                        }

                    }
                    is GlobalChallengeGatesEvent.OutrightDeny -> {
                        toastUtil.showToast(R.string.challenge_gates_outright_deny, Toast.LENGTH_LONG)
                    }
                    else -> {
                    }
                }
            }
            .addTo(disposables)
    }

    override var activity: PrimaryFragmentActivityProvider?
        get() = activityProvider
        set(value) {
            activityProvider = value
        }

    fun onDestroy() {
        // clear disposes the subscriptions but leaves the set usable, so registering again
        // afterwards still works.
        disposables.clear()
    }
}
