/*
 * Builds the contact-support screen: onCreate registers the injected presenter for lifecycle
 * events, and onCreateView inflates a ContactSupportViewDelegate, attaches it to that presenter
 * and returns its root view.
 */
package tv.twitch.android.shared.login.components.contactsupport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class ContactSupportFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: ContactSupportPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each call builds a new delegate, and attaching it replaces whatever delegate the
        // presenter held before.
        val delegate = ContactSupportViewDelegate.create(inflater, container)
        presenter.attachViewDelegate(delegate)
        return delegate.contentView
    }

    companion object
}
