/*
 * Holds the category selected for broadcast and loads games for the picker. The selection lives in
 * a StateObserver that insertSelectedCategoryModel writes and observeSelectedCategoryModel reads;
 * with activity scope, callers in the same activity share it. maybePreselectCategory seeds that
 * state from the injected game id.
 */
package tv.twitch.android.broadcast.onboarding.category

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.games.list.pub.GameSort
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.pub.GamesApi

@ActivityScope
class GameBroadcastCategoryRepository @Inject constructor(
    private val gamesApi: GamesApi,
    private val gamesListApi: GamesListApi,
    private val preSelectedGameId: String?
) {
    private val selectedCategoryObserver = StateObserver<GameBroadcastCategoryModel>()

    fun fetchGameById(id: String): Single<GameModel> {
        return gamesApi.getCategoryById(id)
    }

    /**
     * Asks for sliceSize games, 25 by default, sorted by viewer count unless told otherwise, and
     * reduces the response to its games list.
     */
    fun getTopMobileGames(
        sliceSize: Int = MOBILE_GAMES_SLICE_SIZE,
        sortOption: GameSort = GameSort.VIEWER_COUNT
    ): Single<List<GameModel>> {
        // Top games limited to the curated mobile tag
        return gamesListApi.getTopGames(
            sliceSize,
            null,
            listOf(CuratedTag("84719fd0-8b81-4c0f-900d-f78860b1194e")),
            sortOption
        ).map { it.games }
    }

    fun insertSelectedCategoryModel(categoryModel: GameBroadcastCategoryModel) {
        selectedCategoryObserver.pushState(categoryModel)
    }

    fun observeSelectedCategoryModel(): Flowable<GameBroadcastCategoryModel> {
        return selectedCategoryObserver.stateObserver()
    }

    /**
     * Nothing runs until subscription. A non-blank id is fetched, converted and pushed as the
     * selection; a fetch error becomes a default GameModel, so the Completable still completes. A
     * null or blank id, such as "  ", pushes GameBroadcastCategoryModel.empty instead.
     */
    fun maybePreselectCategory(): Completable {
        return if (preSelectedGameId.isNullOrBlank()
                .not()
        ) {
            fetchGameById(preSelectedGameId!!)
                .onErrorReturn { GameModel() }
                .map(::toGameBroadcastCategoryModel)
                .doOnSuccess(::insertSelectedCategoryModel)
                .ignoreElement()
        } else {
            Completable.create {
                insertSelectedCategoryModel(GameBroadcastCategoryModel.empty)
                it.onComplete()
            }
        }
    }

    /**
     * Fetched games carry no package, so gamePackageName is null here.
     */
    private fun toGameBroadcastCategoryModel(model: GameModel): GameBroadcastCategoryModel {
        return GameBroadcastCategoryModel(
            model.id.toString(),
            model.name,
            model.boxArtUrl,
            null
        )
    }

    companion object {
        private const val MOBILE_GAMES_SLICE_SIZE = 25
    }
}
