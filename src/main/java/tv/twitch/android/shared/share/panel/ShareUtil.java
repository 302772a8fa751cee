/*
 * Builds share text for mobile streams, channels, VODs, clips and comments, launches Android's
 * share chooser with it, and reports each share to a ShareTracker. The stream, VOD, clip and
 * comment share methods each first get a ShareTextData holding a URL and a body. They send the
 * body through shareText or shareVideo, then track the URL. Every chooser launch builds an
 * ACTION_SEND intent. On API 22 and later it also attaches a PendingIntent aimed at
 * ShareBroadcastReceiver that carries an optional content ID. Helper binds a FragmentActivity as
 * the context, so its callers pass only the content.
 */
package tv.twitch.android.shared.share.panel;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import tv.twitch.android.core.strings.R;
import tv.twitch.android.models.ShareTextData;
import tv.twitch.android.models.channel.ChannelInfo;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.models.channel.InternationDisplayNameExtensionsKt;
import tv.twitch.android.models.chomments.ChommentModel;
import tv.twitch.android.models.clips.ClipModel;
import tv.twitch.android.models.videos.VodModel;
import tv.twitch.android.shared.share.panel.tracking.ShareTracker;
import tv.twitch.android.util.PendingIntentExtKt;

public class ShareUtil {
  /**
   * Records each share after the chooser is started, with the content type, the location and the
   * URL.
   */
  private final ShareTracker mShareTracker;

  @Inject
  public ShareUtil(ShareTracker shareTracker) {
    mShareTracker = shareTracker;
  }

  public ShareTextData getShareTextForMobileStream(Context context, String username) {
    // The ShareTextData URL is the bare channel URL, while the body text carries that URL with
    // ?sr=a appended.
    String channelUrl = "https://www.twitch.tv/" + username;
    String body = context.getString(R.string.share_mobile_stream, channelUrl + "?sr=a");
    return new ShareTextData(channelUrl, body);
  }

  public ShareTextData getShareTextForChannel(Context context, String channelDisplayName,
      String lowercaseChannelName) {
    // As with mobile streams, the stored URL lacks ?sr=a but the body includes it. Only the
    // lowercase name goes into the URL, and the display name appears only in the text.
    String channelUrl = "https://www.twitch.tv/" + lowercaseChannelName;
    String body = context.getString(R.string.share_live, channelDisplayName, channelUrl + "?sr=a");
    return new ShareTextData(channelUrl, body);
  }

  public void shareStream(Context context, ChannelInfo channel, ShareLocation location) {
    // Uses the localized display name in the text and the raw channel name in the URL.
    ShareTextData shareTextData = getShareTextForChannel(context,
        InternationDisplayNameExtensionsKt.internationalDisplayName(channel, context),
        channel.getName());
    shareText(context, shareTextData.getBody(), null);
    mShareTracker.trackShare(ShareContentType.LIVE, location, shareTextData.getUrl());
  }

  public ShareTextData getShareTextForVod(Context context, VodModel vod,
      ChannelModel vodOwnerChannel, long offsetSeconds) {
    // Delegates using the VOD's own title as the title shown in the share text.
    return getShareTextForVod(context, vod, vod.getTitle(), vodOwnerChannel, offsetSeconds);
  }

  public ShareTextData getShareTextForVod(Context context, VodModel vod, String vodTitle,
      ChannelModel vodOwnerChannel, long offsetSeconds) {
    String videoId = vod.getId();
    // Unlike the channel texts, the stored URL here keeps ?sr=a. substring(1) drops the first
    // character of the VOD ID, so an ID "v123" becomes "123". An empty ID makes substring throw.
    StringBuilder url = new StringBuilder("https://www.twitch.tv/")
        .append(vodOwnerChannel.getName())
        .append("/v/")
        .append(videoId.substring(1))
        .append("?sr=a");
    // Zero counts as a real offset, and any negative value leaves the t parameter out. For
    // example, 90 appends &t=90s and -1 appends nothing.
    if (offsetSeconds > -1) {
      url.append("&t=").append(offsetSeconds).append("s");
    }
    String body = context.getString(R.string.share_vod, vodTitle, url.toString());
    return new ShareTextData(url.toString(), body);
  }

