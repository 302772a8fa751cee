/*
 * Drives the photo picker grid: once its view is attached, it shows gallery images, starts the
 * camera flow when the take-picture item is tapped, and turns a chosen image into a composition
 * update. Tapped gallery images and successful camera results share one path. That path scales the
 * image to a local file, wraps it as a camera image composition and pushes it to the composition
 * updater. Gallery and camera permission events are forwarded to the composer tracker. Every
 * subscription is disposed when the view detaches and made again on the next attach.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import android.net.Uri
import java.io.File
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.photo.picker.adapter.CreatorBriefsPhotoPickerAdapterBinder
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.creator.briefs.tracking.getActionDetails
import tv.twitch.android.shared.stories.storage.LocalImageTransformer
import tv.twitch.android.util.Logger

class CreatorBriefsPhotoPickerGridPresenter @Inject constructor(
    private val adapterBinder: CreatorBriefsPhotoPickerAdapterBinder,
    private val cameraDispatcher: CameraDispatcher,
    private val compositionTypeUpdater: DataUpdater<CreatorBriefCompositionType>,
    private val galleryFetcher: CreatorBriefsPhotoGalleryFetcher,
    private val viewFactory: CreatorBriefsPhotoPickerGridViewDelegateFactory,
    private val localImageTransformer: LocalImageTransformer,
    private val creatorBriefsComposerTracker: CreatorBriefsComposerTracker,
    private val storiesExperiment: StoriesExperiment,
) : RxPresenter<PresenterState, CreatorBriefsPhotoPickerGridViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    override fun attach(viewDelegate: CreatorBriefsPhotoPickerGridViewDelegate) {
        super.attach(viewDelegate)

        // The adapter is set before the gallery request subscribes. That request's doOnSubscribe
        // clears the adapter's items, so the grid starts empty until photos arrive.
        viewDelegate.setAdapter(adapterBinder.adapter)
        logGalleryPermissionEvents()
        logCameraPermissionEvents()
        requestAndBindGalleryPhotos()
        observeTakePictureClicked()
        observeGalleryPhotoClicked()
    }

    private fun observeTakePictureClicked() {
        // switchMap drops an unfinished camera request or result wait if the take-picture item is
        // tapped again. Only Success results continue, so a cancelled or failed capture pushes
        // nothing.
        directSubscribe(
            adapterBinder.observeItemClicks()
                .ofType(CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent.TakePicture::class.java)
                .switchMap { cameraDispatcher.requestCamera() }
                .switchMap { cameraDispatcher.observeActivityResult() }
                .ofType(CameraDispatcher.CameraResult.Success::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            creatorBriefsComposerTracker.trackComposerInteraction("take_photo", "add")
            pushImageSelection(it.outputFileUri)
        }
    }

    private fun observeGalleryPhotoClicked() {
        directSubscribe(
            adapterBinder.observeItemClicks()
                .ofType(CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent.GalleryImage::class.java)
                .map(CreatorBriefsPhotoPickerAdapterBinder.ItemClickedEvent.GalleryImage::imageModel),
            DisposeOn.VIEW_DETACHED
        ) {
            // Gallery picks take the same path as camera shots, so both end up as a camera image
            // composition.
            pushImageSelection(it.uri)
        }
    }

    private fun requestAndBindGalleryPhotos() {
        directSubscribe(
            galleryFetcher.requestGalleryPhotos().doOnSubscribe { adapterBinder.setItems(listOf()) },
            DisposeOn.VIEW_DETACHED
        ) {
            // This emits at most once, after the gallery permission is granted and the media query
            // finishes; until then the grid stays empty.
            adapterBinder.setItems(it)
        }
    }

    private fun pushImageSelection(uri: Uri) {
        // With the interactive photo experiment on, the image is only scaled; otherwise it is
        // cropped as well. Either call can return null.
        val imageFile: File? = if (storiesExperiment.storiesInteractivePhotoEnabled()) {
            localImageTransformer.scale(uri)
        } else {
            localImageTransformer.cropAndScale(uri)
        }

        // A null file logs an error and nothing is pushed. Otherwise the new local file's URI is
        // wrapped as a camera image composition.
        val data = imageFile?.let {
            CreatorBriefCompositionType.Camera(CameraResult.Image(Uri.fromFile(imageFile)))
        } ?: kotlin.run {
            Logger.e("Failed to generate image from selection")
            null
        }

        data?.let { compositionTypeUpdater.pushUpdate(it) }
    }

    private fun logGalleryPermissionEvents() {
        directSubscribe(
            galleryFetcher.observePermissionEventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { permissionEvent ->
            permissionEvent.getActionDetails()?.let {
                creatorBriefsComposerTracker.trackComposerInteraction("photo_access", it)
            }
        }
    }

    private fun logCameraPermissionEvents() {
        directSubscribe(
            cameraDispatcher.observePermissionEventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { permissionEvent ->
            permissionEvent.getActionDetails()?.let {
                creatorBriefsComposerTracker.trackComposerInteraction("camera_access", it)
            }
        }
    }
}
