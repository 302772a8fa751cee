package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastUpdatingRequirementsFragment
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryFragment
import tv.twitch.android.broadcast.onboarding.config.info.GameBroadcastInfoFragment
import tv.twitch.android.broadcast.onboarding.irl.PreBroadcastFragment
import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigFragment
import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressFragment
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityConfigFragment
import tv.twitch.android.broadcast.onboarding.selection.BroadcastSelectionFragment
import tv.twitch.android.broadcast.onboarding.setup.ineligibility.GameBroadcastStreamIneligibilityFragment
import tv.twitch.android.broadcast.onboarding.setup.permission.GameBroadcastPermissionsFragment
import tv.twitch.android.broadcast.onboarding.setup.twofactorauthrequired.GameBroadcastTwoFactorAuthRequiredFragment
import tv.twitch.android.broadcast.onboarding.streamtips.GameBroadcastStreamTipsFragment
import tv.twitch.android.feature.broadcast.irl.IrlBroadcastFragment

@Module
abstract class BroadcastActivityFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeBroadcastSelectionFragment(): BroadcastSelectionFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastCategoryFragment(): GameBroadcastCategoryFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastInfoFragment(): GameBroadcastInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastPermissionsFragment(): GameBroadcastPermissionsFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastStreamIneligibilityFragment(): GameBroadcastStreamIneligibilityFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastStreamTipsFragment(): GameBroadcastStreamTipsFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastTwoFactorAuthRequiredFragment(): GameBroadcastTwoFactorAuthRequiredFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastUpdatingRequirementsFragment(): GameBroadcastUpdatingRequirementsFragment

    @ContributesAndroidInjector
    abstract fun contributeIngestTestProgressFragment(): IngestTestProgressFragment

    @ContributesAndroidInjector
    abstract fun contributeIrlBroadcastFragment(): IrlBroadcastFragment

    @ContributesAndroidInjector
    abstract fun contributePreBroadcastFragment(): PreBroadcastFragment

    @ContributesAndroidInjector
    abstract fun contributeSimpleQualityConfigFragment(): SimpleQualityConfigFragment

    @ContributesAndroidInjector
    abstract fun contributesBroadcastQualityConfigFragment(): BroadcastQualityConfigFragment
}
