/*
 * Resolves game categories against a package-name mapping list that is parsed once, at
 * construction, from a JSON payload in preferences. Installed apps are matched by package name.
 * Search results prefer a mapping whose package is installed and otherwise fall back to a model
 * built from the game itself.
 */
package tv.twitch.android.broadcast.onboarding.category

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import javax.inject.Inject
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.broadcast.installedgames.InstalledGameModel
import tv.twitch.android.shared.preferences.TopMobileGamesPreferencesFile

class GameBroadcastCategoryMapper @Inject constructor(
    topMobileGamesPreferencesFile: TopMobileGamesPreferencesFile,
    gson: Gson
) {

    /**
     * A null payload and malformed JSON both leave this list empty, so every lookup below then
     * misses.
     */
    private val mappings: List<GameBroadcastCategoryModel> = run {
        try {
            topMobileGamesPreferencesFile.mappingsPayload?.let {
                gson.fromJson(it, TopGamePackageNameMappingsModel::class.java).mappings.orEmpty()
            } ?: emptyList()
        } catch (exception: JsonSyntaxException) {
            emptyList()
        }
    }

    fun installedGameToCategoryModel(game: InstalledGameModel): GameBroadcastCategoryModel? {
        return mappings.firstOrNull { it.gamePackageName == game.packageName }
    }

    /**
     * For a game with id 42, a mapping with id "42" is returned only if its package is in
     * installedGamePackageNames; otherwise a new model with a null package is built.
     */
    fun categorySearchResultToCategoryModel(
        game: GameModel,
        installedGamePackageNames: List<String>
    ): GameBroadcastCategoryModel {
        val categoryModel = mappings.firstOrNull {
            it.id == game.id.toString() && installedGamePackageNames.contains(it.gamePackageName)
        }
        return categoryModel ?: GameBroadcastCategoryModel(
            id = game.id.toString(),
            category = game.name,
            boxArtUrl = game.boxArtUrl,
            gamePackageName = null
        )
    }
}
