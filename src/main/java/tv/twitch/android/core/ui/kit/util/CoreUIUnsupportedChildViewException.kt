package tv.twitch.android.core.ui.kit.util

/**
 * Thrown when a view is added to a UI kit component that takes no child of its type.
 */
class CoreUIUnsupportedChildViewException(childViewName: String, parentViewName: String) :
    IllegalArgumentException("$childViewName is not a supported child of $parentViewName")
