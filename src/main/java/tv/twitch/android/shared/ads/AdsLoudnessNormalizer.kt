package tv.twitch.android.shared.ads

import javax.inject.Inject
import kotlin.math.exp
import kotlin.math.ln
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.pub.IAdsLoudnessNormalizer
import tv.twitch.android.shared.player.presenters.PlayerAudioLevelProvider

class AdsLoudnessNormalizer @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : IAdsLoudnessNormalizer {
    companion object {
        // Parameters for the loudness model which tries to predict the loudness for a particular system audio level setting
        // Defined as (biasLoudness = slope*log(audioLevel) + intercept).
        private const val AUDIO_LEVEL_LOG_SLOPE = 8.6901
        private const val AUDIO_LEVEL_LOG_INTERCEPT = -0.0029

        private const val TARGET_COMBINED_LOUDNESS_AUDIO_AD = -14f
        private const val TARGET_COMBINED_LOUDNESS_VIDEO_AD = -10.98f
    }

    var audioLevelProvider: PlayerAudioLevelProvider? = null

    /**
     * Returns null when the level is zero or unknown, loudness is unknown, the format is not
     * standard audio or video, or the experiment is off.
     */
    override fun getNormalizedAudioLevel(adFormat: MultiAdFormat): Float? {
        // The current OS audio level (a function of the user's volume preference)
        val systemAudioLevel = audioLevelProvider?.audioLevel
        // The loudness reported by the audio level provider
        val baselineLevel = audioLevelProvider?.loudness
        // The target loudness for each ad format; other formats are not normalized
        val gain = when (adFormat) {
            MultiAdFormat.StandardVideo -> TARGET_COMBINED_LOUDNESS_VIDEO_AD
            MultiAdFormat.StandardAudio -> TARGET_COMBINED_LOUDNESS_AUDIO_AD
            else -> null
        }

        // A zero level is excluded because ln(0) is negative infinity; these null checks also let
        // the later math treat the values as non-null.
        val normalizationEnabled =
            (systemAudioLevel != null) && (systemAudioLevel != 0f) && (baselineLevel != null)
                    && (gain != null) && experimentHelper.isInOnGroupForBinaryExperiment(
                Experiment.VIDEO_ADS_LOUDNESS_NORMALIZATION
            )

        if (!normalizationEnabled) {
            return null
        }

        // The estimated loudness for this audio level setting
        val biasLoudness: Double =
            AUDIO_LEVEL_LOG_SLOPE * ln(systemAudioLevel.toDouble()).toFloat() + AUDIO_LEVEL_LOG_INTERCEPT
        // The estimated loudness shifted by the difference between the reported loudness and the target
        val measuredLoudness: Double = biasLoudness + (baselineLevel - gain)
        // The loudness with the model intercept removed
        val attenuationDb = measuredLoudness - AUDIO_LEVEL_LOG_INTERCEPT

        // Convert the loudness from dB to a linear amplitude ratio, capped at 1
        val amplitudeRatio = exp(attenuationDb / AUDIO_LEVEL_LOG_SLOPE).toFloat()

        // The intercept cancels, so the ratio is level × exp((loudness − target)/slope); for level
        // 0.5, loudness −14 and a video ad, 0.5 × exp(−3.02/8.6901) ≈ 0.35. Loudness above the
        // target can push it past 1, hence the cap.
        return amplitudeRatio.coerceAtMost(1f)
    }
}
