package tv.twitch.android.shared.gamesearch.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.shared.gamesearch.GamesSearchDialogFragment
import tv.twitch.android.shared.gamesearch.ccl.CclGameSearchDialogFragment

/**
 * The injectors of the category search dialogs, for the activities whose screens pick a category.
 */
@Module
abstract class CategorySearchDialogFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [GamesSearchDialogFragmentModule::class])
    abstract fun contributeGamesSearchDialogFragment(): GamesSearchDialogFragment

    @ContributesAndroidInjector(modules = [CclGameSearchDialogFragmentModule::class])
    abstract fun contributeCclGameSearchDialogFragment(): CclGameSearchDialogFragment
}
