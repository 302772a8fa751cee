/*
 * Static setters that each write one dependency straight into a field of StoriesComposerActivity,
 * so those fields must be reachable from this package. The setters are independent of one another
 * and need no call order. Nothing here checks for null, so whatever value is passed, null
 * included, is stored as is. Calling a setter a second time overwrites the value it stored before.
 */
package tv.twitch.android.feature.stories.composer;

import android.content.ContextWrapper;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher;
import tv.twitch.android.core.data.source.SharedEventDispatcher;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.shared.activity.results.ActivityResultLaunchersModel;
import tv.twitch.android.shared.creator.briefs.data.models.ShouldOverrideVolumeKeysRepository;
import tv.twitch.android.shared.creator.briefs.data.models.StoriesInputKeyEvent;

public final class StoriesComposerActivity_MembersInjector implements MembersInjector<StoriesComposerActivity> {
  public static void injectFragmentRouter(StoriesComposerActivity instance,
      IFragmentRouter fragmentRouter) {
    instance.fragmentRouter = fragmentRouter;
  }

  public static void injectPermissionRequestLauncher(StoriesComposerActivity instance,
      PermissionRequestLauncher permissionRequestLauncher) {
    instance.permissionRequestLauncher = permissionRequestLauncher;
  }

  public static void injectActivityResultLaunchers(StoriesComposerActivity instance,
      ActivityResultLaunchersModel activityResultLaunchers) {
    instance.activityResultLaunchers = activityResultLaunchers;
  }

  public static void injectContextWrapper(StoriesComposerActivity instance,
      ContextWrapper contextWrapper) {
    instance.contextWrapper = contextWrapper;
  }

  public static void injectShouldOverrideVolumeKeysRepository(StoriesComposerActivity instance,
      ShouldOverrideVolumeKeysRepository shouldOverrideVolumeKeysRepository) {
    instance.shouldOverrideVolumeKeysRepository = shouldOverrideVolumeKeysRepository;
  }

  /**
   * The dispatcher's type parameter ties it to StoriesInputKeyEvent, so only a dispatcher of that
   * event type can be stored in the field.
   */
  public static void injectStoriesInputKeyEventDispatcher(StoriesComposerActivity instance,
      SharedEventDispatcher<StoriesInputKeyEvent> storiesInputKeyEventDispatcher) {
    instance.storiesInputKeyEventDispatcher = storiesInputKeyEventDispatcher;
  }
}
