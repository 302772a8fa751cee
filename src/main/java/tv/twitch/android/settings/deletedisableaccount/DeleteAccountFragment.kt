/*
 * Hosts the delete-account screen and wires it to the injected presenter. It passes lifecycle
 * events to the presenter and sets the page title on every resume. It also builds the view
 * delegate and attaches the presenter to it before returning the root view.
 */
package tv.twitch.android.settings.deletedisableaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class DeleteAccountFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: DeleteAccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading presenter here requires injection to have finished first, because an unset
        // lateinit property throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.delete_account)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DeleteAccountViewDelegate.create(inflater, container).apply {
            presenter.attach(this)
        }.contentView
    }
}
