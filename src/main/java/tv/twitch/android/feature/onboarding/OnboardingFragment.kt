/*
 * Hosts the onboarding game picker. In onCreate the injected presenter is registered for lifecycle
 * events. Then onCreateView builds the games view and the offline skip view and hands both to the
 * presenter. Only the games view's content becomes the fragment's view.
 */
package tv.twitch.android.feature.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.onboarding.game.OnboardingGamesPresenter
import tv.twitch.android.feature.onboarding.game.OnboardingGamesViewDelegate
import tv.twitch.android.feature.onboarding.skippable.SkippableOnboardingOfflineViewDelegate

class OnboardingFragment : TwitchDaggerFragment() {
    companion object {
        /**
         * The router uses this tag both to detect an existing instance and to pop back to it.
         */
        val TAG = "OnboardingFragmentTag"
    }

    @Inject
    lateinit var presenter: OnboardingGamesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the lateinit presenter here throws if injection has not yet filled it.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fails fast with an IllegalStateException when the fragment is not attached to an
        // activity.
        val activity = activity ?: error("Trying to create OnboardingFragment without an activity")

        val viewDelegate = OnboardingGamesViewDelegate.create(activity, inflater, container)
        val skipViewDelegate = SkippableOnboardingOfflineViewDelegate.create(activity, container)
        presenter.attachViewDelegates(viewDelegate, skipViewDelegate)

        return viewDelegate.contentView
    }
}
