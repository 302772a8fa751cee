/*
 * Wraps a ContentListViewDelegate in the menu_view layout and forwards progress, adapter and
 * empty-state calls to it. Instances come only from create, since the constructor is private.
 * create inflates the layout, builds the default list inside app_settings_frame and adds an
 * optional footer view.
 */
package tv.twitch.android.shared.ui.menus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class MenuViewDelegate private constructor(context: Context, view: View, private val contentListViewDelegate: ContentListViewDelegate) : BaseViewDelegate(context, view) {

    fun showProgress() {
        contentListViewDelegate.showProgress()
    }

    fun hideProgress() {
        contentListViewDelegate.hideProgress()
    }

    fun setAdapter(settingsAdapter: RecyclerView.Adapter<*>) {
        contentListViewDelegate.setAdapter(settingsAdapter)
    }

    fun setNoResultsVisible(visible: Boolean) {
        contentListViewDelegate.setNoResultsVisible(visible)
    }

    fun updateNoContentConfig(noContentConfig: NoContentConfig) {
        contentListViewDelegate.updateEmptyStateNoContentConfig(noContentConfig)
    }

    companion object {
        /**
         * attatchToRoot is passed straight to inflate; with true and a non-null container, inflate
         * returns the container itself, and the later lookups search inside it.
         */
        fun create(inflater: LayoutInflater, container: ViewGroup?,
                   footer: View?, noContentConfig: NoContentConfig, attatchToRoot: Boolean): MenuViewDelegate {
            val viewDelegate = inflater.inflate(R.layout.menu_view, container, attatchToRoot)
            val contentContainer = viewDelegate.findViewById<ViewGroup>(R.id.app_settings_frame)
            val contentList = ContentListViewDelegate.createDefaultList(inflater, contentContainer, noContentConfig)
            // The recycler inside the list is given the menu_view_recycler ID before the list is
            // added to the frame.
            contentList.setGridViewId(tv.twitch.android.core.resources.R.id.menu_view_recycler)
            contentContainer.addView(contentList.contentView)

            // Without a footer, the app_settings_footer container stays empty.
            if (footer != null) {
                val footerContainer = viewDelegate.findViewById<FrameLayout>(R.id.app_settings_footer)
                footerContainer.addView(footer)
            }

            return MenuViewDelegate(inflater.context, viewDelegate!!, contentList)
        }
    }
}
