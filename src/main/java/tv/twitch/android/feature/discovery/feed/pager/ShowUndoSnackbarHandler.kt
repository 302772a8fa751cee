/*
 * Forwards a ShowUndoSnackbar action's position, removal reason and message to the view delegate,
 * which shows the undo snackbar.
 */
package tv.twitch.android.feature.discovery.feed.pager

private class ShowUndoSnackbarHandler(private val viewDelegate: DiscoveryFeedPagerViewDelegate) : (DiscoveryFeedPagerPresenterAction.ShowUndoSnackbar) -> Unit {
    override fun invoke(showUndoSnackbar: DiscoveryFeedPagerPresenterAction.ShowUndoSnackbar) = viewDelegate.showUndoSnackbar(
        undoItemPosition = showUndoSnackbar.position,
        removeItemReason = showUndoSnackbar.removeItemReason,
        message = showUndoSnackbar.message
    )
}
