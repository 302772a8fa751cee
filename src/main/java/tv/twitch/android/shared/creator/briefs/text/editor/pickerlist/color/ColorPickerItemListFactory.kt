/*
 * Supplies the fixed, ordered set of twelve color resource ids offered by the text color picker.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color

import javax.inject.Inject

import tv.twitch.android.core.ui.kit.resources.R

class ColorPickerItemListFactory @Inject constructor() {

    /**
     * Generates a set of colors that will be supported by the color view picker.
     */
    fun create(): LinkedHashSet<Int> {
        // A linked set keeps insertion order and drops duplicates. Each color's index in the set
        // therefore equals its position in the adapter, which the adapter's indexOf lookup depends
        // on.
        return linkedSetOf(
            R.color.white,
            R.color.black,
            R.color.twitch_purple,
            R.color.brand_accent_ruby,
            R.color.brand_accent_punch,
            R.color.brand_accent_flamingo,
            R.color.brand_accent_blueberry,
            R.color.brand_accent_arctic,
            R.color.brand_accent_seaweed,
            R.color.brand_accent_fiji,
            R.color.brand_accent_highlighter,
            R.color.brand_accent_creamsicle
        )
    }
}
