/*
 * Wraps a lambda as a named function type that forwards each follow bottom-sheet result and
 * returns the listener's Boolean unchanged.
 */
package tv.twitch.android.search.router

import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetFragment

internal class SearchFollowDialogResultFunction(
    private val resultListener: (SearchFollowBottomSheetFragment.Result) -> Boolean
) : (SearchFollowBottomSheetFragment.Result) -> Boolean {
    override fun invoke(result: SearchFollowBottomSheetFragment.Result): Boolean {
        return resultListener(result)
    }
}
