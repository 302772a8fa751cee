package tv.twitch.android.app.core

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR

/**
 * The app's snackbar colors: its alternate background, base text and link-colored action.
 */
fun Snackbar.setupDefaultColors(): Snackbar = setColors(CoreResourcesR.color.background_alt)

/**
 * The snackbar's colors for an error message.
 */
fun Snackbar.setupForError(): Snackbar = setColors(CoreResourcesR.color.background_error)

private fun Snackbar.setColors(backgroundColorRes: Int): Snackbar {
    val context = view.context
    setBackgroundTint(ContextCompat.getColor(context, backgroundColorRes))
    setTextColor(ContextCompat.getColor(context, CoreResourcesR.color.text_base))
    setActionTextColor(ContextCompat.getColor(context, CoreResourcesR.color.text_link))
    return this
}

/**
 * Adds an "Undo" action that calls [onUndo], in the default colors.
 */
fun Snackbar.setupUndoToast(onUndo: () -> Unit): Snackbar =
    setAction(CoreStringsR.string.undo) { onUndo() }.setupDefaultColors()

fun Snackbar.setMaxLines(maxLines: Int): Snackbar {
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = maxLines
    return this
}
