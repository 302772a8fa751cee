/*
 * Collects the five views of one creator's page, from the story pager to the tooltip slot, under
 * its root frame. Both inflate overloads inflate the layout without attaching, optionally add it
 * to the parent, then pass it to bind. bind looks each id up in turn and only builds the binding
 * when all five exist.
 */
package tv.twitch.android.feature.stories.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.theatre.R;

/**
 * View binding of one creator's page in the theatre: the pager of their stories, the area that takes taps and holds on a story, the player overlay, the bottom banner and the mention tooltip.
 */
public final class StoriesTheatreStoryPagerBinding implements ViewBinding {
   private final FrameLayout rootView;
   public final FrameLayout bottomBannerContainer;
   /**
    * A plain View, so only View methods such as touch listeners are available on it without a
    * cast.
    */
   public final View compositionTouchArea;
   /**
    * Typed as ViewPager2; the cast in bind fails with a ClassCastException if the view with this
    * id is some other type.
    */
   public final ViewPager2 compositionViewPager;
   public final FrameLayout overlayContainer;
   public final FrameLayout toolTipContainer;

   private StoriesTheatreStoryPagerBinding(FrameLayout rootView, FrameLayout bottomBannerContainer, View compositionTouchArea, ViewPager2 compositionViewPager, FrameLayout overlayContainer, FrameLayout toolTipContainer) {
      this.rootView = rootView;
      this.bottomBannerContainer = bottomBannerContainer;
      this.compositionTouchArea = compositionTouchArea;
      this.compositionViewPager = compositionViewPager;
      this.overlayContainer = overlayContainer;
      this.toolTipContainer = toolTipContainer;
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }

   public static StoriesTheatreStoryPagerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesTheatreStoryPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // root is the inflated layout's own root, because attach is false here; the addView that
      // follows is the only attaching step.
      View root = inflater.inflate(R.layout.stories_theatre_story_pager, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Each lookup reassigns id before testing, so when a view is missing, id still holds that
    * view's id and missing reports its name. For example, a layout without overlay_container but
    * with the first three views reports overlay_container.
    */
   public static StoriesTheatreStoryPagerBinding bind(View rootView) {
      int id;
      id = R.id.bottom_banner_container;
      FrameLayout bottomBannerContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerContainer == null) {
         return missing(rootView, id);
      }
      id = R.id.composition_touch_area;
      View compositionTouchArea = (View)ViewBindings.findChildViewById(rootView, id);
      if (compositionTouchArea == null) {
         return missing(rootView, id);
      }
      id = R.id.composition_view_pager;
      ViewPager2 compositionViewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
      if (compositionViewPager == null) {
         return missing(rootView, id);
      }
      id = R.id.overlay_container;
      FrameLayout overlayContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
         return missing(rootView, id);
      }
      id = R.id.tool_tip_container;
      FrameLayout toolTipContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (toolTipContainer == null) {
         return missing(rootView, id);
      }
      return new StoriesTheatreStoryPagerBinding((FrameLayout)rootView, bottomBannerContainer, compositionTouchArea, compositionViewPager, overlayContainer, toolTipContainer);
   }

   /**
    * Never returns normally: it resolves the id to its resource name and throws a
    * NullPointerException carrying that name.
    */
   private static StoriesTheatreStoryPagerBinding missing(View rootView, int id) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
