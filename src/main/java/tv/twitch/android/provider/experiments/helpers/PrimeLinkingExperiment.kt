package tv.twitch.android.provider.experiments.helpers

interface PrimeLinkingExperiment {
    /**
     * Prime subscriptions can be bought after linking an Amazon account in the app.
     */
    fun isPrimeLinkingEnabled(): Boolean
}
