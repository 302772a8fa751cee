/*
 * Wraps the stories composer bottom menu layout, whose FrameLayout root must contain the publish
 * menu and type menu containers. inflate builds the layout and optionally attaches it, then defers
 * to bind. bind looks up both children by id in order and throws a NullPointerException naming the
 * first one not found.
 */
package tv.twitch.android.feature.stories.composer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.composer.R;

public final class StoriesComposerBottomMenuBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout storiesPublishMenu;

    public final FrameLayout storiesTypeMenu;

    private StoriesComposerBottomMenuBinding(FrameLayout rootView, FrameLayout storiesPublishMenu,
            FrameLayout storiesTypeMenu) {
      this.rootView = rootView;
      this.storiesPublishMenu = storiesPublishMenu;
      this.storiesTypeMenu = storiesTypeMenu;
    }

    @Override
    public FrameLayout getRoot() {
      return rootView;
    }

    public static StoriesComposerBottomMenuBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static StoriesComposerBottomMenuBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps root as the menu layout itself and leaves
      // attaching to the explicit addView below.
      View root = inflater.inflate(R.layout.stories_composer_bottom_menu, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    public static StoriesComposerBottomMenuBinding bind(View rootView) {
      // On a missing child view, id holds the resource id that was not found.
      int id;
      // If the publish menu is missing, the block exits with id still at stories_publish_menu. The
      // type menu is then never looked up, and the error names only the first gap.
      missingId: {
        id = R.id.stories_publish_menu;
        FrameLayout storiesPublishMenu = ViewBindings.findChildViewById(rootView, id);
        if (storiesPublishMenu == null) {
          break missingId;
        }

        id = R.id.stories_type_menu;
        FrameLayout storiesTypeMenu = ViewBindings.findChildViewById(rootView, id);
        if (storiesTypeMenu == null) {
          break missingId;
        }

        // The cast requires the root to be a FrameLayout; any other root type fails with a
        // ClassCastException even when both children exist.
        return new StoriesComposerBottomMenuBinding((FrameLayout) rootView, storiesPublishMenu,
            storiesTypeMenu);
      }
      // getResourceName converts the id into a readable resource name for the message and throws
      // Resources.NotFoundException if the id is unknown.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
