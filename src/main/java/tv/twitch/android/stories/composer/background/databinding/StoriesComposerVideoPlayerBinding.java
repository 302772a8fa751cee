/*
 * Wraps the video player layout, a ConstraintLayout root with a player FrameLayout and two plain
 * ImageViews for blur background and thumbnail, the same ids the clip player layout uses but typed
 * as ImageView instead of NetworkImageWidget. bind checks blur background, player container and
 * thumbnail in that order and throws naming the first absent one; inflate feeds it the freshly
 * created root.
 */
package tv.twitch.android.stories.composer.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.stories.composer.background.R;

public final class StoriesComposerVideoPlayerBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final ImageView blurBackground;
   public final FrameLayout playerContainer;
   public final ImageView thumbnail;

   private StoriesComposerVideoPlayerBinding(ConstraintLayout rootView, ImageView blurBackground, FrameLayout playerContainer, ImageView thumbnail) {
      this.rootView = rootView;
      this.blurBackground = blurBackground;
      this.playerContainer = playerContainer;
      this.thumbnail = thumbnail;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static StoriesComposerVideoPlayerBinding inflate(LayoutInflater inflater) {
      // Inflates without a parent and leaves attaching to the caller.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesComposerVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflated root is what bind receives whether or not it is attached afterwards.
      View root = inflater.inflate(R.layout.stories_composer_video_player, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoriesComposerVideoPlayerBinding bind(View rootView) {
      // Holds the id of the view being looked up, so a failure can report which one is missing
      int id = R.id.blur_background;
      ImageView blurBackground = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (blurBackground != null) {
         id = R.id.player_container;
         FrameLayout playerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (playerContainer != null) {
            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (thumbnail != null) {
               // All three views exist; the root must be a ConstraintLayout or the cast throws.
               return new StoriesComposerVideoPlayerBinding((ConstraintLayout)rootView, blurBackground, playerContainer, thumbnail);
            }
         }
      }

      // getResourceName turns the failing id back into its package:type/entry name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
