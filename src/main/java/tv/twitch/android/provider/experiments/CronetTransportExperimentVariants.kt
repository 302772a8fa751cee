package tv.twitch.android.provider.experiments

// This class defines the list of valid Cronet transport experiment variants.
class CronetTransportExperimentVariants {
    companion object {
        /**
         * "control" matches IExperiment's default group name.
         */
        val variants: List<String> = listOf(
            "control",
            "active_19.4_http3_google",
            "active_19.4_http3_twitch"
        )
    }
}
