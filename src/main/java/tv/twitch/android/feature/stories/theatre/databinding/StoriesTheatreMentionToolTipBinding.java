/*
 * Holds the mention tooltip's root row and its five child views, found by id in bind after either
 * inflate overload has inflated the layout unattached. Callers get the views as fields. bind
 * throws on the first id the layout lacks, so a tooltip layout missing any of them can't be bound.
 */
package tv.twitch.android.feature.stories.theatre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.twitch.android.feature.stories.theatre.R;

/**
 * View binding of the tooltip over a tapped mention sticker: the user's avatar, name and live dot, with an arrow above or below.
 */
public final class StoriesTheatreMentionToolTipBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * Both arrows are bound whatever the tooltip's placement; nothing here sets which one is
    * visible.
    */
   public final ImageView downArrow;
   public final View liveIndicator;
   public final TextView mentionedUsername;
   public final ImageView upArrow;
   public final Avatar userAvatar;

   private StoriesTheatreMentionToolTipBinding(LinearLayout rootView, ImageView downArrow, View liveIndicator, TextView mentionedUsername, ImageView upArrow, Avatar userAvatar) {
      this.rootView = rootView;
      this.downArrow = downArrow;
      this.liveIndicator = liveIndicator;
      this.mentionedUsername = mentionedUsername;
      this.upArrow = upArrow;
      this.userAvatar = userAvatar;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * With no parent, this overload always passes attachToParent false, since the other overload
    * would call addView on a null parent if asked to attach.
    */
   public static StoriesTheatreMentionToolTipBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static StoriesTheatreMentionToolTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.stories_theatre_mention_tool_tip, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * findChildViewById looks among the root's descendants, so the root's own id never satisfies a
    * lookup. The first id not found, in the order down_arrow, live_indicator, mentioned_username,
    * up_arrow, user_avatar, is the one reported.
    */
   public static StoriesTheatreMentionToolTipBinding bind(View rootView) {
      int id;
      id = R.id.down_arrow;
      ImageView downArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
         return missing(rootView, id);
      }
      id = R.id.live_indicator;
      View liveIndicator = (View)ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
         return missing(rootView, id);
      }
      id = R.id.mentioned_username;
      TextView mentionedUsername = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (mentionedUsername == null) {
         return missing(rootView, id);
      }
      id = R.id.up_arrow;
      ImageView upArrow = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (upArrow == null) {
         return missing(rootView, id);
      }
      id = R.id.user_avatar;
      Avatar userAvatar = (Avatar)ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
         return missing(rootView, id);
      }
      // The root is cast to LinearLayout, the type getRoot returns; a different root type fails
      // here with a ClassCastException.
      return new StoriesTheatreMentionToolTipBinding((LinearLayout)rootView, downArrow, liveIndicator, mentionedUsername, upArrow, userAvatar);
   }

   private static StoriesTheatreMentionToolTipBinding missing(View rootView, int id) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