  public void shareVod(Context context, VodModel vod, ChannelModel vodOwnerChannel,
      long offsetSeconds, ShareLocation location) {
    ShareTextData shareTextData = getShareTextForVod(context, vod, vodOwnerChannel, offsetSeconds);
    if (shareTextData != null) {
      shareText(context, shareTextData.getBody(), null);
      mShareTracker.trackShare(ShareContentType.VOD, location, shareTextData.getUrl());
    }
  }

  public ShareTextData getShareTextForClip(Context context, ClipModel clip) {
    String game = clip.getGameDisplayName();
    String url = clip.getWebClipUrl();
    // With no game name, the text mentions only the broadcaster; otherwise it names both the
    // broadcaster and the game. Two spaces and then the clip URL are added after either text.
    String body = TextUtils.isEmpty(game)
        ? context.getString(R.string.share_clip_on_twitch, clip.getBroadcasterDisplayName())
        : context.getString(R.string.share_clip, clip.getBroadcasterDisplayName(), game);
    body += "  " + url;
    return new ShareTextData(url, body);
  }

  public void shareClip(Context context, ClipModel clip, ShareLocation location) {
    ShareTextData shareTextData = getShareTextForClip(context, clip);
    // Clip text, no title, clip slug ID
    shareText(context, shareTextData.getBody(), null, clip.getClipSlugId());
    // Tracking uses the clip's web URL, not the slug ID that was passed on to the broadcast.
    mShareTracker.trackShare(ShareContentType.CLIP, location, shareTextData.getUrl());
  }

  public void shareClipVideo(Context context, ClipModel clip, Uri streamUri,
      ShareLocation location) {
    // The same clip text becomes the caption beside the shared video stream URI.
    ShareTextData shareTextData = getShareTextForClip(context, clip);
    // Clip text, no title, clip slug ID
    shareVideo(context, streamUri, shareTextData.getBody(), null, clip.getClipSlugId());
    mShareTracker.trackShare(ShareContentType.CLIP, location, shareTextData.getUrl());
  }

  public ShareTextData getShareTextForChomment(Context context, ChommentModel chomment) {
    String vodId = chomment.getVodId();
    String chommentId = chomment.getId();
    // Builds videos/<vodId>?t=<offset>s&comment=<id> under the site root. For VOD ID 42, offset 75
    // and comment ID c1, the path ends in videos/42?t=75s&comment=c1. Unlike in the VOD share, the
    // offset is added whatever its value.
    StringBuilder url = new StringBuilder("https://www.twitch.tv/")
        .append("videos/" + vodId)
        .append("?")
        .append("t=").append(chomment.getContentOffsetSeconds()).append("s")
        .append("&comment=").append(chommentId);
    String body = context.getString(R.string.share_comment, url.toString());
    return new ShareTextData(url.toString(), body);
  }

  public void shareChomment(Context context, ChommentModel chomment, ShareLocation location) {
    ShareTextData shareTextData = getShareTextForChomment(context, chomment);
    shareText(context, shareTextData.getBody(), null);
    mShareTracker.trackShare(ShareContentType.CHOMMENT, location, shareTextData.getUrl());
  }

  public void shareText(Context context, String urlString, CharSequence chooserTitle) {
    // Passes no content ID, so the broadcast carries no MOBILE_SHARE_CONTENT_ID extra.
    shareText(context, urlString, chooserTitle, null);
  }

