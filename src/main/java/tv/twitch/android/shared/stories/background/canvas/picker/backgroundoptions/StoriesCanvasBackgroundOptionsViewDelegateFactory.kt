/*
 * Builds the background picker's options view delegate from the injected layout inflater.
 */
package tv.twitch.android.shared.stories.background.canvas.picker.backgroundoptions

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Makes the grid of background options for its presenter.
 */
internal class StoriesCanvasBackgroundOptionsViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCanvasBackgroundOptionsViewDelegate>() {
    /**
     * Each call constructs a new delegate, and the delegate inflates its own views from the
     * inflater it is given.
     */
    override fun createViewDelegate() = StoriesCanvasBackgroundOptionsViewDelegate(inflater)
}
