package tv.twitch.android.shared.experiments

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.ExperimentType
import tv.twitch.android.provider.experiments.MiniExperimentModel
import tv.twitch.android.provider.experiments.MiniExperimentParam
import tv.twitch.android.util.UniqueDeviceIdentifier

/**
 * The id an experiment is bucketed on, by the model's type: this installation's id, the signed-in
 * user's id (the installation's id when signed out), or none for channel experiments, which are
 * asked with their channel.
 */
class MiniExperimentParamProvider @Inject constructor(
    private val context: Context,
    private val accountManager: TwitchAccountManager,
    private val uniqueDeviceIdentifier: UniqueDeviceIdentifier,
) {
    fun getExperimentParam(model: MiniExperimentModel): MiniExperimentParam? =
        when (model.experimentType()) {
            ExperimentType.DEVICE_ID -> MiniExperimentParam.DeviceId(deviceId())
            ExperimentType.USER_ID -> if (accountManager.isLoggedIn) {
                MiniExperimentParam.UserId.LoggedIn(accountManager.userId.toString())
            } else {
                MiniExperimentParam.UserId.LoggedOut(deviceId())
            }
            ExperimentType.CHANNEL_ID -> null
        }

    private fun deviceId(): String = uniqueDeviceIdentifier.getUniqueID(context)
}
