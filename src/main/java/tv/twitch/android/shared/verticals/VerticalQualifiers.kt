package tv.twitch.android.shared.verticals

/**
 * Dagger qualifier names of the values a vertical's screen is built with (provided by the
 * screen's fragment modules, read by its trackers).
 */
const val VERTICAL_ITEM_PAGE = "VerticalItemPage"
const val VERTICAL_SUB_SCREEN = "VerticalSubScreen"
const val VERTICAL_ID = "VerticalId"
const val VERTICAL_TITLE = "VerticalTitle"
