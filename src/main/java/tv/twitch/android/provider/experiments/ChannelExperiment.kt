/*
 * Lists the channel-scoped experiments, each with a remote name, an id, its variant groups and a
 * description. The IExperiment defaults supply the "control" default group, the on group and the
 * debug-only description.
 */
package tv.twitch.android.provider.experiments

enum class ChannelExperiment(
    val experimentName: String,
    override val id: String,
    override val variantGroups: List<String>,
    override val experimentDescription: String
): IExperiment {
    /**
     * Each entry passes a single String as its third argument, so it goes through the secondary
     * constructor below.
     */
    CHANNEL_EXPERIMENT_BUCKETING_TEST(
        "android_channel_experiment_bucketing_test",
        "382fc221-9cc1-466d-97f9-dcb319206497",
        "active",
        "Experiment to test channel-id based experiments on the Android app"
    ),
    HYPE_TRAIN_APPROACHING(
        "mobile_native_hype_train_approaching",
        "f56d57a2-89b2-4dec-a005-bba95668a1ff",
        "active",
        "Experiment flag for enabling Hype Train approaching"
    ),
    CHAT_WARNINGS_ROLLOUT(
        "mobile_native_chat_warnings",
        "e5421e6a-bc27-48a9-8825-b309b6141c1b",
        "v1.0",
        "Experiment flag for rollout of the Chat Warnings moderation feature"
    );

    /**
     * Wraps the single variant in a one-element list, so each entry is binary and its onGroup is
     * that string, e.g. "v1.0" for CHAT_WARNINGS_ROLLOUT.
     */
    constructor(
        experimentName: String,
        id: String,
        variantGroup: String,
        experimentDescription: String
    ): this(experimentName, id, listOf(variantGroup), experimentDescription)

    /**
     * Shows the enum constant name, e.g. "HYPE_TRAIN_APPROACHING", not experimentName.
     */
    override val displayName: String
        get() = name
}
