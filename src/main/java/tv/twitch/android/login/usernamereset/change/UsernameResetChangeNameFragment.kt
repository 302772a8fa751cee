/*
 * Hosts the change-name screen. The injected presenter is registered for lifecycle events once in
 * onCreate. Each onCreateView builds a fresh view delegate, attaches it to the presenter and
 * returns its content view.
 */
package tv.twitch.android.login.usernamereset.change

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class UsernameResetChangeNameFragment: TwitchDaggerFragment() {
    @Inject lateinit var annotationSpanHelper: AnnotationSpanHelper
    @Inject lateinit var presenter: UsernameResetChangeNamePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getActionBar()?.setTitle("")

        val viewDelegate = UsernameResetChangeNameViewDelegate(inflater.context, annotationSpanHelper)
        // Attaching starts the presenter's event subscriptions on this delegate, so a recreated
        // view gets its own input and click handling.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    companion object {}
}
