/*
 * Plays a bundled audio ad pod for debugging. It runs only when the audio ads experiment is in its
 * on group, the show_audio_ad debug preference is true and the build has debug config enabled. It
 * then reads a raw VAST XML resource, parses it, converts the result to an audio ad model and
 * hands the pod to the foreground audio ads presenter with fixed metadata values. Nothing happens
 * if any condition is false or if the conversion yields something other than an audio result.
 */
package tv.twitch.android.feature.foreground.audio.ads

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.foreground.audio.ads.foreground.AudioAdsForegroundPresenter
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ad.vast.parser.pub.VastConverter
import tv.twitch.android.shared.ad.vast.parser.pub.VastParser
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.util.FileUtil

class AudioAdsDebugPresenter @Inject constructor(
    @Named("debug_ads_shared_prefs") private val debugPreferences: SharedPreferences,
    private val experimentHelper: ExperimentHelper,
    private val audioAdsForegroundPresenter: AudioAdsForegroundPresenter,
    private val context: Context,
    private val vastParser: VastParser,
    private val vastConverter: VastConverter
): BasePresenter() {

    /**
     * Computed on each access, so the experiment group is checked at the moment of every call
     * rather than once at construction.
     */
    private val isExperimentActive: Boolean
        get() = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.AUDIO_ADS)

    fun showDebugAudioAd() {
        if (isExperimentActive) {
            if (debugPreferences.getBoolean("show_audio_ad", false)) {
                if (BuildConfigUtil.isDebugConfigEnabled()) {
                    val inputStream = context.resources.openRawResource(R.raw.audio_ad_pod)
                    // The whole resource is read into a string first, so the stream can be closed
                    // before parsing begins.
                    val audioAdXml = with(FileUtil) { inputStream.readToString() }
                    inputStream.close()
                    // The conversion and the ad start run inside the callback passed to
                    // directSubscribe, once the parsed result arrives.
                    vastParser.parseVast(audioAdXml).directSubscribe {
                        val vastModel = vastConverter.convertToAudioAdVastModel(it)
                        // Any other converted result is ignored and no ad is started.
                        if (vastModel is VastConvertedResult.AudioVast) {
                            audioAdsForegroundPresenter.startAudioAds(
                                audioAdsPod = vastModel.audioAdsPod, multiAdFormatMetadata = MultiAdFormatMetadata(
                                    durationSeconds = 30, // For debugging purposes ad is assumed to be 30 seconds long
                                    commercialId = "commercialId",
                                    adSessionId = "adSessionId",
                                    radsToken = "radsToken",
                                    decision = "decision",
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
