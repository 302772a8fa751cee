/*
 * Hosts the contact-phone-number screen: the injected presenter is tied to the fragment lifecycle
 * in onCreate, and each onCreateView builds a fresh view delegate, attaches it and returns its
 * content view.
 */
package tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class UpdateContactPhoneNumberFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: UpdateContactPhoneNumberPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = UpdateContactPhoneNumberViewDelegate.create(inflater, container)
        // Attached on every view creation because the presenter drops its event subscription when
        // the view detaches.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
