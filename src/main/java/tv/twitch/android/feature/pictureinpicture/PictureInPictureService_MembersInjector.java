/*
 * Supplies the injected fields of PictureInPictureService for Dagger, holding one Provider per
 * field. injectMembers fills the fields from these providers. Fields typed Lazy get a
 * DoubleCheck.lazy wrapper, so the object is built on its first get() and reused after that. Plain
 * fields are filled with provider.get() at injection time. The recommendation fetcher is passed on
 * as the Provider itself, so the service decides when to call get(). The static inject methods
 * write the package-private fields directly, which is why this class sits in the service's
 * package.
 */
package tv.twitch.android.feature.pictureinpicture;

import android.os.Bundle;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

import tv.twitch.android.core.data.source.DataUpdater;
import tv.twitch.android.core.strings.StringFormatter;
import tv.twitch.android.models.channel.ChannelModel;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType;
import tv.twitch.android.shared.analytics.AnalyticsTracker;
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker;
import tv.twitch.android.shared.autoplay.fetcher.VodRecommendationFetcher;
import tv.twitch.android.shared.broadcast.receivers.ScreenLockBroadcastReceiver;
import tv.twitch.android.shared.nielsen.LegacyNielsenS2SPresenter;
import tv.twitch.android.shared.player.presenters.IVodPlayerPresenter;
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter;

public final class PictureInPictureService_MembersInjector implements MembersInjector<PictureInPictureService> {
  /**
   * One Provider per injected field, in the same order as the constructor, create and
   * injectMembers.
   */
  private final Provider<SingleStreamPlayerPresenter> singleStreamPlayerPresenterLazyProvider;

  private final Provider<LegacyNielsenS2SPresenter> nielsenS2SPresenterLazyProvider;

  private final Provider<IVodPlayerPresenter> vodPlayerPresenterLazyProvider;

  private final Provider<Bundle> bundleProvider;

  private final Provider<ScreenLockBroadcastReceiver> screenLockBroadcastReceiverProvider;

  private final Provider<StringFormatter> stringFormatterProvider;

  private final Provider<VodRecommendationFetcher> mVodRecommendationFetcherProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<PictureInPictureTracker> pictureInPictureTrackerProvider;

  private final Provider<PlayerOverlayTracker> playerOverlayTrackerProvider;

  private final Provider<DataUpdater<ChannelModel>> channelModelUpdaterProvider;

  private final Provider<PrimaryFragmentActivityType> primaryFragmentActivityTypeProvider;

