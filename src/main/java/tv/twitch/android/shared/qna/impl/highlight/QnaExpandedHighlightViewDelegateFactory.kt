/*
 * A ViewDelegateFactory that builds a QnaExpandedHighlightViewDelegate from the injected activity,
 * annotation span helper and name color helper.
 */
package tv.twitch.android.shared.qna.impl.highlight

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.chat.settings.data.readablecolors.NameColorHelper
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Creates the expanded Q&A highlight (the spotlighted question and the queue) when it first opens.
 */
class QnaExpandedHighlightViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val nameColorHelper: NameColorHelper
) : ViewDelegateFactory<QnaExpandedHighlightViewDelegate>() {

    /**
     * Returns a new delegate on each call, passing the three injected dependencies straight
     * through.
     */
    override fun createViewDelegate(): QnaExpandedHighlightViewDelegate =
        QnaExpandedHighlightViewDelegate(activity, annotationSpanHelper, nameColorHelper)
}
