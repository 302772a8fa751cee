/*
 * Turns the story background layout into a typed holder for its ConstraintLayout root and four
 * FrameLayout containers: player, background, photo and video. Either inflate overload builds the
 * tree and passes it to bind, which looks the containers up one after another. The first failed
 * lookup ends the chain and bind throws with that view's resource name; otherwise it returns a
 * binding whose final fields never change.
 */
package tv.twitch.android.stories.composer.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.stories.composer.background.R;

public final class StoriesComposerBackgroundBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final FrameLayout playerContainer;
   public final FrameLayout storyBackgroundContainer;
   public final FrameLayout storyPhotoContainer;
   public final FrameLayout storyVideoContainer;

   private StoriesComposerBackgroundBinding(ConstraintLayout rootView, FrameLayout playerContainer, FrameLayout storyBackgroundContainer, FrameLayout storyPhotoContainer, FrameLayout storyVideoContainer) {
      this.rootView = rootView;
      this.playerContainer = playerContainer;
      this.storyBackgroundContainer = storyBackgroundContainer;
      this.storyPhotoContainer = storyPhotoContainer;
      this.storyVideoContainer = storyVideoContainer;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static StoriesComposerBackgroundBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent and without attaching, so the caller must place getRoot() in a
      // hierarchy itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesComposerBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is false even when attachToParent is true, so the returned view is the layout root
      // rather than the parent; the parent, if any, still supplies layout params.
      View root = inflater.inflate(R.layout.stories_composer_background, parent, false);
      if (attachToParent) {
         // A null parent with attachToParent true fails here with a NullPointerException.
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoriesComposerBackgroundBinding bind(View rootView) {
      // Holds the id of the view being looked up, so a failure can report which one is missing
      int id = R.id.player_container;
      FrameLayout playerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (playerContainer != null) {
         id = R.id.story_background_container;
         FrameLayout storyBackgroundContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (storyBackgroundContainer != null) {
            id = R.id.story_photo_container;
            FrameLayout storyPhotoContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (storyPhotoContainer != null) {
               id = R.id.story_video_container;
               FrameLayout storyVideoContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
               if (storyVideoContainer != null) {
                  // All four lookups succeeded; the cast throws ClassCastException if the layout
                  // root is not a ConstraintLayout.
                  return new StoriesComposerBackgroundBinding((ConstraintLayout)rootView, playerContainer, storyBackgroundContainer, storyPhotoContainer, storyVideoContainer);
               }
            }
         }
      }

      // id still holds the lookup that returned null, so if story_photo_container is absent the
      // message names it and the video container lookup never ran.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
