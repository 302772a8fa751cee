/*
 * Wraps the endless-scroll adapter, turning sound models into recycler items that all share one
 * event dispatcher, and exposes that dispatcher's event stream to the presenter. Audio sounds are
 * appended, while the default media entry is inserted at the top. Position lookups go through the
 * adapter's modulo wrapping, so any scroll position maps back to a real item.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ViewerAlertDefaultMedia
import tv.twitch.android.models.ViewerAlertMediaAssetType
import tv.twitch.android.models.ViewerAlertSound

class ResubAlertAudioAdapterBinder @Inject constructor(
    val adapter: EndlessScrollAdapter,
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>
) {

    fun addItems(items: Array<out ViewerAlertSound>) {
        // Only sounds whose asset type is AUDIO become items; all other sounds are dropped
        // silently, so the adapter may hold fewer items than the input array.
        val adaptableItems = items.filter { it.assetType == ViewerAlertMediaAssetType.AUDIO }
        this.adapter.addItems(adaptableItems.map {
            ResubAlertAudioRecyclerItem(
                eventDispatcher,
                it
            )
        })
    }

    fun addDefaultAssetToTop(item: ViewerAlertDefaultMedia) {
        adapter.addItemToTop(
            ResubAlertDefaultMediaRecyclerItem(
                eventDispatcher,
                item,
                ViewerAlertMediaAssetType.DEFAULT_AUDIO
            )
        )
    }

    fun observeAdapterEvents(): Flowable<ViewerAlertCustomizationInputPresenter.UpdateEvent.View> {
        return eventDispatcher.eventObserver()
    }

    fun getPlayableAudioAtPosition(position: Int): ViewerAlertSound? {
        // Yields null for an empty adapter, for position -1, and for the default media item, since
        // only audio items carry a playable model.
        return (this.adapter.getItemAtPosition(position) as? ResubAlertAudioRecyclerItem)?.model
    }

    fun clear() {
        this.adapter.clear()
    }

    companion object
}
