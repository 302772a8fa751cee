/*
 * Pairs a picker color with a mutable selection flag.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color

data class ColorPickerItemModel(val color: Int, var isSelected: Boolean)
