package tv.twitch.android.shared.analytics;

import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

import tv.twitch.android.core.mvp.presenter.StateObserver;

/**
 * The device's advertising identifier and whether the user restricted its use. This build has no
 * advertising-id service, so the state holds no identifier and its use counts as restricted.
 * Every instance shares one state.
 */
@Singleton
public class AdIdentifierProvider {

    public static final AdIdentifierProvider instance = new AdIdentifierProvider();

    private static final StateObserver<AdIdentifier> sAdIdentifierState =
            new StateObserver<>(new AdIdentifier(null, true));

    @Inject
    public AdIdentifierProvider() {
    }

    public static class AdIdentifier {
        @Nullable
        private final String mId;
        private final boolean mIsUsageRestricted;

        public AdIdentifier(@Nullable String id, boolean isUsageRestricted) {
            mId = id;
            mIsUsageRestricted = isUsageRestricted;
        }

        @Nullable
        public String getId() {
            return mId;
        }

        public boolean isUsageRestricted() {
            return mIsUsageRestricted;
        }
    }

    public StateObserver<AdIdentifier> getCurrentAdItentifierState() {
        return sAdIdentifierState;
    }

    @Nullable
    public String getAdIdentifier() {
        return sAdIdentifierState.stateObserver().blockingFirst().getId();
    }

    public boolean isAdIdentifierUsageRestricted() {
        return sAdIdentifierState.stateObserver().blockingFirst().isUsageRestricted();
    }
}
