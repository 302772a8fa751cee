package tv.twitch.android.provider.primary.fragment.activity

/**
 * An activity whose fragment container takes margins set by the screen it shows.
 */
interface PrimaryFragmentActivityContainerController {
    fun setFragmentContainerMargins(defaultFractionLandscape: Int, defaultFractionPortrait: Int, defaultMarginPx: Int)

    fun setDefaultContainerMargins()
}
