/*
 * Inflates the stories video trimmer's editor overlay layout with the injected inflater and wraps
 * the resulting binding in its view delegate each time createViewDelegate is called.
 */
package tv.twitch.android.shared.stories.video.trimmer

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.video.trimmer.databinding.VideoTrimmerEditorOverlayBinding

class StoriesVideoTrimmerEditorOverlayViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
) : ViewDelegateFactory<StoriesVideoTrimmerEditorOverlayViewDelegate>() {

    override fun createViewDelegate(): StoriesVideoTrimmerEditorOverlayViewDelegate =
        StoriesVideoTrimmerEditorOverlayViewDelegate(VideoTrimmerEditorOverlayBinding.inflate(inflater))
}
