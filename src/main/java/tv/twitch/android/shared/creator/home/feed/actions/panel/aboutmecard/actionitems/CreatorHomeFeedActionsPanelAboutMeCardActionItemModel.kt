/*
 * Display data for one row; isCompleted picks between the call-to-action and pill.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

import android.graphics.drawable.Drawable

class CreatorHomeFeedActionsPanelAboutMeCardActionItemModel(
    val label: String,
    val icon: Drawable?,
    val action: Action,
    val isCompleted: Boolean,
)
