/*
 * Builds a popup menu anchored to a host view, opened by tapping that view, and turns taps on its
 * items into sort selection events. Rendering hides or shows the Trending item and moves the
 * checkmark by tinting item icons. Two extension functions map between menu item ids and ClipsSort
 * values, and the two mappings must stay in step.
 */
package tv.twitch.android.shared.creator.clips.list.sortmenu

import android.annotation.SuppressLint
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.ui.kit.resources.R as UiKitResourcesR
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.creator.clips.list.R

class CreatorClipsSortPopupMenuViewDelegate(
    activity: FragmentActivity,
    hostView: View,
) : RxViewDelegate<CreatorClipsSortPopupMenuPresenter.State, CreatorClipsSortPopupMenuViewDelegate.ViewEvent>(hostView) {
    /**
     * The checkmark is an item icon: the selected item's icon is tinted with the text colour and
     * the others are made transparent, so every item keeps the same icon space.
     */
    private val selectedCheckColor = ContextCompat.getColor(context, CoreResourcesR.color.text_base)
    private val unselectedCheckColor = ContextCompat.getColor(context, UiKitResourcesR.color.transparent)

    private val popupMenu: PopupMenu
    /**
     * Holds the item tinted by the last render so that the next render can clear its tint.
     */
    private var currentlySelectedSortItem: MenuItem? = null

    init {
        popupMenu = PopupMenu(
            ContextThemeWrapper(activity, CoreResourcesR.style.PopupMenuItemStyle),
            hostView,
            Gravity.RIGHT,
            0,
            CoreResourcesR.style.PopupMenuItemStyle,
        ).apply {
            setOnMenuItemClickListener(this@CreatorClipsSortPopupMenuViewDelegate::onSortSelected)
            // PopupDismissed is pushed on every dismissal, including one that follows an item tap.
            setOnDismissListener { pushEvent(ViewEvent.PopupDismissed) }

            // PopupMenu hides item icons unless forced, and without them no checkmark would
            // appear.
            @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
            setForceShowIcon(true)

            menuInflater.inflate(R.menu.creator_clips_sort_popup_menu, menu)
        }

        hostView.setOnClickListener {
            popupMenu.show()
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object PopupDismissed : ViewEvent()
        data class SortSelected(val selectedSort: ClipsSort) : ViewEvent()
    }

    override fun render(state: CreatorClipsSortPopupMenuPresenter.State) {
        popupMenu.menu.findItem(R.id.trending)?.apply {
            isVisible = state.isTrendingVisible
        }

        // Unselect the previously selected item first
        currentlySelectedSortItem?.apply {
            icon?.setTint(unselectedCheckColor)
        }

        // This runs after the old tint is cleared. If MostRecent was selected and Oldest is now
        // selected, MostRecent turns transparent and Oldest is tinted. If the selection has not
        // changed, the same item is cleared and then tinted again, so it stays checked.
        popupMenu.menu.findItem(state.currentlySelectedSort.getMenuItemRes()).apply {
            icon?.setTint(selectedCheckColor)
            currentlySelectedSortItem = this
        }
    }

    /**
     * Returns true to consume the click when the item maps to a sort. Ids with no mapping return
     * false and push no event.
     */
    private fun onSortSelected(item: MenuItem): Boolean {
        val newSort = item.getClipsSort()
        newSort?.let {
            pushEvent(ViewEvent.SortSelected(it))
            return true
        }

        return false
    }

    private fun MenuItem.getClipsSort(): ClipsSort? {
        return when (itemId) {
            R.id.trending -> ClipsSort.PublicSort.Trending
            R.id.most_popular -> ClipsSort.PublicSort.MostPopular
            R.id.least_popular -> ClipsSort.LeastPopular
            R.id.most_recent -> ClipsSort.MostRecent
            R.id.oldest -> ClipsSort.Oldest
            else -> null
        }
    }

    @IdRes
    private fun ClipsSort.getMenuItemRes() = when (this) {
        ClipsSort.PublicSort.Trending -> R.id.trending
        ClipsSort.PublicSort.MostPopular -> R.id.most_popular
        ClipsSort.LeastPopular -> R.id.least_popular
        ClipsSort.MostRecent -> R.id.most_recent
        ClipsSort.Oldest -> R.id.oldest
    }
}
