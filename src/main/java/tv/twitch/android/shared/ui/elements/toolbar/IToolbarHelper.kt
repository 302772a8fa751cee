package tv.twitch.android.shared.ui.elements.toolbar

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.StringRes

/**
 * A screen's toolbar: its title, its back navigation and one text action button.
 */
interface IToolbarHelper {
    fun setToolbarTitle(title: CharSequence?)

    fun setToolbarTitle(@StringRes titleRes: Int)

    fun setToolbarVisibility(isVisible: Boolean)

    /**
     * Shows the back arrow, which runs [onBack].
     */
    fun setBackNavigationListener(onBack: () -> Unit)

    fun setNavigationOnClickListener(listener: View.OnClickListener)

    /**
     * A null icon hides the navigation button.
     */
    fun setNavigationIcon(icon: Drawable?)

    fun setActionButtonText(text: CharSequence?)

    fun setActionButtonVisibility(isVisible: Boolean)

    fun setActionButtonListener(onClick: () -> Unit)
}
