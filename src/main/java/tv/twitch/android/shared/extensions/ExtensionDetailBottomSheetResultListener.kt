/*
 * Handles results from the extension detail bottom sheet by passing a grant-access toggle on as
 * toggleGrantAccess on the pager adapter.
 */
package tv.twitch.android.shared.extensions

internal class ExtensionDetailBottomSheetResultListener(
    private val pagerAdapter: ExtensionsPagerAdapter
) : (ExtensionDetailDialogFragment.FragmentResult) -> Unit {
    override fun invoke(fragmentResult: ExtensionDetailDialogFragment.FragmentResult) {
        when (fragmentResult) {
            ExtensionDetailDialogFragment.FragmentResult.GrantAccessToggled -> pagerAdapter.toggleGrantAccess()
        }
    }
}
