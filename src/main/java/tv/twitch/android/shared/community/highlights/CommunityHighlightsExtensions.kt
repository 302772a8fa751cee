package tv.twitch.android.shared.community.highlights

import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.toContainer

/**
 * For [CommunityHighlightView.HighlightViewDelegate], defer to the viewdelegate method.
 * For [CommunityHighlightView.HighlightViewDelegateProvider], pass the container to the provider
 * and let the provider inflate the view
 */
fun CommunityHighlightView.removeFromParentAndAddToContainer(container: ViewGroup) {
    when (this) {
        is CommunityHighlightView.HighlightViewDelegate -> {
            // A plain view delegate is moved straight into the container; nothing is inflated.
            this.viewDelegate.removeFromParentAndAddTo(container)
        }
        is CommunityHighlightView.HighlightViewDelegateProvider -> {
            // The container is set first so that inflating has somewhere to place the view.
            provider.setHighlightContainer(container.toContainer())
            provider.inflateHighlight()
        }
    }
}

/**
 * Detaches the highlight through its provider when the CommunityHighlightView is a
 * [CommunityHighlightView.HighlightViewDelegateProvider]; other view types are left as they are.
 */
fun CommunityHighlightView.maybeDetachHighlight() {
    (this as? CommunityHighlightView.HighlightViewDelegateProvider)?.provider?.detachHighlight()
}
