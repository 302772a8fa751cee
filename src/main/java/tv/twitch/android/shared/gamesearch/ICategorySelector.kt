package tv.twitch.android.shared.gamesearch

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.GameModel

/**
 * A category picker that a screen places in a container, shows the chosen category and reports
 * the user's choices.
 */
interface ICategorySelector {
    fun observeCategoryEvents(): Flowable<CategoryViewEvent>

    fun updateSelectedCategory(model: GameModel?, shouldSearchGlobally: Boolean = false)

    fun show()

    fun setViewDelegateContainer(container: ViewDelegateContainer)
}
