/*
 * On/off queries for meow subs and gifting, each experiment's variant group as its own type, and
 * whether animations are allowed.
 */
package tv.twitch.android.provider.experiments.helpers

interface MeowSubsExperiment {
    fun meowSubsOrGiftSubsEnabled(): Boolean

    fun meowGiftSubsEnabled(): Boolean

    fun meowGiftSubsExperimentGroup(): MeowGiftSubsExperimentVariants

    fun meowSubsEnabled(): Boolean

    fun meowStandardGiftingEnabled(): Boolean

    fun meowSubsExperimentGroup(): MeowSubsExperimentVariants

    fun allowAnimations(): Boolean
}
