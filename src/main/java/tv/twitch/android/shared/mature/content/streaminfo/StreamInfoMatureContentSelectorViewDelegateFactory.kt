/*
 * Builds a new StreamInfoMatureContentSelectorViewDelegate each time createViewDelegate is called,
 * passing it the injected activity, annotation span helper and transition helper.
 */
package tv.twitch.android.shared.mature.content.streaminfo

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StreamInfoMatureContentSelectorViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<StreamInfoMatureContentSelectorViewDelegate>() {
    override fun createViewDelegate(): StreamInfoMatureContentSelectorViewDelegate {
        return StreamInfoMatureContentSelectorViewDelegate(activity, annotationSpanHelper, transitionHelper)
    }
}
