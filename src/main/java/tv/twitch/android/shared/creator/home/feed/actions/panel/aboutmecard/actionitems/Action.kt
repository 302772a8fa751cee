/*
 * Closed set of destinations an action item leads to; two items share GoToEditProfile.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

sealed class Action {
    object GoToLinkSocialMedia : Action()
    object GoToAddBio : Action()
    object GoToEditProfile : Action()
}
