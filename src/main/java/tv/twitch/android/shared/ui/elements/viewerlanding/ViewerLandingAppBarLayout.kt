/*
 * An AppBarLayout that inflates its own toolbar layout in init and, once XML inflation finishes,
 * moves every direct child except the toolbar into that toolbar, so children declared in XML end
 * up inside it.
 */
package tv.twitch.android.shared.ui.elements.viewerlanding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.shared.ui.elements.R

class ViewerLandingAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    val toolbar: Toolbar by lazy {
        findViewById(R.id.viewer_landing_toolbar)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.viewer_landing_appbar, this, true)
        background = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        collectChildrenToToolbar()
    }

    private fun collectChildrenToToolbar() {
        // Copied into a list first, because moving views out while walking children would change
        // the collection being iterated.
        children.toCollection(ArrayList<View>(childCount)).forEach { view ->
            if (view != toolbar) {
                view.removeFromParentAndAddTo(toolbar)
            }
        }
    }

}
