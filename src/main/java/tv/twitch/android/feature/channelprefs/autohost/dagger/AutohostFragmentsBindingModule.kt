/*
 * Registers an injector for each of the five autohost screens and binds two interfaces to their
 * implementations in the channel preferences graph. Each @ContributesAndroidInjector method yields
 * a child injector of the graph that includes this module. Objects scoped to that graph's
 * activity, such as AutohostListProvider, are therefore one instance across all five screens.
 */
package tv.twitch.android.feature.channelprefs.autohost.dagger

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListFragment
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListProvider
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListUpdater
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit.AutohostListEditDialogFragment
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.search.AutohostListSearchDialogFragment
import tv.twitch.android.feature.channelprefs.autohost.main.AutohostMainSettingsFragment
import tv.twitch.android.feature.channelprefs.autohost.priority.AutohostPriorityFragment
import tv.twitch.android.shared.autohost.network.AutohostSettingsApiImpl
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi

/**
 * The autohost screens' injectors and the bindings they share, for the channel preferences
 * activity's graph: the list screen and its dialogs share that activity's one hosting list.
 */
@Module
abstract class AutohostFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeAutohostMainSettingsFragment(): AutohostMainSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeAutohostPriorityFragment(): AutohostPriorityFragment

    @ContributesAndroidInjector
    abstract fun contributeAutohostListFragment(): AutohostListFragment

    /**
     * The edit dialog's injector adds a module that provides the dialog fragment itself as
     * DialogDismissDelegate.
     */
    @ContributesAndroidInjector(modules = [AutohostListEditDialogFragmentModule::class])
    abstract fun contributeAutohostListEditDialogFragment(): AutohostListEditDialogFragment

    /**
     * Same as the edit dialog: its own fragment becomes the DialogDismissDelegate inside its
     * injector.
     */
    @ContributesAndroidInjector(modules = [AutohostListSearchDialogFragmentModule::class])
    abstract fun contributeAutohostListSearchDialogFragment(): AutohostListSearchDialogFragment

    @Binds
    abstract fun bindAutohostSettingsApi(autohostSettingsApiImpl: AutohostSettingsApiImpl): AutohostSettingsApi

    /**
     * AutohostListProvider is activity-scoped, so code that asks for AutohostListUpdater writes to
     * the same instance whose observer the hosting list screens read.
     */
    @Binds
    abstract fun bindAutohostListUpdater(autohostListProvider: AutohostListProvider): AutohostListUpdater
}
