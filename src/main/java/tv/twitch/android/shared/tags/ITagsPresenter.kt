package tv.twitch.android.shared.tags

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.tags.Tag

/**
 * A tag picker that a screen places in a container, fills with the user's tags and listens to.
 */
interface ITagsPresenter : LifecycleAware {
    fun observeTagEvents(): Flowable<TagsListPresenter.PresenterEvent>

    fun bindUserData(tags: List<Tag>, category: GameModel?)

    fun show()

    fun setViewDelegateContainer(container: ViewDelegateContainer)
}
