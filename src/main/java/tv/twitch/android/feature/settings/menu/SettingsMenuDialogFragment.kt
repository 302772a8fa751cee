/*
 * Shows the settings menu as a dialog whose presenter gets lifecycle events and is attached to a
 * view delegate. onCreate registers the presenter. onCreateView then builds the delegate and
 * attaches it. onActivityCreated styles the dialog window afterwards, and show chooses the dialog
 * style by device type.
 */
package tv.twitch.android.feature.settings.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R

class SettingsMenuDialogFragment :
    TwitchDaggerDialogFragment(),
    DialogDismissDelegate {

    @Inject lateinit var presenter: SettingsMenuPresenter
    @Inject lateinit var viewDelegateFactory: SettingsMenuViewDelegate.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onCreateView attaches any view delegate to the presenter.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = viewDelegateFactory.create(inflater, container).also { presenter.attach(it) }
        return viewDelegate.contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is only available once the dialog exists, so styling waits until here; a null
        // dialog or window skips it.
        dialog?.window?.apply {
            ThemeManager.themeSystemNavigationBars(this)
            // Phones get the plain slide-up animation, and all other devices get the overshoot
            // variant.
            attributes.windowAnimations = if (Experience.getInstance().isPhone) {
                R.style.SlideUpDialog
            } else {
                R.style.OverShootAnticipateSlideUpDialog
            }
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return if (Experience.getInstance().isPhone) {
            super.show(transaction, tag)
        } else {
            // On non-phone devices the dialog is shown without a frame, using the
            // SettingsMenuDialog style.
            super.show(transaction, tag, STYLE_NO_FRAME, R.style.SettingsMenuDialog)
        }
    }

    companion object
}
