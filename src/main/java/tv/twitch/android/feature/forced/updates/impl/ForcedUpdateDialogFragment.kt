/*
 * Shows the forced update screen. onCreateView builds a new view delegate, attaches the injected
 * presenter to it and returns the delegate's root view. Back presses are reported as handled, so
 * they never reach the host and the screen stays open.
 */
package tv.twitch.android.feature.forced.updates.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class ForcedUpdateDialogFragment :
    TwitchDaggerFragment(),
    BackPressListener {
    /**
     * This is read in onCreateView, so it must be injected before then, because reading an unset
     * lateinit property throws.
     */
    @Inject
    lateinit var presenter: ForcedUpdateDialogPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val viewDelegate = ForcedUpdateDialogViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    // The forced update screen cannot be dismissed with the back button
    override fun onBackPressed(): Boolean = true

    companion object
}
