/*
 * Draws one story as stacked layers: a background (either a plain image in baseContentImage or a
 * darkened, blurred thumbnail in blurBackground) with emote, text and mention-sticker images added
 * above it in a frame container, ordered by zIndex. Before any image request starts, render
 * collects every expected image URL into pendingAssets. Each request's listener removes its URL on
 * success or failure, and when the set is empty AssetsLoaded is pushed; LoadingAssets is pushed
 * when the set goes from empty to one entry. Rendering waits for the root to have a non-zero
 * width, because emote sizes and positions are computed from the container's measured size.
 * performFinalLoadCheck inspects the views directly and reports either a timeout or a finished
 * load.
 */
package tv.twitch.android.feature.stories.theatre.composition

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnDetach
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.feature.stories.theatre.clipplayer.StoriesTheatreClipPlayerViewDelegate
import tv.twitch.android.feature.stories.theatre.databinding.StoriesTheatreCompositionBinding
import tv.twitch.android.feature.stories.theatre.loading.StoryLoadingViewDelegate
import tv.twitch.android.feature.stories.theatre.videoplayer.StoriesTheatreVideoPlayerViewDelegate
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefInteractiveItemData
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StoriesTheatreCompositionViewDelegate(
    private val viewBinding: StoriesTheatreCompositionBinding,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    transitionHelper: TransitionHelper,
) : RxViewDelegate<StoriesTheatreCompositionPresenter.State, StoriesTheatreCompositionViewDelegate.Event>(viewBinding.root) {

    /**
     * Glide target returned by the latest blurred background load, kept so the request can be
     * cleared when the background view detaches.
     */
    private var blurImageViewHolder: ViewTarget<ImageView, Drawable>? = null
    /**
     * State held back while the root still has zero width; non-null exactly while layoutListener
     * is meant to be registered.
     */
    private var pendingState: StoriesTheatreCompositionPresenter.State? = null
    /**
     * URLs of images still loading for the current story. Because it is a set, two layers with the
     * same URL are tracked as one entry.
     */
    private val pendingAssets = mutableSetOf<String>()
    /**
     * Id of the story most recently rendered with a laid-out root.
     */
    private var storyId: String = ""

    /**
     * Load progress events pushed to the presenter: loading started, all tracked images finished,
     * or images still missing at the final check.
     */
    sealed class Event : ViewDelegateEvent {
        object LoadingAssets : Event()
        object AssetsLoaded : Event()
        object AssetsLoadTimeout : Event()
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // re-render once the layout is ready
        pendingState?.let { render(it) }
    }

    // Darkens and blurs the background image.
    private val backgroundMultiTransformation = MultiTransformation(
        ColorFilterTransformation(ContextCompat.getColor(context, R.color.opac_b_9)),
        BlurTransformation(16, 3),
    )

    /**
     * Clip, video and loading delegates wrap child containers of the same binding and are exposed
     * through the getters below so other code can drive them.
     */
    private val clipPlayerViewDelegate: StoriesTheatreClipPlayerViewDelegate =
        StoriesTheatreClipPlayerViewDelegate(viewBinding.clipPlayerContainer, transitionHelper)

    private val videoPlayerViewDelegate: StoriesTheatreVideoPlayerViewDelegate =
        StoriesTheatreVideoPlayerViewDelegate(viewBinding.videoPlayerContainer, transitionHelper)

    private val storyLoadingViewDelegate: StoryLoadingViewDelegate =
        StoryLoadingViewDelegate(viewBinding.loadingView)

    init {
        with(viewBinding.blurBackground) {
            when {
                // The detach lambda reads blurImageViewHolder when it runs, not when it is
                // registered, so it clears whichever blur request is current at detach time.
                !ViewCompat.isAttachedToWindow(this) ->
                    Glide.with(this@StoriesTheatreCompositionViewDelegate.context).clear(blurImageViewHolder)
                else -> this.doOnDetach {
                    Glide.with(this@StoriesTheatreCompositionViewDelegate.context).clear(blurImageViewHolder)
                }
            }
        }
    }

    fun getVideoPlayerViewDelegate() = videoPlayerViewDelegate

    fun getClipPlayerViewDelegate() = clipPlayerViewDelegate

    fun getStoryLoadingViewDelegate(): StoryLoadingViewDelegate {
        return storyLoadingViewDelegate
    }

    /**
     * A state without a story clears everything and cancels any deferred render. A state arriving
     * before layout (width 0) is stored and replayed by layoutListener. Example: the first render
     * has width 0, so the state is stored; the layout pass calls render again with width 1080,
     * which removes the listener and builds the layers.
     */
    override fun render(state: StoriesTheatreCompositionPresenter.State) {
        state.story ?: run {
            pendingState = null
            viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            clearLayers()
            return
        }

        if (viewBinding.root.width == 0) {
            pendingState = state
            viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            return
        } else {
            // Only unregister when a deferred render was pending, so the listener is removed once
            // per deferral.
            pendingState?.let {
                pendingState = null
                viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }

        storyId = state.story.id

        applyState(state)

        // A story without static assets gets no load callbacks, so check right away.
        checkIfAssetsLoaded()
    }

    /**
     * Counts assets that still have no drawable and reports either a load timeout
     * or a completed load.
     */
    fun performFinalLoadCheck() {
        // Counts images that still have no drawable at the moment of the check, no matter what
        // pendingAssets currently holds.
        var assetCount = 0
        with(viewBinding.contentLayersContainer) {
            for (i in 0 until childCount) {
                // Only NetworkImageWidget children are inspected; each one without a drawable
                // counts as one missing asset.
                if ((getChildAt(i) as? NetworkImageWidget)?.let { it.drawable == null } == true) {
                    assetCount++
                }
            }
        }

        with(viewBinding.blurBackground) {
            // The blurred background only counts when it is shown, so a Video story's hidden blur
            // view never causes a timeout.
            if (visibility == View.VISIBLE && viewBinding.blurBackground.imageUrl != null && viewBinding.blurBackground.drawable == null) {
                assetCount++
            }
        }

        if (viewBinding.baseContentImage.imageUrl != null && viewBinding.baseContentImage.drawable == null) {
            assetCount++
        }

        // A single missing image is enough to report a timeout. pendingAssets is left unchanged,
        // so a later load callback can still push AssetsLoaded.
        if (assetCount > 0) {
            pushEvent(Event.AssetsLoadTimeout)
        } else {
            pushEvent(Event.AssetsLoaded)
        }
    }

    /**
     * Clearing first keeps views and pending URLs from the previous story out of the new one.
     */
    private fun applyState(state: StoriesTheatreCompositionPresenter.State) {
        clearLayers()
        setLayers(state)
    }

    /**
     * Resets both background views and removes every interactive layer view along with the tracked
     * URLs.
     */
    private fun clearLayers() {
        pendingAssets.clear()
        viewBinding.baseContentImage.setImageURL(null)
        viewBinding.blurBackground.setImageURL(null)
        viewBinding.contentLayersContainer.removeAllViews()
    }

    private fun setLayers(state: StoriesTheatreCompositionPresenter.State) {
        // We must populate pending assets before making any other calls to ensure that any fast loads
        // don't trigger the `AssetsLoaded` event prematurely before all layers have been added.
        populateExpectedPendingAssets(state)
        setBackground(state)
        addInteractiveLayers(state)
    }

    /**
     * Chooses the background URL exactly as setBackground does. The entries must match the URLs
     * later given to createImageListener, or a finished load would never empty the set.
     */
    private fun populateExpectedPendingAssets(state: StoriesTheatreCompositionPresenter.State) {
        state.story?.let { storyData ->
            val backgroundAssetUrl = if (storyData.flattenedAsset.isEmpty()) {
                // Color, Image and TwitchImage contribute their own asset URL; Clip and Video
                // contribute a thumbnail for the blurred background.
                when (val baseLayer = storyData.baseLayer) {
                    is CreatorBriefBaseLayerData.Color -> baseLayer.assetUrl
                    is CreatorBriefBaseLayerData.Image -> baseLayer.assetUrl
                    is CreatorBriefBaseLayerData.TwitchImage -> baseLayer.assetUrl
                    is CreatorBriefBaseLayerData.Clip -> baseLayer.clipAsset.thumbnailUrl
                    CreatorBriefBaseLayerData.Video -> storyData.thumbnailUrl
                }
            } else {
                // A non-empty flattenedAsset always switches to the story thumbnail, whatever the
                // base layer is.
                storyData.thumbnailUrl
            }

            // A null background URL adds nothing, which matches setBlurBackground attaching no
            // listener for a null URL.
            backgroundAssetUrl?.let {
                addPendingAsset(it)
            }
        }

        state.story?.interactiveLayers
            ?.sortedBy { it.placement.zIndex }
            ?.forEach { interactiveItem ->
                when (interactiveItem) {
                    is CreatorBriefInteractiveItemData.Emote -> {
                        // Built with the same context, emote id and scale as addEmoteLayer, so
                        // both produce the same URL string and the set entry can be removed.
                        addPendingAsset(
                            animatedEmotesUrlUtil.getEmoteUrl(
                                context,
                                interactiveItem.emoteId,
                                Constants.EMOTE_SCALE_LARGE
                            )
                        )
                    }
                    is CreatorBriefInteractiveItemData.Text -> {
                        addPendingAsset(interactiveItem.assetUrl)
                    }
                    is CreatorBriefInteractiveItemData.MentionSticker -> {
                        addPendingAsset(interactiveItem.assetUrl)
                    }
                }
            }
    }

    /**
     * Static base layers load into baseContentImage with a completion listener. Video, Clip and
     * flattened stories start a blurred thumbnail load instead, and the when yields null so
     * baseContentImage stays empty.
     */
    private fun setBackground(state: StoriesTheatreCompositionPresenter.State) {
        state.story?.let { storyData ->
            val backgroundAssetUrl = if (storyData.flattenedAsset.isEmpty()) {
                when (val baseLayer = storyData.baseLayer) {
                    is CreatorBriefBaseLayerData.Color -> {
                        baseLayer.assetUrl
                    }
                    is CreatorBriefBaseLayerData.Image -> {
                        baseLayer.assetUrl
                    }
                    CreatorBriefBaseLayerData.Video -> {
                        setBlurBackground(storyData.thumbnailUrl)
                        null
                    }
                    is CreatorBriefBaseLayerData.Clip -> {
                        setBlurBackground(baseLayer.clipAsset.thumbnailUrl)
                        null
                    }
                    is CreatorBriefBaseLayerData.TwitchImage -> {
                        baseLayer.assetUrl
                    }
                }
            } else {
                setBlurBackground(storyData.thumbnailUrl)
                null
            }

            // The blur view is visible only for Clip or flattened stories. For Video the thumbnail
            // load still runs and reports completion, but the view stays hidden.
            viewBinding.blurBackground.visibilityForBoolean(
                storyData.baseLayer is CreatorBriefBaseLayerData.Clip || storyData.flattenedAsset.isNotEmpty()
            )

            backgroundAssetUrl?.let {
                viewBinding.baseContentImage.setImageURL(
                    imageUrl = it,
                    cacheRefreshFrequency = NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT,
                    listener = createImageListener(it)
                )
            }
        }
    }

    private fun setBlurBackground(assetUrl: String?) {
        // Applies the darkening color filter followed by the blur. The cache signature varies with
        // the short refresh frequency, and the listener is attached only when the URL is non-null.
        blurImageViewHolder = Glide.with(context)
            .load(assetUrl)
            .apply(RequestOptions.bitmapTransform(backgroundMultiTransformation))
            .addListener(assetUrl?.let { createImageListener(it) })
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .signature(GlideHelper.createDefaultCacheSignature(NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT))
            .into(viewBinding.blurBackground)
    }

    /**
     * Layers are added in ascending zIndex. A FrameLayout draws later children on top, so the
     * highest zIndex appears in front.
     */
    private fun addInteractiveLayers(state: StoriesTheatreCompositionPresenter.State) {
        state.story?.interactiveLayers
            ?.sortedBy { it.placement.zIndex }
            ?.forEach { interactiveItem ->
                when (interactiveItem) {
                    is CreatorBriefInteractiveItemData.Emote -> addEmoteLayer(interactiveItem)
                    is CreatorBriefInteractiveItemData.Text -> addTextLayer(interactiveItem)
                    is CreatorBriefInteractiveItemData.MentionSticker -> addMentionStickerLayer(interactiveItem)
                }
            }
    }

    /**
     * Example: container 1000×1600, scale 1.5 gives a size of 1000 × 0.2 × 1.5 = 300 px. positionX
     * 0.5 gives a left margin of 500 − 150 = 350, and positionY 0.25 gives a top margin of 400 −
     * 150 = 250, so positions mark the emote's center as fractions of the container.
     */
    private fun addEmoteLayer(interactiveItem: CreatorBriefInteractiveItemData.Emote) {
        val emoteView = NetworkImageWidget(context)
        val emoteSize = (
            viewBinding.contentLayersContainer.width * Constants.EMOTE_WIDTH_PERCENT * interactiveItem.placement.scale
            ).toInt()
        // emoteSize / 2 is integer division, so an odd size loses half a pixel before the
        // subtraction.
        val marginLeft = interactiveItem.placement.positionX * viewBinding.contentLayersContainer.width - (emoteSize / 2)
        val marginTop = interactiveItem.placement.positionY * viewBinding.contentLayersContainer.height - (emoteSize / 2)
        emoteView.layoutParams = FrameLayout.LayoutParams(
            emoteSize, emoteSize
        ).apply {
            leftMargin = marginLeft.toInt()
            topMargin = marginTop.toInt()
        }.also {
            // Rotation is applied to the view around its default pivot, the view's center.
            emoteView.rotation = interactiveItem.placement.rotation
        }

        val emoteUrl = animatedEmotesUrlUtil.getEmoteUrl(context, interactiveItem.emoteId, Constants.EMOTE_SCALE_LARGE)
        emoteView.setImageURL(
            emoteUrl,
            createImageListener(emoteUrl),
            NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT
        )
        viewBinding.contentLayersContainer.addView(emoteView)
    }

    private fun addTextLayer(interactiveItem: CreatorBriefInteractiveItemData.Text) {
        // Text and mention-sticker images fill the whole container, so any placement has to be
        // part of the image itself.
        val textView = NetworkImageWidget(context)
        textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textView.setImageURL(
            interactiveItem.assetUrl,
            createImageListener(interactiveItem.assetUrl),
            NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT
        )
        viewBinding.contentLayersContainer.addView(textView)
    }

    private fun addMentionStickerLayer(interactiveItem: CreatorBriefInteractiveItemData.MentionSticker) {
        val mentionStickerView = NetworkImageWidget(context)
        mentionStickerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mentionStickerView.setImageURL(
            interactiveItem.assetUrl,
            createImageListener(interactiveItem.assetUrl),
            NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT
        )
        viewBinding.contentLayersContainer.addView(mentionStickerView)
    }

    /**
     * Success and failure both remove the URL, so a broken image still lets AssetsLoaded fire.
     * Returning false lets Glide go on and deliver the result to its target as usual.
     */
    private fun createImageListener(url: String): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                handleAssetLoadComplete()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                handleAssetLoadComplete()
                return false
            }

            private fun handleAssetLoadComplete() {
                removePendingAsset(url)
            }
        }
    }

    private fun addPendingAsset(url: String) {
        // Re-adding a URL that is already tracked leaves the size unchanged, so LoadingAssets is
        // pushed only once per loading round.
        pendingAssets.add(url)
        // if adding an asset and there was no previous pending assets, that means we're starting to
        // wait for assets to load, as a result, we should push an event indicating we're starting to
        // load assets.
        if (pendingAssets.size == 1) {
            pushEvent(Event.LoadingAssets)
        }
    }

    private fun removePendingAsset(url: String) {
        pendingAssets.remove(url)
        checkIfAssetsLoaded()
    }

    /**
     * Pushes AssetsLoaded every time it runs while the set is empty, so the event can repeat: once
     * from render and again from later callbacks.
     */
    private fun checkIfAssetsLoaded() {
        if (pendingAssets.isEmpty()) {
            pushEvent(Event.AssetsLoaded)
        }
    }

    companion object {
        private object Constants {
            /**
             * Emote edge length as a fraction of the container width, before the layer's own scale
             * is applied.
             */
            const val EMOTE_WIDTH_PERCENT = 0.2f
            /**
             * Scale passed to getEmoteUrl; the same value is used in both places that build emote
             * URLs.
             */
            const val EMOTE_SCALE_LARGE = 3f
        }
    }
}
