/*
 * Turns the hype train event stream and the community highlight layout state into one stream of
 * display styles for the hype train banner. The event source is picked once, when the instance is
 * built, from an experiment flag. dataObserver pairs that source's latest event with the latest
 * highlight state, so no style is emitted until both sources have produced a value. Each pair maps
 * to one of eight styles: the layout picks the compact or default family, and within that family
 * the all-time-high state outranks the golden flag.
 */
package tv.twitch.android.shared.hypetrain

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProvider
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProviderV2
import tv.twitch.android.shared.hypetrain.data.IHypeTrainEventProvider
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent

/**
 * Implements DataProvider, so consumers get styles by subscribing to dataObserver.
 */
class HypeTrainStyleProvider @Inject constructor(
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    eventProviderV1: HypeTrainEventProvider,
    eventProviderV2: HypeTrainEventProviderV2,
    experimentHelper: ExperimentHelper,
) : DataProvider<HypeTrainStyle> {

    /**
     * Read only once, at construction; if the experiment group changes later, this instance keeps
     * the source it started with.
     */
    private val eventProvider: IHypeTrainEventProvider =
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
            eventProviderV2
        } else {
            eventProviderV1
        }

    /**
     * Each call builds a new combined chain over the same two sources.
     */
    override fun dataObserver(): Flowable<HypeTrainStyle> {
        return communityHighlightStyleProvider()
    }

    private fun communityHighlightStyleProvider(): Flowable<HypeTrainStyle> {
        // combineLatest runs the mapping again whenever either source emits, pairing the new value
        // with the other source's last one. distinctUntilChanged then drops repeats, so a progress
        // update that maps to the same style emits nothing downstream.
        return Flowable.combineLatest(
            eventProvider.hypeTrainEventObserver,
            communityHighlightUpdater.highlightStateObserver(),
            { hypeTrainEvent: HypeTrainEvent, communityHighlight: CommunityHighlightState ->
                val isGoldenKappaTrain =
                    ((hypeTrainEvent is HypeTrainEvent.Approaching &&
                            hypeTrainEvent.approaching.isGoldenKappaTrain) ||
                            (hypeTrainEvent is HypeTrainEvent.Ongoing &&
                                    hypeTrainEvent.execution.isGoldenKappaTrain))

                // The golden flag is true only for an Approaching or Ongoing event whose payload
                // sets it. The all-time-high state is read only from Ongoing events, so an
                // Approaching train always counts as NONE here.
                val allTimeHighState =
                    if (hypeTrainEvent is HypeTrainEvent.Ongoing) {
                        hypeTrainEvent.execution.progress.allTimeHighState
                    } else {
                        HypeTrainAllTimeHighState.NONE
                    }

                // Any highlight state other than Compact falls to the default family. Example: an
                // Ongoing golden train that has reached the all-time high, under a Compact layout,
                // yields COMPACT_ALL_TIME_HIGH and not COMPACT_GOLDEN, because the branches are
                // checked in order.
                if (communityHighlight is CommunityHighlightState.Compact) {
                    when {
                        allTimeHighState == HypeTrainAllTimeHighState.APPROACHING -> {
                            HypeTrainStyle.COMPACT_ALL_TIME_HIGH_APPROACHING
                        }
                        allTimeHighState == HypeTrainAllTimeHighState.REACHED -> {
                            HypeTrainStyle.COMPACT_ALL_TIME_HIGH
                        }
                        isGoldenKappaTrain -> {
                            HypeTrainStyle.COMPACT_GOLDEN
                        }
                        else -> {
                            HypeTrainStyle.COMPACT
                        }
                    }
                } else {
                    when {
                        allTimeHighState == HypeTrainAllTimeHighState.APPROACHING -> {
                            HypeTrainStyle.DEFAULT_ALL_TIME_HIGH_APPROACHING
                        }
                        allTimeHighState == HypeTrainAllTimeHighState.REACHED -> {
                            HypeTrainStyle.DEFAULT_ALL_TIME_HIGH
                        }
                        isGoldenKappaTrain -> {
                            HypeTrainStyle.DEFAULT_GOLDEN
                        }
                        else -> {
                            HypeTrainStyle.DEFAULT
                        }
                    }
                }
            })
            .distinctUntilChanged()
    }
}
