/*
 * Builds the emote grid's view delegate, passing it the injected inflater rather than an inflated
 * binding; each call yields a new delegate.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.grids

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class CreatorBriefsEmotesGridViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsEmotesGridViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsEmotesGridViewDelegate(inflater)
}
