/*
 * Builds the experiments chain from its real parts (fetcher, store, bucketer, accessor, tracker
 * and helper) over Robolectric preferences and a Retrofit client whose interceptor answers every
 * request with the current settings string. It then checks fetching, bucketing, exposure tracking,
 * overrides and the refetch rules. The Rx io and main schedulers are swapped for trampoline, so
 * refresh calls finish before they return. The shared ExperimentCache object is cleared around
 * each test so fetched experiments can't carry over. Because the helper is lazy, it is first built
 * inside a test, after the scheduler hooks are set.
 */
package tv.twitch.android.shared.experiments

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.RemoteConfigurable
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.experiments.api.SavantSettingsApi
import tv.twitch.android.shared.fused.locale.FusedLocalePreferences
import tv.twitch.android.shared.gueststar.preferences.GuestStarPreferencesImpl
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.preferences.TopMobileGamesPreferencesFile
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.UniqueDeviceIdentifier

/**
 * The experiments chain as the app builds it, over a settings server that answers every request
 * with the settings the test gives.
 */
@RunWith(RobolectricTestRunner::class)
class ExperimentHelperImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val analytics = RecordingAnalytics(context)
    /**
     * This is read by the interceptor on every request, so assigning it before a refresh decides
     * what that refresh receives.
     */
    private var settings = ""
    /**
     * Counts every request that reaches the interceptor; the refetch test compares it before and
     * after refreshIfNeeded.
     */
    private var requests = 0

    /**
     * Builds a reply holding one experiment keyed by its id with "v" 3. For example,
     * settingsFor(Experiment.TURBO, "control" to 0, "active" to 1) yields groups
     * [{"value":"control","weight":0},{"value":"active","weight":1}].
     */
    private fun settingsFor(experiment: Experiment, vararg groups: Pair<String, Int>) =
        """{"experiments":{"${experiment.id}":{"name":"${experiment.experimentName}","v":3,"t":1,"groups":[""" +
            groups.joinToString(",") { """{"value":"${it.first}","weight":${it.second}}""" } + "]}}}"

    private val helper: ExperimentHelperImpl by lazy {
        // The interceptor never calls chain.proceed. Every call gets an HTTP 200 whose JSON body
        // is the settings value at that moment, and no connection is made.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests++
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body(settings.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The .invalid host never resolves, which doesn't matter here because the interceptor
        // answers before any connection.
        val retrofit = Retrofit.Builder().baseUrl("https://example.invalid/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create()).build()
        val accountManager = TwitchAccountManager(context)
        val store = ExperimentStore(ExperimentHelperPreferencesFile(context), ExperimentPreferencesFile(context),
            SavantSettingsPreferencesFile(context), ExperimentDebugPreferencesFile(context))
        // One SharedPreferences file fills every slot below that takes plain preferences.
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val localeCache = LocaleRestrictedExperimentCache(FusedLocalePreferences(context))
        val bucketer = MiniExperimentBucketer(HashUtilWrapper())
        val params = MiniExperimentParamProvider(context, accountManager, UniqueDeviceIdentifier())
        // The same ExperimentCache object goes to the fetcher, the accessor and the tracker, so
        // assignments stored by a fetch are what the accessor and tracker read.
        val fetcher = MiniExperimentFetcher(SavantSettingsApi(retrofit), bucketer, params, ExperimentCache, store, Gson(),
            prefs, prefs, ChatFiltersPreferenceFile(context, accountManager, CoreDateUtil()),
            CommunityPointsPreferencesFile(context), TopMobileGamesPreferencesFile(context), GuestStarPreferencesImpl(context),
            localeCache, accountManager, ViewerGrowthDebugSharedPreferences(context, prefs))
        // The tracker is given the recording analytics' tracker, so experiment_branch events can
        // be read back with sentEvents().
        val accessor = MiniExperimentAccessor(ExperimentCache, store, bucketer,
            MiniExperimentTracker(ExperimentCache, accountManager, analytics.tracker), LoggerUtil, localeCache)
        ExperimentHelperImpl(fetcher, store, accessor, params, ExperimentCrashReporter(CrashReporterUtil))
    }

    @Before
    fun synchronousSchedulers() {
        // Trampoline runs scheduled work on the calling thread, so refreshExperiments has
        // delivered its updates before the next line runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // ExperimentCache is process-wide, so its fetched map is cleared before each test as well
        // as after.
        ExperimentCache.fetchedMiniExperimentsMap = null
    }

    @After
    fun resetSchedulers() {
        // Restoring the default schedulers keeps the trampoline hooks from leaking into other test
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        ExperimentCache.fetchedMiniExperimentsMap = null
        ExperimentCache.enabledMiniExperimentGroups.clear()
    }

    @Test
    fun fetchedAssignmentsChooseTheBucketAndItsExposureIsTracked() {
        val updates = mutableListOf<Set<RemoteConfigurable>>()
        // Subscribing before the refresh is what lets the update emitted by that refresh be
        // captured.
        helper.getUpdatedRemoteConfigurablesObservable().subscribe { updates += it }
        // Before any fetch, TURBO is not in its on group.
        assertFalse(helper.isInOnGroupForBinaryExperiment(Experiment.TURBO))

        // The control group has weight 0, so whatever the hash, the bucketer can only choose
        // active.
        settings = settingsFor(Experiment.TURBO, "control" to 0, "active" to 1)
        helper.refreshExperiments(1)

        // The refresh emits exactly one update, naming TURBO alone.
        assertEquals(listOf(setOf<RemoteConfigurable>(Experiment.TURBO)), updates)
        assertTrue(helper.isInOnGroupForBinaryExperiment(Experiment.TURBO))
        // single fails unless exactly one experiment_branch event was sent by the time of this
        // check.
        val branch = analytics.sentEvents().single { it.getString("event") == "experiment_branch" }.getJSONObject("properties")
        assertEquals(Experiment.TURBO.id, branch.getString("experiment_id"))
        assertEquals("active", branch.getString("experiment_group"))
        // The version 3 comes from the "v" field that settingsFor writes.
        assertEquals(3, branch.getInt("experiment_version"))
    }

    @Test
    fun anOverrideWinsUntilClearedAndSettingsAreFetchedAgainOnlyWhenStaleOrForANewVersion() {
        settings = settingsFor(Experiment.SUBS_CTA, "active" to 1)
        helper.refreshExperiments(1)
        // The override to control beats the active group just fetched.
        helper.overrideGroupForExperiment(Experiment.SUBS_CTA, "control")
        assertTrue(helper.isInDefaultControlGroup(Experiment.SUBS_CTA))
        // Once the override is cleared, the fetched active assignment applies again.
        helper.clearOverrideGroupForExperiment(Experiment.SUBS_CTA)
        assertTrue(helper.isInOnGroupForBinaryExperiment(Experiment.SUBS_CTA))

        // This count includes the fetch made by refreshExperiments above.
        val asked = requests
        // Asking with the same version right after a fetch sends no request, while version 2 sends
        // exactly one.
        helper.refreshIfNeeded(1)
        assertEquals(asked, requests)
        helper.refreshIfNeeded(2)
        assertEquals(asked + 1, requests)
    }
}
