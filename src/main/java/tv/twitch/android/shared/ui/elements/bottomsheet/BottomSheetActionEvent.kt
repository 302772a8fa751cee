package tv.twitch.android.shared.ui.elements.bottomsheet

/**
 * A bottom sheet row's click, carrying the event its item stands for.
 */
open class BottomSheetActionEvent<out E>(val clickEvent: E)