  public void shareText(Context context, String urlString, CharSequence chooserTitle,
      String contentId) {
    Intent intent = createTextShareIntent(urlString);
    // On API 22 and up, the chooser also gets an IntentSender that Android fires at
    // ShareBroadcastReceiver when the user picks a target. Older versions get a plain chooser with
    // no callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      context.startActivity(Intent.createChooser(intent, chooserTitle,
          getPendingIntent(context, contentId).getIntentSender()));
    } else {
      context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
  }

  /**
   * Uses the same launch path as shareText, but the sent intent carries a video file URI and an
   * optional caption.
   */
  public void shareVideo(Context context, Uri localFileUri, String text, CharSequence chooserTitle,
      String contentId) {
    Intent intent = createVideoShareIntent(localFileUri, text);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      context.startActivity(Intent.createChooser(intent, chooserTitle,
          getPendingIntent(context, contentId).getIntentSender()));
    } else {
      context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
  }

  /**
   * Uses the same launch path, for one PNG image with optional text.
   */
  public void shareImage(Context context, Uri uri, String text, CharSequence chooserTitle,
      String contentId) {
    Intent intent = createImageShareIntent(uri, text);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      context.startActivity(Intent.createChooser(intent, chooserTitle,
          getPendingIntent(context, contentId).getIntentSender()));
    } else {
      context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
  }

  private Intent createTextShareIntent(String urlString) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    // A null or empty text leaves EXTRA_TEXT unset rather than sending an empty string.
    if (!TextUtils.isEmpty(urlString)) {
      sendIntent.putExtra(Intent.EXTRA_TEXT, urlString);
    }
    sendIntent.setType("text/plain");
    return sendIntent;
  }

  private Intent createVideoShareIntent(Uri localFileUri, String urlString) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    if (!TextUtils.isEmpty(urlString)) {
      sendIntent.putExtra(Intent.EXTRA_TEXT, urlString);
    }
    // The file URI travels as EXTRA_STREAM, typed video/mp4, alongside any caption.
    sendIntent.putExtra(Intent.EXTRA_STREAM, localFileUri);
    sendIntent.setType("video/mp4");
    return sendIntent;
  }

  private Intent createImageShareIntent(Uri localFileUri, String urlString) {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    if (!TextUtils.isEmpty(urlString)) {
      sendIntent.putExtra(Intent.EXTRA_TEXT, urlString);
    }
    sendIntent.putExtra(Intent.EXTRA_STREAM, localFileUri);
    sendIntent.setType("image/png");
    return sendIntent;
  }

  private PendingIntent getPendingIntent(Context context, String contentId) {
    // A fixed request code of 0 with FLAG_UPDATE_CURRENT makes every share reuse one PendingIntent
    // for ShareBroadcastReceiver and replace its extras each time. A null contentId therefore
    // leaves that PendingIntent without a content ID extra.
    int requestCode = 0;
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;

    Intent intent = new Intent(context, ShareBroadcastReceiver.class);
    if (contentId != null) {
      intent.putExtra("MOBILE_SHARE_CONTENT_ID", contentId);
    }

    return PendingIntentExtKt.getPendingIntentForBroadcast(context, requestCode, intent, flags,
        true);
  }

  /**
   * Wrapper for ShareUtil that holds an activity to use as the context,
   * so callers don't have to pass one to each method.
   */
  public static class Helper {
    /**
     * Activity used as the Context for every delegated call.
     */
    private final FragmentActivity mFragmentActivity;
    private final ShareUtil mShareUtil;

    @Inject
    public Helper(FragmentActivity activity, ShareUtil shareUtil) {
      mFragmentActivity = activity;
      mShareUtil = shareUtil;
    }

    /**
     * See {@link ShareUtil#shareText(Context, String, CharSequence)}
     */
    public void shareText(String urlString, CharSequence chooserTitle) {
      mShareUtil.shareText(mFragmentActivity, urlString, chooserTitle);
    }

    /**
     * See {@link ShareUtil#getShareTextForMobileStream(Context, String)}
     */
    public ShareTextData getShareTextForMobileStream(String username) {
      return mShareUtil.getShareTextForMobileStream(mFragmentActivity, username);
    }
  }
}
