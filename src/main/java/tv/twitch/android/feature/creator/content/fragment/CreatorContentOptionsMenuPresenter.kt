/*
 * Lets the content fragment hand options menu creation and preparation to interchangeable
 * presenters.
 */
package tv.twitch.android.feature.creator.content.fragment

import android.view.Menu
import android.view.MenuInflater

interface CreatorContentOptionsMenuPresenter {
    fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    fun onPrepareOptionsMenu(menu: Menu)
}
