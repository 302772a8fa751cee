/*
 * Turns alert media models into recycler items for an EndlessScrollAdapter and reads their models
 * back by position. addItems maps image assets to image items and video assets to video items and
 * drops every other asset type. The default asset is inserted separately, at the top. All items
 * share one event dispatcher, and observeAdapterEvents exposes its stream.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ViewerAlertDefaultMedia
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.models.ViewerAlertMediaAssetType
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class ResubAlertVisualMediaAdapterBinder @Inject constructor(
    val adapter: EndlessScrollAdapter,
    private val eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    private val transitionHelper: TransitionHelper
) {
    fun addItems(items: Array<ViewerAlertImage>) {
        val list = mutableListOf<RecyclerAdapterItem>()
        for (visualMedia in items) {
            when (visualMedia.assetType) {
                ViewerAlertMediaAssetType.IMAGE -> {
                    list.add(ResubAlertImageRecyclerItem(eventDispatcher, visualMedia))
                }
                ViewerAlertMediaAssetType.VIDEO -> {
                    list.add(ResubAlertVideoRecyclerItem(eventDispatcher, visualMedia, transitionHelper))
                }
                // DEFAULT_IMAGE is not added here; it is placed at the top via addDefaultAssetToTop
                else -> {}
            }
        }
        // The whole batch is appended in one call, in input order. An empty array still passes an
        // empty list.
        adapter.addItems(list)
    }

    fun addDefaultAssetToTop(item: ViewerAlertDefaultMedia) {
        adapter.addItemToTop(ResubAlertDefaultMediaRecyclerItem(eventDispatcher, item, ViewerAlertMediaAssetType.DEFAULT_IMAGE))
    }

    /**
     * Returns a model only for image and video items, so the default media item, or any other
     * item, yields null. Once the default item is added at the top, the positions of the other
     * items are one higher than their index in the array.
     */
    fun getViewerAlertVisualMediaAtPosition(position: Int): ViewerAlertImage? {
        val visualMediaItem = adapter.getItemAtPosition(position)
        return when (visualMediaItem) {
            is ResubAlertVideoRecyclerItem -> visualMediaItem.model
            is ResubAlertImageRecyclerItem -> visualMediaItem.model
            else -> null
        }
    }

    fun observeAdapterEvents(): Flowable<ViewerAlertCustomizationInputPresenter.UpdateEvent.View> =
        eventDispatcher.eventObserver()

    fun clear() {
        adapter.clear()
    }
}
