package tv.twitch.android.core.ui.kit.patterns.snackbar

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R

/**
 * A snackbar in one of the utility styles: the [type] colours its background, puts its icon
 * before the title and gives a button call to action its button variant.
 */
class UtilitySnackbar(
    context: Context,
    parentView: ViewGroup,
    type: UtilitySnackbarType,
    title: CharSequence,
    description: CharSequence? = null,
    cta: SnackbarCTA = SnackbarCTA.Close(),
    duration: SnackbarDuration
) : SnackbarBase(context, parentView, title, description, cta, duration) {

    init {
        snackbar.view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, type.backgroundColor))
        this.title.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.margin_8)
        this.title.setCompoundDrawablesRelativeWithIntrinsicBounds(type.icon, 0, 0, 0)
        if (cta is SnackbarCTA.Button) {
            textButton.variant = type.buttonVariant
        }
    }
}
