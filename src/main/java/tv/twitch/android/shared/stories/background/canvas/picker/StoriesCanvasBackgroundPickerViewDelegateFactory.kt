/*
 * Inflates the picker binding with the injected inflater and wraps it in a new view delegate on
 * each call.
 */
package tv.twitch.android.shared.stories.background.canvas.picker

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.background.canvas.picker.databinding.StoriesCanvasBackgroundPickerBinding

/**
 * Makes the background picker's sheet for its presenter.
 */
class StoriesCanvasBackgroundPickerViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCanvasBackgroundPickerViewDelegate>() {
    /**
     * No parent is passed to inflate, so the root view is not attached to any parent.
     */
    override fun createViewDelegate() =
        StoriesCanvasBackgroundPickerViewDelegate(StoriesCanvasBackgroundPickerBinding.inflate(inflater))
}
