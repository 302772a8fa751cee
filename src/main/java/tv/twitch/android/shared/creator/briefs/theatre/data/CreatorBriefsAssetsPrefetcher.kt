/*
 * Warms the image cache for a creator brief's visual assets before the brief is shown, but only
 * for users in the on group of a binary experiment. prefetchAssetsForBrief checks the experiment
 * once. It then gathers the thumbnail URL, the base layer's URL and one URL per interactive layer.
 * Every URL goes through prefetchUrl, which skips nulls and passes the rest to
 * GlideHelper.preloadMedia with the short cache refresh setting. Nothing is returned or stored.
 */
package tv.twitch.android.shared.creator.briefs.theatre.data

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefBaseLayerData
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefInteractiveItemData
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class CreatorBriefsAssetsPrefetcher @Inject constructor(
    private val context: Context,
    private val glideHelper: GlideHelper,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val experimentHelper: ExperimentHelper
) {
    fun prefetchAssetsForBrief(brief: CreatorBrief) {
        // When the user is not in the on group, no URL is requested at all, so callers can invoke
        // this for every brief without checking the experiment themselves.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_STORIES_ASSETS_PRELOADING)) {
            prefetchPreviewImage(brief)
            prefetchAssetsForBaseLayer(brief)
            prefetchAssetsForLayers(brief)
        }
    }

    private fun prefetchPreviewImage(brief: CreatorBrief) {
        prefetchUrl(brief.thumbnailUrl)
    }

    private fun prefetchAssetsForBaseLayer(brief: CreatorBrief) {
        // Each base layer type yields at most one URL; a Clip contributes its default asset's
        // thumbnail rather than the clip itself, and Video is matched as a single object with no
        // URL, so it adds nothing.
        when (val baseLayer = brief.baseLayer) {
            is CreatorBriefBaseLayerData.Color -> prefetchUrl(baseLayer.assetUrl)
            is CreatorBriefBaseLayerData.Image -> prefetchUrl(baseLayer.assetUrl)
            is CreatorBriefBaseLayerData.TwitchImage -> prefetchUrl(baseLayer.assetUrl)
            CreatorBriefBaseLayerData.Video -> {
                // Nothing is prefetched for video base layers
            }
            is CreatorBriefBaseLayerData.Clip -> prefetchUrl(baseLayer.clipModel.defaultAsset.thumbnailUrl)
        }
    }

    private fun prefetchAssetsForLayers(brief: CreatorBrief) {
        // Each interactive layer contributes one URL; emotes carry only an ID, so their URL is
        // built from it with a scale argument of 3f. An empty layer list prefetches nothing.
        brief.interactiveLayers.forEach { layer ->
            when (layer) {
                is CreatorBriefInteractiveItemData.Emote -> prefetchUrl(animatedEmotesUrlUtil.getEmoteUrl(context, layer.emoteId, 3f))
                is CreatorBriefInteractiveItemData.MentionSticker -> prefetchUrl(layer.assetUrl)
                is CreatorBriefInteractiveItemData.Text -> prefetchUrl(layer.assetUrl)
            }
        }
    }

    /**
     * Null URLs are skipped here, so optional assets such as a missing thumbnail never reach the
     * loader.
     */
    private fun prefetchUrl(url: String?) {
        url?.let {
            GlideHelper.preloadMedia(context, it, NetworkImageWidget.CACHE_REFRESH_FREQUENCY_SHORT)
        }
    }
}
