package tv.twitch.android.shared.tags.freeform

/**
 * The characters that separate freeform tags typed in one input: the ASCII comma and the
 * full-width and ideographic commas of CJK keyboards.
 */
object FreeformTagsInputFilter {
    val COMMA_SEPARATORS = arrayOf(",", "\uFF0C", "\u3001")
}
