package tv.twitch.android.feature.theatre.chomments

import tv.twitch.android.shared.chat.chomments.ChommentRecyclerItem
import tv.twitch.android.shared.chat.messages.IChatListView

class ChommentsViewHelper {

    companion object {

        /**
         * This will scroll through all loaded comments that happen to be visible
         * Then the first item that is actually currently highlighted will get its background transitioned over
         * So that the colored background goes away
         *
         * This code will only modify any background drawables if the background is actually currently drawn
         */
        fun clearHighlightedBackground(listView: IChatListView, binder: ChommentsAdapterBinder?) {
            if (binder == null) {
                return
            }
            // Offset of the last visible row from the first. Example: rows 5..8 visible gives 3,
            // so the loop checks adapter indexes 5..8 and children 0..3.
            val lastEndIndex = listView.lastVisibleItemIndex - listView.firstVisibleItemIndex

            for (visibleIndex in 0..lastEndIndex) {
                val index = listView.firstVisibleItemIndex + visibleIndex
                if (binder.adapter.isValidItemIndex(index)) {
                    val item = binder.adapter.getItemAtPosition(index)
                    if (item is ChommentRecyclerItem) {
                        // getChildAt takes the on-screen offset, not the adapter index.
                        if (item.animateBackgroundToUnhighlightedStateIfNeeded(listView.getChildAt(visibleIndex))) {
                            // Once one visible item animates, the method returns and skips the
                            // sweep below, so other items keep their highlight flag.
                            return
                        }
                    }
                }
            }

            // We can also just wipe out the rest of the background highlight state from all items to make sure everything is cleaned up
            for (x in 0 until binder.count) {
                if (binder.adapter.isValidItemIndex(x)) {
                    val item = binder.adapter.getItemAtPosition(x)
                    if (item is ChommentRecyclerItem) {
                        item.setShouldHighlightBackground(false)
                    }
                }
            }

        }
    }


}
