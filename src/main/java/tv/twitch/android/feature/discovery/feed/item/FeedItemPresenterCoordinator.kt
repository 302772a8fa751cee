/*
 * Keeps one presenter per feed item id, for content or ads, created lazily from Dagger providers
 * and cached in two maps. It routes lifecycle calls to the presenters of the active item.
 * setActivePresenter activates the new item's presenter, lets onInactive deactivate the previous
 * one, then records the new id. onDestroy destroys every cached presenter, and onItemRecycled
 * detaches, destroys and drops a single id's presenters.
 */
package tv.twitch.android.feature.discovery.feed.item

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.in_feed_ads.FeedAdItemPresenter
import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType

@FragmentScope
class FeedItemPresenterCoordinator @Inject constructor(
    private val feedContentItemPresenterProvider: Provider<FeedContentItemPresenter>,
    private val feedAdItemPresenterProvider: Provider<FeedAdItemPresenter>
) : BasePresenter() {

    private val feedContentItemPresenters: MutableMap<String, FeedContentItemPresenter> = mutableMapOf()
    private val feedAdItemPresenters: MutableMap<String, FeedAdItemPresenter> = mutableMapOf()
    private var activeItemId: String = ""

    fun getFeedContentItemPresenterForItemId(itemId: String): FeedContentItemPresenter {
        // The provider is asked only on a cache miss, so each id keeps the same presenter until it
        // is recycled.
        return feedContentItemPresenters[itemId] ?: feedContentItemPresenterProvider.get().also {
            feedContentItemPresenters[itemId] = it
        }
    }

    fun getFeedAdItemPresenterForItemId(itemId: String): FeedAdItemPresenter {
        return feedAdItemPresenters[itemId] ?: feedAdItemPresenterProvider.get().also {
            feedAdItemPresenters[itemId] = it
        }
    }

    fun setActivePresenter(itemId: String, type: FeedItemFamilyType?) {
        // Order matters: onInactive runs while activeItemId still holds the old id, so the
        // previous item is deactivated and not the new one. A repeated id or a null type changes
        // nothing.
        if (itemId != activeItemId && type != null) {
            // Family types other than CONTENT and AD still deactivate the previous item and become
            // the active id, with no presenter activated.
            when (type) {
                FeedItemFamilyType.CONTENT -> {
                    getFeedContentItemPresenterForItemId(itemId).onActive()
                }
                FeedItemFamilyType.AD -> {
                    getFeedAdItemPresenterForItemId(itemId).onActive()
                }
                else -> { /* Do nothing */ }
            }
            onInactive()
            activeItemId = itemId
        }
    }

    override fun onActive() {
        super.onActive()
        // Only the active id's presenters are resumed; the others stay as they are.
        feedContentItemPresenters[activeItemId]?.onActive()
        feedAdItemPresenters[activeItemId]?.onActive()
    }

    override fun onInactive() {
        super.onInactive()
        feedContentItemPresenters[activeItemId]?.onInactive()
        feedAdItemPresenters[activeItemId]?.onInactive()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every cached presenter is destroyed, but the maps are not cleared.
        feedContentItemPresenters.values.forEach {
            it.onDestroy()
        }
        feedAdItemPresenters.values.forEach {
            it.onDestroy()
        }
    }

    fun onItemRecycled(itemId: String) {
        // The presenter is detached before it is destroyed. Removing the entries means a returning
        // id gets a freshly built presenter.
        feedContentItemPresenters[itemId]?.let {
            it.onViewDetached()
            it.onDestroy()
        }
        feedContentItemPresenters.remove(itemId)

        feedAdItemPresenters[itemId]?.let {
            it.onViewDetached()
            it.onDestroy()
        }
        feedAdItemPresenters.remove(itemId)
    }

}
