/*
 * Hosts the username reset introduction screen: the injected presenter is registered for lifecycle
 * events in onCreate, and onCreateView builds a fresh view delegate, attaches it to the presenter
 * and returns its root view.
 */
package tv.twitch.android.login.usernamereset.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class UsernameResetIntroductionFragment : TwitchDaggerFragment() {
    @Inject lateinit var annotationSpanHelper: AnnotationSpanHelper
    @Inject lateinit var presenter: UsernameResetIntroductionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Blanks the action bar title; the safe call skips this when there is no action bar.
        getActionBar()?.title = ""
        val viewDelegate = UsernameResetIntroductionViewDelegate(
            inflater.context,
            annotationSpanHelper,
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
