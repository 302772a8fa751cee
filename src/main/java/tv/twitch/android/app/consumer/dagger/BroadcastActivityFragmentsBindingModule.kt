/*
 * Registers a dagger-android injector for each broadcast activity screen and for the stream info
 * editor's dialogs. Each contributing method makes Dagger generate a subcomponent for that
 * fragment class, with the listed modules installed in it and the enclosing graph as its parent.
 * The included CategorySearchDialogFragmentsBindingModule adds its own injectors wherever this
 * module is installed. A fragment is injected through the factory bound for its exact class, so a
 * fragment class with no entry here cannot be injected through this graph.
 */
package tv.twitch.android.app.consumer.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.theatre.dagger.module.LiveChatSwitchesModule
import tv.twitch.android.feature.theatre.dagger.module.StandaloneLiveChatModule
import tv.twitch.android.shared.one.chat.dagger.OneChatDisabledModule
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.feature.broadcast.irl.IrlBroadcastFragment
import tv.twitch.android.feature.broadcast.irl.dagger.IrlBroadcastFragmentModule
import tv.twitch.android.feature.viewer.main.dagger.MainActivityDebugModule
import tv.twitch.android.shared.broadcast.ivs.sdk.dagger.IrlBroadcastSessionModule
import tv.twitch.android.broadcast.dagger.BroadcastQualityConfigFragmentModule
import tv.twitch.android.broadcast.dagger.GameBroadcastCategoryFragmentModule
import tv.twitch.android.broadcast.dagger.GameBroadcastStreamIneligibilityFragmentModule
import tv.twitch.android.broadcast.dagger.PreBroadcastFragmentModule
import tv.twitch.android.broadcast.dagger.GameBroadcastInfoFragmentModule
import tv.twitch.android.broadcast.dagger.IngestTestProgressFragmentModule
import tv.twitch.android.broadcast.dagger.SimpleQualityConfigFragmentModule
import tv.twitch.android.broadcast.onboarding.setup.phoneverificationrequired.GameBroadcastPhoneVerificationRequiredFragment
import tv.twitch.android.shared.creator.stream.info.StreamInfoFragment
import tv.twitch.android.shared.creator.stream.info.StreamInfoFragmentModule
import tv.twitch.android.shared.gamesearch.dagger.CategorySearchDialogFragmentsBindingModule
import tv.twitch.android.shared.language.picker.search.StreamLanguageSearchDialogFragment
import tv.twitch.android.shared.mature.content.tagselection.MatureTagSelectionDialogFragment
import tv.twitch.android.shared.tags.dagger.FreeformTagsSearchFragmentModule
import tv.twitch.android.shared.tags.dagger.SelectedTagsPresenterModule
import tv.twitch.android.shared.tags.dagger.TagSearchFragmentModule
import tv.twitch.android.shared.tags.freeform.FreeformTagsSearchFragment
import tv.twitch.android.shared.tags.search.TagSearchFragment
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

/**
 * The broadcast activity's screens, and the stream info editor with the dialogs it opens on the
 * activity (category, language, tags, mature content).
 */
@Module(includes = [CategorySearchDialogFragmentsBindingModule::class])
abstract class BroadcastActivityFragmentsBindingModule {
    /**
     * No modules are listed, so this fragment's subcomponent holds only what its parent graph
     * already binds.
     */
    @ContributesAndroidInjector
    abstract fun contributeBroadcastSelectionFragment(): BroadcastSelectionFragment

    /**
     * The category module's bindings exist only inside this fragment's subcomponent, not in the
     * activity graph or in sibling fragments.
     */
    @ContributesAndroidInjector(modules = [GameBroadcastCategoryFragmentModule::class])
    abstract fun contributeGameBroadcastCategoryFragment(): GameBroadcastCategoryFragment

    /**
     * SelectedTagsPresenterModule is also installed for the stream info fragment below. Each
     * fragment's subcomponent builds its own bindings from it, so the two screens do not share
     * instances through it.
     */
    @ContributesAndroidInjector(modules = [GameBroadcastInfoFragmentModule::class, SelectedTagsPresenterModule::class])
    abstract fun contributeGameBroadcastInfoFragment(): GameBroadcastInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastPermissionsFragment(): GameBroadcastPermissionsFragment

    @ContributesAndroidInjector(modules = [GameBroadcastStreamIneligibilityFragmentModule::class])
    abstract fun contributeGameBroadcastStreamIneligibilityFragment(): GameBroadcastStreamIneligibilityFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastStreamTipsFragment(): GameBroadcastStreamTipsFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastTwoFactorAuthRequiredFragment(): GameBroadcastTwoFactorAuthRequiredFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastUpdatingRequirementsFragment(): GameBroadcastUpdatingRequirementsFragment

    @ContributesAndroidInjector(modules = [IngestTestProgressFragmentModule::class])
    abstract fun contributeIngestTestProgressFragment(): IngestTestProgressFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [PreBroadcastFragmentModule::class])
    abstract fun contributePreBroadcastFragment(): PreBroadcastFragment

    @ContributesAndroidInjector(modules = [SimpleQualityConfigFragmentModule::class])
    abstract fun contributeSimpleQualityConfigFragment(): SimpleQualityConfigFragment

    @ContributesAndroidInjector(modules = [BroadcastQualityConfigFragmentModule::class])
    abstract fun contributesBroadcastQualityConfigFragment(): BroadcastQualityConfigFragment

    @ContributesAndroidInjector
    abstract fun contributeGameBroadcastPhoneVerificationRequiredFragment(): GameBroadcastPhoneVerificationRequiredFragment

    /**
     * The stream info editor installs the freeform tags module in its own graph as well. This is
     * separate from the FreeformTagsSearchFragment injector further down, which builds its own
     * copy of those bindings.
     */
    @ContributesAndroidInjector(modules = [StreamInfoFragmentModule::class, FreeformTagsSearchFragmentModule::class, SelectedTagsPresenterModule::class])
    abstract fun contributeStreamInfoFragment(): StreamInfoFragment

    /**
     * The language and mature tag dialogs list no modules and inject only from the parent graph.
     */
    @ContributesAndroidInjector
    abstract fun contributeStreamLanguageSearchDialogFragment(): StreamLanguageSearchDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeMatureTagSelectionDialogFragment(): MatureTagSelectionDialogFragment

    /**
     * The tag search module is installed only here, so other fragments in this module cannot
     * resolve its bindings.
     */
    @ContributesAndroidInjector(modules = [TagSearchFragmentModule::class])
    abstract fun contributeTagSearchFragment(): TagSearchFragment

    @ContributesAndroidInjector(modules = [FreeformTagsSearchFragmentModule::class])
    abstract fun contributeFreeformTagsSearchFragment(): FreeformTagsSearchFragment

    /**
     * The IRL broadcast screen gets the broadcast session, debug and chat modules in one
     * fragment-scoped subcomponent, so its fragment-scoped objects live as long as this fragment
     * instance. MainActivityDebugModule, LiveChatSwitchesModule and StandaloneLiveChatModule are
     * also installed for the game broadcast service.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            IrlBroadcastFragmentModule::class, IrlBroadcastSessionModule::class, MainActivityDebugModule::class,
            LiveChatSwitchesModule::class, StandaloneLiveChatModule::class, OneChatDisabledModule::class,
        ]
    )
    abstract fun contributeIrlBroadcastFragment(): IrlBroadcastFragment
}
