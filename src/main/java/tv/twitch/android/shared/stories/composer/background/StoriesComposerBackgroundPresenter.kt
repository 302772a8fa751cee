/*
 * Picks which of four background sub-presenters (photo, camera video, clip player or color) sits
 * behind the story composer, driven by composition types emitted from a repository. Each emission
 * is compared with the type held in presenter state. All sub-presenters are hidden when the
 * identifying key changed, then the matching one is shown and bound, and the new type is pushed
 * into state. Clips picked in the clip chooser come back as a fragment result and are pushed into
 * the same repository, so they follow the same path. When video creation is enabled, image loads
 * also get a listener that caches the first ready drawable and publishes its file Uri.
 */
package tv.twitch.android.shared.stories.composer.background

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.clips.ClipAndAsset
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.composer.background.clip.StoriesComposerClipPlayerPresenter
import tv.twitch.android.shared.stories.composer.background.color.StoriesComposerColorBackgroundPresenter
import tv.twitch.android.shared.stories.composer.background.photo.StoriesComposerPhotoBackgroundPresenter
import tv.twitch.android.shared.stories.composer.background.tracking.StoriesComposerBackgroundTracker
import tv.twitch.android.shared.stories.composer.background.video.StoriesComposerVideoPlayerPresenter
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.storage.ImageFileConfig
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

/**
 * defaultBackground is the fallback whenever there is nothing else to show: at subscription, for a
 * Camera type without a result, and for a Clip type without a clip model.
 */
class StoriesComposerBackgroundPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val clipPlayerPresenter: StoriesComposerClipPlayerPresenter,
    private val videoPlayerPresenter: StoriesComposerVideoPlayerPresenter,
    private val colorBackgroundPresenter: StoriesComposerColorBackgroundPresenter,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val aggregateStateRepository: CreatorBriefAggregateStateRepository,
    private val photoBackgroundPresenter: StoriesComposerPhotoBackgroundPresenter,
    private val viewFactory: StoriesComposerBackgroundViewDelegateFactory,
    private val tracker: StoriesComposerBackgroundTracker,
    private val assetCacheHelper: AssetCacheHelper,
    @Named("defaultBackground") private val defaultBackground: StoriesBackground,
    @Named("blurredBackground") private val blurredBackgroundDataUpdater: DataUpdater<Optional<Uri>>,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider
) : RxPresenter<StoriesComposerBackgroundPresenter.State, StoriesComposerBackgroundViewDelegate>() {

    /**
     * Holds the composition type that was last applied; it is the "old" value in
     * maybeClearBackground and the target of orientation updates from the clip player.
     */
    data class State(
        val compositionType: CreatorBriefCompositionType = CreatorBriefCompositionType.defaultType
    ) : PresenterState

    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(
            clipPlayerPresenter,
            videoPlayerPresenter,
            colorBackgroundPresenter,
            photoBackgroundPresenter
        )
        // The initial state is pushed before observing, so the first composition type has a prior
        // state, the default type, to be compared against.
        pushState(State())

        observeCompositionType()
        // Registered with the activity as lifecycle owner, so results are delivered while the
        // activity is active, independent of view attach.
        setClipChooserFragmentResultListener()
    }

    fun show() {
        viewFactory.inflate()
    }

    override fun attach(viewDelegate: StoriesComposerBackgroundViewDelegate) {
        super.attach(viewDelegate)
        // Each sub-presenter gets its own container from the view delegate, so the four
        // backgrounds occupy separate layers of the layout.
        clipPlayerPresenter.setViewDelegateContainer(viewDelegate.playerContainer)
        videoPlayerPresenter.setViewDelegateContainer(viewDelegate.videoContainer)
        colorBackgroundPresenter.setViewDelegateContainer(viewDelegate.backgroundContainer)
        photoBackgroundPresenter.setViewDelegateContainer(viewDelegate.photoContainer)

        // Subscribed on every attach and disposed on VIEW_DETACHED, so each attach gets exactly
        // one size observer.
        observeClipPlayerSizeChanged()
    }

    private fun observeCompositionType() {
        compositionTypeRepository.dataObserver()
            .withLatestFromStateObserver()
            .doOnSubscribe {
                // Shows the default color background before any composition type arrives.
                setColorCompositionBackground(true, defaultBackground)
            }
            .directSubscribe { (compositionType, state) ->
                // Avoid recalculating the background if the composition type hasn't changed
                val shouldShow = maybeClearBackground(compositionType, state.compositionType)

                when (compositionType) {
                    is CreatorBriefCompositionType.Camera -> {
                        setCameraCompositionBackground(shouldShow, compositionType.cameraResult)
                    }
                    is CreatorBriefCompositionType.Clip -> {
                        setClipCompositionBackground(
                            shouldShow,
                            compositionType.clipModel,
                            compositionType.clipAsset,
                            compositionType.fillClip,
                        )
                    }
                    is CreatorBriefCompositionType.Text -> {
                        setColorCompositionBackground(shouldShow, compositionType.background)
                    }
                }
                // Pushed after binding, so the next emission is compared with this type.
                pushState(
                    State(
                        compositionType = compositionType
                    )
                )
            }
    }

    /**
     * Returns true when the key for the new subtype differs from the old one; a different old
     * subtype casts to null. Example: old Text, new Camera with file X gives null != X, so it
     * clears. Old Clip "a" with a new Clip "a" carrying a different asset gives false: nothing is
     * hidden or re-shown, but bindClip still runs with the new asset.
     */
    private fun maybeClearBackground(
        compositionType: CreatorBriefCompositionType,
        oldCompositionType: CreatorBriefCompositionType
    ): Boolean {
        val shouldClear = when (compositionType) {
            is CreatorBriefCompositionType.Camera -> {
                // The file does not match
                (oldCompositionType as? CreatorBriefCompositionType.Camera)?.cameraResult?.fileUri !=
                    compositionType.cameraResult?.fileUri
            }
            is CreatorBriefCompositionType.Clip -> {
                // The slug does not match
                (oldCompositionType as? CreatorBriefCompositionType.Clip)?.clipModel?.clipSlugId !=
                    compositionType.clipModel?.clipSlugId
            }
            is CreatorBriefCompositionType.Text -> {
                // The background does not match
                (oldCompositionType as? CreatorBriefCompositionType.Text)?.background !=
                    compositionType.background
            }
        }
        // Hiding all four first leaves only the one shown below visible.
        if (shouldClear) {
            photoBackgroundPresenter.hide()
            videoPlayerPresenter.hide()
            colorBackgroundPresenter.hide()
            clipPlayerPresenter.hide()
        }
        return shouldClear
    }

    /**
     * A Camera type with no result yet falls back to the default color background.
     */
    private fun setCameraCompositionBackground(shouldShow: Boolean, cameraResult: CameraResult?) {
        when {
            cameraResult != null -> {
                when (cameraResult) {
                    is CameraResult.Image -> {
                        setCameraCompositionPhotoBackground(shouldShow, cameraResult.fileUri)
                    }
                    is CameraResult.Video -> {
                        setCameraVideoBackground(shouldShow, cameraResult)
                    }
                }
            }
            else -> {
                setColorCompositionBackground(shouldShow, defaultBackground)
            }
        }
    }

    private fun setCameraCompositionPhotoBackground(shouldShow: Boolean, photoUri: Uri?) {
        if (shouldShow) {
            photoBackgroundPresenter.show()
        }
        // Tracked on every Camera image emission, even when shouldShow is false and the view is
        // only re-bound.
        tracker.trackBackgroundPhotoSelected()
        // A null photo Uri leaves the photo presenter shown but unbound.
        photoUri?.let { photoBackgroundPresenter.bindPhoto(it, getBlurredBackgroundListener()) }
    }

    private fun setCameraVideoBackground(shouldShow: Boolean, cameraResult: CameraResult.Video) {
        if (shouldShow) {
            videoPlayerPresenter.show()
        }
        videoPlayerPresenter.bindVideo(cameraResult, getBlurredBackgroundListener())
    }

    private fun setClipCompositionBackground(
        shouldShow: Boolean,
        clipModel: ClipModel?,
        clipAsset: ClipAsset?,
        fillClip: Boolean
    ) {
        // A missing clip model falls back to the default color; a missing asset uses the clip's
        // default asset.
        clipModel?.let { clip ->
            if (shouldShow) {
                clipPlayerPresenter.show()
            }

            clipPlayerPresenter.bindClip(
                clip,
                clipAsset ?: clip.defaultAsset,
                fillClip,
                getBlurredBackgroundListener()
            )
        } ?: setColorCompositionBackground(shouldShow, defaultBackground)
    }

    private fun setColorCompositionBackground(shouldShow: Boolean, background: StoriesBackground?) {
        if (shouldShow) {
            colorBackgroundPresenter.show()
        }
        // A null background shows the color presenter without binding anything new.
        background?.let { colorBackgroundPresenter.bindBackground(it) }
    }

    /**
     * Changes the orientation on the Clip object already in state instead of pushing a new state;
     * it has no effect while another subtype is current.
     */
    private fun observeClipPlayerSizeChanged() {
        clipPlayerPresenter.observeClipPlayerSizeChanged()
            .withLatestFromStateObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (clipPosition, state) ->
                (state.compositionType as? CreatorBriefCompositionType.Clip)?.let {
                    it.videoOrientation = clipPosition.videoOrientation
                }
            }
    }

    /**
     * A new listener is built on each call, so every bind has its own one-shot flag and the
     * blurred image follows the latest loaded media.
     */
    private fun getBlurredBackgroundListener(): RequestListener<Drawable>? {
        // Only produce a blurred background when video creation is enabled.
        return if (storiesEligibilityProvider.createVideoEnabled()) {
            BlurredBackgroundListener(assetCacheHelper, blurredBackgroundDataUpdater)
        } else null
    }

    private fun setClipChooserFragmentResultListener() {
        // The result key and the bundle key below must match the ones the clip chooser panel uses,
        // or selections are silently ignored.
        fragmentActivity.supportFragmentManager.setFragmentResultListener(
            "ClipChooserPanelFragmentResultKey",
            fragmentActivity
        ) { _, bundle ->
            getSelectedClipAndAsset(bundle)?.let {
                tracker.trackBackgroundClipSelected()
                // fillClip is true only when hasExpandedClip() returns true; false and null both
                // give false.
                compositionTypeRepository.pushUpdate(
                    CreatorBriefCompositionType.Clip(
                        clipModel = it.clipModel,
                        clipAsset = it.clipAsset,
                        fillClip = aggregateStateRepository.hasExpandedClip() == true
                    )
                )
            }
        }
    }

    private fun getSelectedClipAndAsset(bundle: Bundle): ClipAndAsset? {
        // API 33 added the typed getParcelable overload; older versions use the untyped one. A
        // missing entry yields null and the result is dropped.
        return if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("ClipChooserPanelSelectedClipKey", ClipAndAsset::class.java)
        } else {
            bundle.getParcelable("ClipChooserPanelSelectedClipKey")
        }
    }

    private class BlurredBackgroundListener(
        private val assetCacheHelper: AssetCacheHelper,
        private val blurredBackgroundDataUpdater: DataUpdater<Optional<Uri>>
    ) : RequestListener<Drawable> {

        /**
         * getAndSet(false) returns true only on the first call, so at most one drawable per
         * listener is saved even if Glide reports several ready resources, including from
         * different threads.
         */
        private val isFirstResourceReady = AtomicBoolean(true)

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves Glide's normal failure handling in place.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (isFirstResourceReady.getAndSet(false)) {
                // The cached file is nullable; only a saved file is turned into a file Uri.
                val uri = resource.run {
                    assetCacheHelper.saveCroppedAndScaledDrawable(
                        this,
                        ImageFileConfig.JPEG
                    )
                }?.run {
                    Uri.fromFile(this)
                }
                // A drawable that can't be saved yields an empty Optional.
                blurredBackgroundDataUpdater.pushUpdate(Optional.of(uri))
            }
            // Returning false lets Glide still deliver the drawable to its target, so the
            // on-screen image is unaffected by the caching.
            return false
        }
    }

}
