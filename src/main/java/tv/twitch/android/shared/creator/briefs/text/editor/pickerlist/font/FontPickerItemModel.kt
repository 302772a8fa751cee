/*
 * Holds one row's font resource id and its mutable selection flag.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font

data class FontPickerItemModel(
    val typeface: Int,
    var isSelected: Boolean
)
