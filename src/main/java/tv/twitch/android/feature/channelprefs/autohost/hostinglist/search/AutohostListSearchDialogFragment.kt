/*
 * Shows the autohost channel search as a dialog. The injected presenter is tied to the fragment
 * lifecycle in onCreate, and a view delegate built from the inflated layout is attached to it in
 * onCreateView. Once the activity exists, the dialog window gets themed navigation bars and an
 * entry animation. The presenter must already be injected when onCreate runs, since reading an
 * unset lateinit property throws.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R.style
import tv.twitch.android.feature.channelprefs.R

class AutohostListSearchDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var presenter: AutohostListSearchPresenter

    @Inject
    lateinit var experience: Experience

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Skipped entirely when there is no dialog or no window, which leaves the default theming
        // and animation in place.
        dialog?.window?.let { window ->
            ThemeManager.themeSystemNavigationBars(window)

            window.attributes.windowAnimations = if (experience.isPhone()) {
                style.SlideUpDialog
            } else {
                style.OverShootAnticipateSlideUpDialog
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_hostlist_search, container, false)

        val viewDelegate = AutohostListSearchViewDelegate(root)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

}
