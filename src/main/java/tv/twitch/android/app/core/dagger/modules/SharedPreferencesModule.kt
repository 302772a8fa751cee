/*
 * Dagger module that hands out app-wide preference objects, mostly Android SharedPreferences that
 * are told apart by a @Named qualifier. Nearly every preference file is opened through
 * SharedPrefsUtil; only the theatre layout file is opened here by name. Each binding is
 * @Singleton, so within the component every injection site with the same qualifier gets the object
 * made on first request. AutoPlaySettingProvider is bound to the injected AppSettingsManager
 * rather than to a new object.
 */
package tv.twitch.android.app.core.dagger.modules

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.android.shared.analytics.SpadeSharedPrefsModuleProvider
import tv.twitch.android.shared.onboarding.OnboardingPreferences
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.preferences.AutoPlaySettingProvider

@Module
class SharedPreferencesModule {
    @Singleton
    @Provides
    fun provideAppSettingsManager(): AppSettingsManager = AppSettingsManager.getInstance()

    @Singleton
    @Provides
    @Named("commercialPrefs")
    fun provideCommercialPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getRunCommercialPrefs(context)
    }

    @Singleton
    @Provides
    @Named("debugPrefs")
    fun provideDebugPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getDebugPrefs(context)
    }

    @Singleton
    @Provides
    fun provideOnboardingPreferences(context: Context) = OnboardingPreferences(context)

    @Singleton
    @Provides
    @Named("videoQualityPrefs")
    fun providesVideoQualityPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getVideoQualityPrefs(context)
    }

    @Singleton
    @Provides
    @Named("chatRulesPrefs")
    fun providesChatRulesPrefs(context: Context): SharedPreferences{
        return SharedPrefsUtil.getChatRulesPrefs(context)
    }

    @Singleton
    @Provides
    @Named("languageTagPrefs")
    fun providesLanguageTagPrefs(context: Context): SharedPreferences{
        return SharedPrefsUtil.getLanguageTagPrefs(context)
    }

    @Singleton
    @Provides
    @Named("debug_ads_shared_prefs")
    fun providesForcedAdPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getForceAdPrefs(context)
    }

    @Singleton
    @Provides
    @Named("bitsPrefs")
    fun provideBitsPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getBitsPrefs(context)
    }

    @Singleton
    @Provides
    @Named("commerceNoticesPrefs")
    fun provideCommerceNoticesPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getCommerceNoticesPrefs(context)
    }

    @Singleton
    @Provides
    @Named("commerceExperimentsPrefs")
    fun provideCommerceExperimentsPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getCommerceExperimentsPrefs(context)
    }

    @Singleton
    @Provides
    @Named(SpadeSharedPrefsModuleProvider.SPADE_PREFERENCES)
    fun provideSpadeDebugPrefs(context: Context): SharedPreferences {
        return SharedPrefsUtil.getSpadePrefs(context)
    }

    @Singleton
    @Provides
    @Named("debug_mature_content_pref")
    fun provideMatureContentPreferences(context: Context): SharedPreferences {
        return SharedPrefsUtil.getMatureContentPrefs(context)
    }

    @Singleton
    @Provides
    @Named("theatreLayoutPrefs")
    fun provideTheatreLayoutPrefs(context: Context): SharedPreferences {
        // Opens the "theatre_layout" file directly with MODE_PRIVATE, so the file is readable only
        // by this app.
        return context.getSharedPreferences("theatre_layout", Context.MODE_PRIVATE)
    }

    @Singleton
    @Provides
    fun provideAutoPlaySettingProvider(appSettingsManager: AppSettingsManager): AutoPlaySettingProvider = appSettingsManager
}
