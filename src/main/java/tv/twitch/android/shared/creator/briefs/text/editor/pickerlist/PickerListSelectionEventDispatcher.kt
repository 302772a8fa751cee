/*
 * Carries selections from picker list items to the presenters that observe them, through a shared
 * dispatcher. Items of any kind can be pushed, and subscribers filter by concrete type.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.data.source.SharedEventDispatcher

class PickerListSelectionEventDispatcher @Inject constructor() {
    private val eventDispatcher = SharedEventDispatcher<PickerListSelectionEventDispatcher.SelectableAdapterItem>()

    fun pushSelection(item: PickerListSelectionEventDispatcher.SelectableAdapterItem) {
        eventDispatcher.pushUpdate(item)
    }

    fun observeSelection(): Flowable<PickerListSelectionEventDispatcher.SelectableAdapterItem> {
        return eventDispatcher.dataObserver()
    }

    /**
     * A marker interface with no members, so each picker item type just declares that it can be
     * selected.
     */
    interface SelectableAdapterItem
}
