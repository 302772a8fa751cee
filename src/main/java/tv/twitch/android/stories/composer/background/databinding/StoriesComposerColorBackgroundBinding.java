/*
 * Wraps the color background layout, whose root is itself an
 * AspectRatioMaintainingNetworkImageWidget, so the binding holds no child views and only returns
 * that root.
 */
package tv.twitch.android.stories.composer.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget;
import tv.twitch.android.stories.composer.background.R;

public final class StoriesComposerColorBackgroundBinding implements ViewBinding {
   private final AspectRatioMaintainingNetworkImageWidget rootView;

   private StoriesComposerColorBackgroundBinding(AspectRatioMaintainingNetworkImageWidget rootView) {
      this.rootView = rootView;
   }

   @Override
   public AspectRatioMaintainingNetworkImageWidget getRoot() {
      return this.rootView;
   }

   public static StoriesComposerColorBackgroundBinding inflate(LayoutInflater inflater) {
      // Delegates with no parent and no attach; the caller adds getRoot() to a hierarchy.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesComposerColorBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.stories_composer_color_background, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * No children are looked up, so the only checks are the explicit null test and the cast; a root
    * of another type throws ClassCastException.
    */
   public static StoriesComposerColorBackgroundBinding bind(View rootView) {
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new StoriesComposerColorBackgroundBinding((AspectRatioMaintainingNetworkImageWidget)rootView);
      }
   }
}
