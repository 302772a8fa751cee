/*
 * Injects the presenter, an Experience and a CoreDateUtil into EditScheduleSegmentFragment by
 * pulling each from its Provider and handing it to a static setter.
 */
package tv.twitch.android.feature.schedule.management.impl.segment;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.util.CoreDateUtil;

/**
 * Writes presenter, experience and coreDateUtil straight into the fragment's fields. Call order
 * does not matter, since each static method touches one field and none reads another.
 */
public final class EditScheduleSegmentFragment_MembersInjector implements MembersInjector<EditScheduleSegmentFragment> {
    private final Provider<EditScheduleSegmentPresenter> presenterProvider;
    private final Provider<Experience> experienceProvider;
    private final Provider<CoreDateUtil> coreDateUtilProvider;

    /**
     * Keeps the three providers unread; values are fetched only when injectMembers is called.
     */
    public EditScheduleSegmentFragment_MembersInjector(Provider<EditScheduleSegmentPresenter> presenterProvider, Provider<Experience> experienceProvider, Provider<CoreDateUtil> coreDateUtilProvider) {
        this.presenterProvider = presenterProvider;
        this.experienceProvider = experienceProvider;
        this.coreDateUtilProvider = coreDateUtilProvider;
    }

    @Override
    public void injectMembers(EditScheduleSegmentFragment instance) {
        // Every get() runs here, so a fragment injected twice receives whatever its providers
        // return on the second call, replacing the earlier values.
        injectPresenter(instance, presenterProvider.get());
        injectExperience(instance, experienceProvider.get());
        injectCoreDateUtil(instance, coreDateUtilProvider.get());
    }

    public static void injectPresenter(EditScheduleSegmentFragment editScheduleSegmentFragment, EditScheduleSegmentPresenter editScheduleSegmentPresenter) {
        editScheduleSegmentFragment.presenter = editScheduleSegmentPresenter;
    }

    public static void injectExperience(EditScheduleSegmentFragment editScheduleSegmentFragment, Experience experience) {
        editScheduleSegmentFragment.experience = experience;
    }

    /**
     * The value is assigned directly, so a null coreDateUtil would be stored as is with no check.
     */
    public static void injectCoreDateUtil(EditScheduleSegmentFragment editScheduleSegmentFragment, CoreDateUtil coreDateUtil) {
        editScheduleSegmentFragment.coreDateUtil = coreDateUtil;
    }
}
