/*
 * Destination wrapping a drop details model, handed to the navigator to show one drop.
 */
package tv.twitch.android.feature.drops.router

import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.navigator.NavigationDestination

data class DropDetails(val dropDetailsModel: DropDetailsModel) : NavigationDestination
