/*
 * Builds DefaultPlayerViewDelegate instances for the activity this factory was injected with,
 * passing the injected TransitionHelper along through the delegate's static creation method.
 */
package tv.twitch.android.shared.player.viewdelegates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Inflates a default player view, not yet added to any container.
 */
class DefaultPlayerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<DefaultPlayerViewDelegate>() {

    /**
     * Each call goes through createDefaultPlayerViewDelegate with null as its second argument.
     */
    override fun createViewDelegate(): DefaultPlayerViewDelegate =
        DefaultPlayerViewDelegate.createDefaultPlayerViewDelegate(activity, null, transitionHelper)
}
