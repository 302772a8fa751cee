/*
 * Wraps the photo background layout: a FrameLayout root holding three ImageViews, the blurred
 * background photo, the interactive photo container and the plain photo container. inflate creates
 * the tree, optionally adds it to a parent and passes it to bind; bind resolves the three views in
 * order and stops at the first one missing.
 */
package tv.twitch.android.stories.composer.background.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.stories.composer.background.R;

public final class StoriesComposerPhotoBackgroundBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final ImageView blurredBackgroundPhoto;
   public final ImageView interactivePhotoContainer;
   public final ImageView photoContainer;

   private StoriesComposerPhotoBackgroundBinding(FrameLayout rootView, ImageView blurredBackgroundPhoto, ImageView interactivePhotoContainer, ImageView photoContainer) {
      this.rootView = rootView;
      this.blurredBackgroundPhoto = blurredBackgroundPhoto;
      this.interactivePhotoContainer = interactivePhotoContainer;
      this.photoContainer = photoContainer;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoriesComposerPhotoBackgroundBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesComposerPhotoBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false lets the parent's layout params apply to the root while
      // leaving attaching to the step below.
      View root = inflater.inflate(R.layout.stories_composer_photo_background, parent, false);
      if (attachToParent) {
         // attachToParent true with a null parent throws NullPointerException here.
         parent.addView(root);
      }

      return bind(root);
   }

   public static StoriesComposerPhotoBackgroundBinding bind(View rootView) {
      // Holds the id of the view being looked up, so a failure can report which one is missing
      int id = R.id.blurred_background_photo;
      // Each lookup runs only if the previous one succeeded, so a missing view here means the
      // other two are never searched.
      ImageView blurredBackgroundPhoto = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (blurredBackgroundPhoto != null) {
         id = R.id.interactive_photo_container;
         ImageView interactivePhotoContainer = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (interactivePhotoContainer != null) {
            id = R.id.photo_container;
            ImageView photoContainer = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (photoContainer != null) {
               // The root is cast to FrameLayout; a layout whose root is another type throws
               // ClassCastException.
               return new StoriesComposerPhotoBackgroundBinding((FrameLayout)rootView, blurredBackgroundPhoto, interactivePhotoContainer, photoContainer);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
