/*
 * Dagger-injected fragment for the logged-out screen that hands its view to LoggedOutPresenter.
 * onCreate registers the presenter for lifecycle events. onCreateView changes the container
 * margins and the status and navigation bar colors, then builds the view delegate and attaches it.
 * onDestroyView restores the default margins and bar colors, so other screens in the same activity
 * do not keep this look.
 */
package tv.twitch.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.login.welcomeexp.CategoryTextLoggedOutViewDelegate
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityContainerController

class LoggedOutFragment : TwitchDaggerFragment() {

    companion object

    @Inject lateinit var presenter: LoggedOutPresenter
    @Inject lateinit var experience: Experience
    @Inject lateinit var primaryFragmentActivityContainerController: PrimaryFragmentActivityContainerController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists, so the presenter follows the fragment's
        // lifecycle from the start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        primaryFragmentActivityContainerController.setFragmentContainerMargins(
            R.fraction.tablet_landscape_width_none,
            R.fraction.tablet_landscape_width_none,
            0
        )
        ThemeManager.setActivityStatusBarAndNavigationBarColor(
            activity,
            tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
        )

        val viewDelegate = CategoryTextLoggedOutViewDelegate(
            inflater,
            container,
            experience
        )

        // Runs every time the view is created, so a view rebuilt after onDestroyView gets a new
        // delegate attached to the same presenter.
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        primaryFragmentActivityContainerController.setDefaultContainerMargins()
        ThemeManager.setDefaultStatusBarColor(activity)
        ThemeManager.setDefaultNavigationBarColor(activity)
    }
}
