package tv.twitch.android.shared.ui.elements.bottomsheet

import android.content.Context
import android.view.View
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

class BottomSheetListViewDelegate<E>(context: Context, contentView: View) : BaseViewDelegate(context, contentView) {
    private val clickedSubject = PublishSubject.create<BottomSheetActionEvent<E>>()
    /**
     * While this is null, clicks emit nothing and are dropped, not queued.
     */
    private var eventTransform : ((E) -> BottomSheetActionEvent<E>)? = null

    /**
     * This method will iterate through the provided [items] and look up the corresponding [InteractiveRowView]
     * whose id matches [BottomSheetListItemModel.itemIdRes]. It will set the visibility based on
     * [BottomSheetListItemModel.isVisible], set the title to [BottomSheetListItemModel.itemLabel] and configure its
     * click listener so that a corresponding [BottomSheetActionEvent] is emitted when clicked.
     */
    fun configureItems(items: List<BottomSheetListItemModel<E>>) {
        items.forEach { item ->
            val view = contentView.findViewById<InteractiveRowView>(item.itemIdRes)
            if(item.isVisible) {
                view.setTitle(item.itemLabel)
                view.setOnClickListener {
                    // The transform is read at click time, so setting it after configureItems
                    // still takes effect.
                    eventTransform?.let { transform ->
                        clickedSubject.onNext(transform(item.clickEvent))
                    }
                }

                view.visibility = View.VISIBLE
            }
            else{
                view.visibility = View.GONE
            }
        }
    }

    fun setEventTransform(transform: (E) -> BottomSheetActionEvent<E>) {
        this.eventTransform = transform
    }

    /**
     * Emits the corresponding [BottomSheetActionEvent] as each [InteractiveRowView] is clicked.
     */
    fun observeItemClicks() : Flowable<BottomSheetActionEvent<E>> {
        // A PublishSubject keeps nothing, so clicks before subscribing are lost; LATEST keeps only
        // the newest click for a slow consumer.
        return clickedSubject.toFlowable(BackpressureStrategy.LATEST)
    }
}
