/*
 * Pairs the identifier a mini experiment is keyed on with an ExperimentType, splitting user IDs
 * into logged-in and logged-out cases.
 */
package tv.twitch.android.provider.experiments

sealed class MiniExperimentParam(
    private val experimentType: ExperimentType,
) {
    abstract val param: String

    data class ChannelId(override val param: String) : MiniExperimentParam(
        experimentType = ExperimentType.CHANNEL_ID,
    )

    /**
     * Both subclasses map to USER_ID, so only the subclass itself tells logged-in from logged-out.
     */
    sealed class UserId : MiniExperimentParam(ExperimentType.USER_ID) {
        data class LoggedIn(override val param: String) : UserId()

        data class LoggedOut(override val param: String) : UserId()
    }

    data class DeviceId(override val param: String) : MiniExperimentParam(
        experimentType = ExperimentType.DEVICE_ID,
    )
}
