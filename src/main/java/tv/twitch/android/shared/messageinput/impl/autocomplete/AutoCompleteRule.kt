package tv.twitch.android.shared.messageinput.impl.autocomplete

/**
 * Base type for the rules that decide how chat input is autocompleted.
 */
abstract class AutoCompleteRule {

    companion object
}
