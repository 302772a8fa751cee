/*
 * Maps experiment group strings from the injected helper onto the gift-subs, subs and
 * standard-gifting variant enums, then turns each variant into an on/off flag. Each group lookup
 * scans the enum values for one whose value equals the helper's group string and falls back to
 * CONTROL when none match, so an unknown group reads as disabled. Every answer is read fresh from
 * the helper on each call; nothing is cached.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.MeowGiftSubsExperimentVariants
import tv.twitch.android.provider.experiments.helpers.MeowStandardGiftingExperimentVariants
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperimentVariants

class MeowSubsExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : MeowSubsExperiment {

    /**
     * Short-circuits, so when the subs experiment is on, the gift-subs group is not read at all.
     */
    override fun meowSubsOrGiftSubsEnabled(): Boolean {
        return meowSubsEnabled() || meowGiftSubsEnabled()
    }

    override fun meowGiftSubsEnabled(): Boolean {
        // The when has no else branch, so adding a variant to the enum stops this from compiling
        // until the new variant is mapped.
        return when (meowGiftSubsExperimentGroup()) {
            MeowGiftSubsExperimentVariants.CONTROL -> false
            MeowGiftSubsExperimentVariants.HALF_SCREEN -> true
            MeowGiftSubsExperimentVariants.FULL_SCREEN -> true
        }
    }

    override fun meowGiftSubsExperimentGroup(): MeowGiftSubsExperimentVariants {
        // The helper is asked for the group inside the predicate, so it is queried once per enum
        // value tried until a match is found; with no match, for example an empty or unexpected
        // group string, CONTROL is returned.
        return MeowGiftSubsExperimentVariants.values().firstOrNull {
            it.value == experimentHelper.getGroupForExperiment(Experiment.MEOW_GIFT_SUBS)
        } ?: MeowGiftSubsExperimentVariants.CONTROL
    }

    override fun meowSubsEnabled(): Boolean {
        return when (meowSubsExperimentGroup()) {
            MeowSubsExperimentVariants.CONTROL -> false
            MeowSubsExperimentVariants.HALF_SCREEN -> true
            MeowSubsExperimentVariants.FULL_SCREEN -> true
        }
    }

    /**
     * CONTROL is the only variant that disables standard gifting; ACTIVE_DEVELOPMENT enables it.
     */
    override fun meowStandardGiftingEnabled(): Boolean =
        when (meowStandardGiftingExperimentGroup()) {
            MeowStandardGiftingExperimentVariants.CONTROL -> false
            MeowStandardGiftingExperimentVariants.ACTIVE_DEVELOPMENT -> true
        }

    override fun meowSubsExperimentGroup(): MeowSubsExperimentVariants {
        return MeowSubsExperimentVariants.values().firstOrNull {
            it.value == experimentHelper.getGroupForExperiment(Experiment.MEOW_SUBS)
        } ?: MeowSubsExperimentVariants.CONTROL
    }

    /**
     * Not an interface override, and it reads the MEOW_SINGLE_GIFTING experiment; an unmatched
     * group falls back to CONTROL as the other lookups do.
     */
    fun meowStandardGiftingExperimentGroup(): MeowStandardGiftingExperimentVariants {
        return MeowStandardGiftingExperimentVariants.values()
            .firstOrNull { it.value == experimentHelper.getGroupForExperiment(Experiment.MEOW_SINGLE_GIFTING) }
            ?: MeowStandardGiftingExperimentVariants.CONTROL
    }

    /**
     * A plain binary check, independent of the gift-subs variant above.
     */
    override fun allowAnimations(): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MEOW_GIFT_SUBS_USE_ANIMATIONS)
    }
}
