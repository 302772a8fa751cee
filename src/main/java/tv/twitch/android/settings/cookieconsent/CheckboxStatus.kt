package tv.twitch.android.settings.cookieconsent

/**
 * The checkbox of a cookie consent row: checked, unchecked, or none (a row that only informs).
 */
enum class CheckboxStatus {
    CHECKED,
    UNCHECKED,
    NO_CHECKBOX
}
