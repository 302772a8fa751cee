/*
 * Dagger module for the experiment debug dialog. It supplies the locally defined experiments, a
 * private preferences file and the fragment as dismissal delegate.
 */
package tv.twitch.android.shared.inspection

import dagger.Module
import dagger.Provides
import javax.inject.Named
import android.content.Context
import android.content.SharedPreferences
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.RemoteConfigurable

@Module
class ExperimentDebugDialogFragmentModule {

    @Named("LocalExperiments")
    @Provides
    fun provideLocalExperiments(): List<RemoteConfigurable> {
        // Experiment values come first, then ChannelExperiment values, each in declaration order.
        val experiments = ArrayList<RemoteConfigurable>()
        experiments.addAll(Experiment.values())
        experiments.addAll(ChannelExperiment.values())
        return experiments
    }

    /**
     * The dialog's favourite experiments, kept in their own preferences file.
     */
    @Provides
    @Named("ExperimentDebugSharedPreferencesName")
    fun provideExperimentDebugSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("ExperimentDebugSharedPreferencesName", Context.MODE_PRIVATE)

    /**
     * Lets anything asking for a DialogDismissDelegate in this scope close this fragment's dialog.
     */
    @Provides
    fun provideExperimentDebugDialogFragment(fragment: ExperimentDebugDialogFragment): DialogDismissDelegate = fragment
}
