package tv.twitch.android.shared.community.highlights

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * The view a community highlight shows: a view delegate that is ready, or a provider that
 * inflates one into the container it is given.
 */
sealed class CommunityHighlightView {
    data class HighlightViewDelegate(val viewDelegate: BaseViewDelegate) : CommunityHighlightView()

    data class HighlightViewDelegateProvider(val provider: CommunityHighlightViewProvider) : CommunityHighlightView()
}
