/*
 * Supplies an EmotesDao to Dagger by asking the held module for one on each get call. The static
 * method does the same for any module passed in and rejects a null result, so both paths share one
 * null check.
 */
package tv.twitch.android.shared.emotes.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.emotes.db.EmotesDao;

public final class EmotesDatabaseModule_ProvidesEmotesDaoFactory implements Factory<EmotesDao> {
    /**
     * Module whose providesEmotesDao method builds every DAO this factory returns.
     */
    private final EmotesDatabaseModule module;

    public EmotesDatabaseModule_ProvidesEmotesDaoFactory(EmotesDatabaseModule module) {
        this.module = module;
    }

    @Override
    public EmotesDao get() {
        // Delegates to the static method, so the module is called again on every get.
        return providesEmotesDao(this.module);
    }
    public static EmotesDao providesEmotesDao(EmotesDatabaseModule instance) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNullFromProvides(instance.providesEmotesDao());
    }

}
