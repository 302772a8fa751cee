package tv.twitch.android.shared.stories.background.canvas.data.backgroundslist.impl

import tv.twitch.android.core.ui.kit.resources.R

/**
 * The brand accent colours the fixed background sections are made of, with their tracking names.
 */
internal val storiesBrandAccentColors = listOf(
    R.color.brand_accent_blueberry to "blueberry",
    R.color.brand_accent_arctic to "arctic",
    R.color.brand_accent_fiji to "fiji",
    R.color.brand_accent_seaweed to "seaweed",
    R.color.brand_accent_highlighter to "highlighter",
    R.color.brand_accent_creamsicle to "creamsicle",
    R.color.brand_accent_flamingo to "flamingo",
    R.color.brand_accent_punch to "punch",
    R.color.brand_accent_ruby to "ruby",
    R.color.brand_accent_moon to "moon",
)
