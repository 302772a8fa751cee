package tv.twitch.android.shared.watchstreaks.pub

/**
 * The watch streaks debug switches: the theater debug menu, and a fake milestone answer to the
 * milestone query.
 */
interface WatchStreaksDebugPreferences {
    var theaterDebugMenuEnabled: Boolean
    var fakeViewerMilestoneQueryResponseEnabled: Boolean
    var fakeViewerMilestoneQueryValue: String?
    var fakeViewerMilestoneQueryShareStatus: MilestoneShareStatus?
    var fakeViewerMilestoneQueryWasReset: Boolean
}
