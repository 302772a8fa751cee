/*
 * Builds the Dagger graph for the esports category fragment, turning its launch Bundle into named
 * values plus fixed tracking strings. The Bundle provider is the root: the category id, launcher
 * model and deep-link flag are read from it, and the game name is read from the launcher model.
 * Required arguments are checked only when something asks for them, so a missing key fails with
 * IllegalStateException at injection time. The esports subdirectory provider is bound as the
 * vertical directory provider.
 */
package tv.twitch.android.feature.esports.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.shared.verticals.VERTICAL_SUB_SCREEN
import tv.twitch.android.feature.esports.api.vertical.EsportsSubDirectoryVerticalProvider
import tv.twitch.android.feature.esports.category.EsportsCategoryFragment
import tv.twitch.android.feature.esports.tracker.EsportsTracker
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

@Module
class EsportsCategoryModule {
    @Provides
    fun provideBundle(fragment: EsportsCategoryFragment): Bundle {
        // A fragment with no arguments gets an empty Bundle, so the required lookups below throw
        // their own messages instead of failing on a null Bundle.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named(CATEGORY_ID)
    fun provideCategoryId(bundle: Bundle): String {
        // Throws when the key is absent, so a category fragment cannot be built without a category
        // id.
        return bundle.getString("categoryId") ?: throw IllegalStateException("Must launch a categoryId")
    }

    @Provides
    @Named(CATEGORY_LAUNCHER_MODEL)
    fun provideCategoryLauncherModel(args: Bundle): EsportsCategoryLauncherModel {
        return args.getParcelable("parcelableCategoryLauncherModel") ?: throw IllegalStateException("Must launch fragment with a title")
    }

    @Provides
    @Named(VERTICAL_ITEM_PAGE)
    fun provideItemPage(): String {
        return EsportsTracker.ItemPage.EsportsGameSpecific.trackingStr
    }

    @Provides
    @Named(VERTICAL_SUB_SCREEN)
    fun provideVerticalOptionalSubScreen(): Optional<String> {
        return EsportsTracker.SubScreen.GameSpecific.trackingStr.toOptional()
    }

    @Provides
    @Named(GAME_NAME)
    fun provideOptionalGameName(@Named(CATEGORY_LAUNCHER_MODEL) esportsCategoryLauncherModel: EsportsCategoryLauncherModel): Optional<String> {
        // Unlike the content-list module, the game name here is always wrapped as present, taken
        // from the required launcher model.
        return Optional.of(esportsCategoryLauncherModel.gameName)
    }

    @Provides
    @Named(PAGE_NAME)
    fun providePageName(): String {
        return "esports_subdirectory"
    }

    @Provides
    @Named(IS_FROM_DEEP_LINK)
    fun provideIsFromDeepLink(arguments: Bundle): Boolean {
        // Bundle.getBoolean returns false when the key is absent, so a launch without the flag
        // counts as not from a deep link.
        return arguments.getBoolean("fromDeepLink")
    }

    @Provides
    fun provideVerticalDirectoryProvider(esportsSubDirectoryVerticalProvider: EsportsSubDirectoryVerticalProvider): IVerticalDirectoryProvider {
        return esportsSubDirectoryVerticalProvider
    }
}