  /**
   * Stores the twelve providers. The parameter order must match create, because create passes them
   * on by position.
   */
  public PictureInPictureService_MembersInjector(
      Provider<SingleStreamPlayerPresenter> singleStreamPlayerPresenterLazyProvider,
      Provider<LegacyNielsenS2SPresenter> nielsenS2SPresenterLazyProvider,
      Provider<IVodPlayerPresenter> vodPlayerPresenterLazyProvider,
      Provider<Bundle> bundleProvider,
      Provider<ScreenLockBroadcastReceiver> screenLockBroadcastReceiverProvider,
      Provider<StringFormatter> stringFormatterProvider,
      Provider<VodRecommendationFetcher> mVodRecommendationFetcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PictureInPictureTracker> pictureInPictureTrackerProvider,
      Provider<PlayerOverlayTracker> playerOverlayTrackerProvider,
      Provider<DataUpdater<ChannelModel>> channelModelUpdaterProvider,
      Provider<PrimaryFragmentActivityType> primaryFragmentActivityTypeProvider) {
    this.singleStreamPlayerPresenterLazyProvider = singleStreamPlayerPresenterLazyProvider;
    this.nielsenS2SPresenterLazyProvider = nielsenS2SPresenterLazyProvider;
    this.vodPlayerPresenterLazyProvider = vodPlayerPresenterLazyProvider;
    this.bundleProvider = bundleProvider;
    this.screenLockBroadcastReceiverProvider = screenLockBroadcastReceiverProvider;
    this.stringFormatterProvider = stringFormatterProvider;
    this.mVodRecommendationFetcherProvider = mVodRecommendationFetcherProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.pictureInPictureTrackerProvider = pictureInPictureTrackerProvider;
    this.playerOverlayTrackerProvider = playerOverlayTrackerProvider;
    this.channelModelUpdaterProvider = channelModelUpdaterProvider;
    this.primaryFragmentActivityTypeProvider = primaryFragmentActivityTypeProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returning the injector as a
   * MembersInjector.
   */
  public static MembersInjector<PictureInPictureService> create(
      Provider<SingleStreamPlayerPresenter> singleStreamPlayerPresenterLazyProvider,
      Provider<LegacyNielsenS2SPresenter> nielsenS2SPresenterLazyProvider,
      Provider<IVodPlayerPresenter> vodPlayerPresenterLazyProvider,
      Provider<Bundle> bundleProvider,
      Provider<ScreenLockBroadcastReceiver> screenLockBroadcastReceiverProvider,
      Provider<StringFormatter> stringFormatterProvider,
      Provider<VodRecommendationFetcher> mVodRecommendationFetcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PictureInPictureTracker> pictureInPictureTrackerProvider,
      Provider<PlayerOverlayTracker> playerOverlayTrackerProvider,
      Provider<DataUpdater<ChannelModel>> channelModelUpdaterProvider,
      Provider<PrimaryFragmentActivityType> primaryFragmentActivityTypeProvider) {
    return new PictureInPictureService_MembersInjector(singleStreamPlayerPresenterLazyProvider, nielsenS2SPresenterLazyProvider, vodPlayerPresenterLazyProvider, bundleProvider, screenLockBroadcastReceiverProvider, stringFormatterProvider, mVodRecommendationFetcherProvider, analyticsTrackerProvider, pictureInPictureTrackerProvider, playerOverlayTrackerProvider, channelModelUpdaterProvider, primaryFragmentActivityTypeProvider);
  }

  @Override
  public void injectMembers(PictureInPictureService instance) {
    // DoubleCheck.lazy memoizes the first value the provider returns; later get() calls on the
    // wrapper reuse it.
    injectSingleStreamPlayerPresenterLazy(instance, DoubleCheck.lazy(singleStreamPlayerPresenterLazyProvider));
    injectNielsenS2SPresenterLazy(instance, DoubleCheck.lazy(nielsenS2SPresenterLazyProvider));
    injectVodPlayerPresenterLazy(instance, DoubleCheck.lazy(vodPlayerPresenterLazyProvider));
    // The Bundle is taken from its provider during injection, before onStartCommand copies intent
    // extras into it.
    injectBundle(instance, bundleProvider.get());
    injectScreenLockBroadcastReceiver(instance, screenLockBroadcastReceiverProvider.get());
    injectStringFormatter(instance, DoubleCheck.lazy(stringFormatterProvider));
    // Passes the Provider without calling get(), so no fetcher is created here.
    injectMVodRecommendationFetcherProvider(instance, mVodRecommendationFetcherProvider);
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectPictureInPictureTracker(instance, pictureInPictureTrackerProvider.get());
    injectPlayerOverlayTracker(instance, playerOverlayTrackerProvider.get());
    injectChannelModelUpdater(instance, channelModelUpdaterProvider.get());
    injectPrimaryFragmentActivityType(instance, primaryFragmentActivityTypeProvider.get());
  }

  /**
   * Sets the Lazy single-stream presenter field; the presenter itself is not created until get().
   */
  public static void injectSingleStreamPlayerPresenterLazy(
      PictureInPictureService instance,
      Lazy<SingleStreamPlayerPresenter> singleStreamPlayerPresenterLazy) {
    instance.singleStreamPlayerPresenterLazy = singleStreamPlayerPresenterLazy;
  }

  /**
   * Sets the Lazy wrapper read by the stream branch of onStartCommand.
   */
  public static void injectNielsenS2SPresenterLazy(PictureInPictureService instance,
      Lazy<LegacyNielsenS2SPresenter> nielsenS2SPresenterLazy) {
    instance.nielsenS2SPresenterLazy = nielsenS2SPresenterLazy;
  }

  /**
   * Sets the Lazy wrapper read by the VOD branch of onStartCommand.
   */
  public static void injectVodPlayerPresenterLazy(PictureInPictureService instance,
      Lazy<IVodPlayerPresenter> vodPlayerPresenterLazy) {
    instance.vodPlayerPresenterLazy = vodPlayerPresenterLazy;
  }

  /**
   * Sets the Bundle field that onStartCommand fills with intent extras.
   */
  public static void injectBundle(PictureInPictureService instance, Bundle bundle) {
    instance.bundle = bundle;
  }

  /**
   * Sets the receiver that the service registers in onCreate and unregisters in onDestroy.
   */
  public static void injectScreenLockBroadcastReceiver(PictureInPictureService instance,
      ScreenLockBroadcastReceiver screenLockBroadcastReceiver) {
    instance.screenLockBroadcastReceiver = screenLockBroadcastReceiver;
  }

  /**
   * Sets the Lazy formatter; it is created only when the notification text needs a
   * channel-playing-game string.
   */
  public static void injectStringFormatter(PictureInPictureService instance,
      Lazy<StringFormatter> stringFormatter) {
    instance.stringFormatter = stringFormatter;
  }

  /**
   * Sets the Provider field, which the service passes on to PipPlayerPresenter.create.
   */
  public static void injectMVodRecommendationFetcherProvider(PictureInPictureService instance,
      Provider<VodRecommendationFetcher> mVodRecommendationFetcherProvider) {
    instance.mVodRecommendationFetcherProvider = mVodRecommendationFetcherProvider;
  }

  /**
   * Sets the tracker that the service passes to the presenter.
   */
  public static void injectAnalyticsTracker(PictureInPictureService instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Sets the tracker that the service passes to the presenter.
   */
  public static void injectPictureInPictureTracker(PictureInPictureService instance,
      PictureInPictureTracker pictureInPictureTracker) {
    instance.pictureInPictureTracker = pictureInPictureTracker;
  }

  /**
   * Sets the tracker used when a tap toggles the overlay.
   */
  public static void injectPlayerOverlayTracker(PictureInPictureService instance,
      PlayerOverlayTracker playerOverlayTracker) {
    instance.playerOverlayTracker = playerOverlayTracker;
  }

  @Named
  public static void injectChannelModelUpdater(PictureInPictureService instance,
      DataUpdater<ChannelModel> channelModelUpdater) {
    instance.channelModelUpdater = channelModelUpdater;
  }

  /**
   * Sets the field used to build the presenter and the notification's content intent.
   */
  public static void injectPrimaryFragmentActivityType(PictureInPictureService instance,
      PrimaryFragmentActivityType primaryFragmentActivityType) {
    instance.primaryFragmentActivityType = primaryFragmentActivityType;
  }
}
