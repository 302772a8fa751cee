/*
 * Supplies the hair-check view delegate with the injected activity and annotation span helper;
 * every createViewDelegate call makes a new delegate, so a caller that needs the same view must
 * keep the one it got.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * Builds the hair-check screen when its presenter's view is inflated.
 */
class GuestStarHairCheckViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val annotationSpanHelper: AnnotationSpanHelper,
) : ViewDelegateFactory<GuestStarHairCheckViewDelegate>() {

    override fun createViewDelegate() = GuestStarHairCheckViewDelegate(activity, annotationSpanHelper)
}
