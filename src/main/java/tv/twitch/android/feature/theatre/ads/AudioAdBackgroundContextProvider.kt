package tv.twitch.android.feature.theatre.ads

import android.os.Bundle
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ad.context.activeMultiAdFormat
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AudioAdsContext

/**
 * Keeps the last commercial id and the audio ads context sent to the background,
 * so they can be handed over together as a bundle.
 * SEE: @LastCommercialIdProvider for more info.
 */
class AudioAdBackgroundContextProvider @Inject constructor(
    @Named private val adsEventFlowable: Flowable<AdEvent>,
    private val adSessionContextProvider: AdSessionContextProvider,
) : BasePresenter() {

    private var audioAdsContext: AudioAdsContext? = null
    private var lastCommercialId: String? = null

    init {
        // Runs from construction, so the id is tracked even before listenForContextUpdates is
        // called. A null id is stored too, replacing the previous one.
        adSessionContextProvider.getActiveAdSessionContext()
            .activeMultiAdFormat()
            .map { multiFormat -> multiFormat.adSessionContext.commercialId.orEmpty() }
            .distinctUntilChanged()
            .directSubscribe {
                lastCommercialId = it
            }
    }

    /**
     * Bundles the latest audio ads context and commercial id; the context is cleared once read.
     */
    fun getAudioAdsRelatedBundle() = Bundle().apply {
        putParcelable("parcelableAudioAdsContext", audioAdsContext)
        putString("lastCommercialId", lastCommercialId)
        // The context is one-shot: a second call before the next SendToBackground event bundles a
        // null context. The commercial id is kept.
        audioAdsContext = null // not to send this again
    }

    /**
     * Until this is called, no SendToBackground event updates the stored context.
     */
    fun listenForContextUpdates() {
        adsEventFlowable
            .ofType(AdEvent.AudioAd.SendToBackground::class.java)
            .directSubscribe {
                audioAdsContext = it.audioAdsContext
            }
    }
}
