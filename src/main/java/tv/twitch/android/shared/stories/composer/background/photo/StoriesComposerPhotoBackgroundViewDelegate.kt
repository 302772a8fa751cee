/*
 * Renders the composer's photo background in one of two layouts chosen by
 * State.interactiveBaseEnabled: a plain ImageView, or a blurred backdrop plus an interactive photo
 * item. In the interactive layout each render hands the decoded bitmap to one shared
 * InteractiveBasePhotoItem and emits PhotoSet, which the presenter publishes as the interactive
 * base layer.
 */
package tv.twitch.android.shared.stories.composer.background.photo

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.stories.composer.background.StoriesBlurredBackgroundHelper.Companion.setBlurImage
import tv.twitch.android.shared.stories.interactive.photo.InteractiveBasePhotoItem
import tv.twitch.android.shared.stories.storage.toBitmap
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerPhotoBackgroundBinding

class StoriesComposerPhotoBackgroundViewDelegate @Inject constructor(
    private val binding: StoriesComposerPhotoBackgroundBinding,
    storiesExperiment: StoriesExperiment
) : RxViewDelegate<StoriesComposerPhotoBackgroundPresenter.State, StoriesComposerPhotoBackgroundViewDelegate.Event>(
    binding.root
) {
    /**
     * Created once with an empty Uri and reused for every render; the real image and Uri arrive
     * later through setImageBitmap.
     */
    private val interactivePhoto = InteractiveBasePhotoItem(
        binding.interactivePhotoContainer,
        Uri.EMPTY,
        storiesExperiment.storiesFlattenEverythingEnabled()
    )

    override fun render(state: StoriesComposerPhotoBackgroundPresenter.State) {
        // Visibility is switched before decoding, so the layout follows the flag even when
        // decoding fails below.
        binding.photoContainer.visibilityForBoolean(!state.interactiveBaseEnabled)
        binding.blurredBackgroundPhoto.visibilityForBoolean(state.interactiveBaseEnabled)
        binding.interactivePhotoContainer.visibilityForBoolean(state.interactiveBaseEnabled)

        // If the Uri cannot be decoded, render stops here: no image is set and no PhotoSet event
        // is sent, so whatever image was shown before stays.
        val bitmap = state.imageFileUri.toBitmap(context) ?: return

        if (state.interactiveBaseEnabled) {
            binding.blurredBackgroundPhoto.setBlurImage(
                state.imageFileUri,
                state.blurBackgroundRequestListener
            )

            interactivePhoto.setImageBitmap(bitmap, state.imageFileUri)
            val imageView = binding.photoContainer
            val imageUri = state.imageFileUri
            // Fires on each interactive render whose bitmap decodes successfully.
            pushEvent(Event.PhotoSet(interactivePhoto, imageView, imageUri))
        } else {
            binding.photoContainer.setImageBitmap(bitmap)
        }
    }

    sealed class Event : ViewDelegateEvent {
        /**
         * [interactiveBasePhotoItem] also holds another view representing it.
         * You should consistently use either [interactiveBasePhotoItem] or [imageView]
         */
        data class PhotoSet(
            val interactiveBasePhotoItem: InteractiveBasePhotoItem,
            val imageView: ImageView,
            val imageUri: Uri
        ) : Event()
    }
}
