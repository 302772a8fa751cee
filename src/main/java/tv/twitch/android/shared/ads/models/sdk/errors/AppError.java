package tv.twitch.android.shared.ads.models.sdk.errors;

/**
 * Codes sit in the 0x30000000 range, apart from PlaybackError's 0x20000000 range. 0x30000005 is
 * unused. There is no code-to-constant lookup here.
 */
public enum AppError implements AmazonVideoAdsError {
  ERROR_UNKNOWN(0x30000000, "An unknown error occurred while playing the Ad."),
  ERROR_INVALID_CLICK_THROUGH(0x30000001, "Unable to open Click-Through URL."),
  ERROR_APP_PAUSE(0x30000002, "App threw an error when pausing."),
  ERROR_APP_RESUME(0x30000003, "App threw an error when resuming."),
  ERROR_CLICK_HANDLER(0x30000004, "Click handler threw exception."),
  APP_ON_TRACKING_EVENT_LISTENER(0x30000006, "Error from the App onTrackingEvent listener."),
  APP_ON_ERROR_LISTENER(0x30000007, "Error From the App onError listener."),
  ERROR_ILLEGAL_STATE_RESUME(0x30000008, "Illegal Player Controller State. Can't Resume " +
      "Ad."),
  ERROR_ILLEGAL_STATE_REPORT_CLICK(0x30000009, "Can't Report Click Tracking, Ad is not " +
      "Playing."),
  ERROR_ILLEGAL_STATE_OPEN_REPORT_CLICK(0x3000000A, "Can't Open and Report Click, Ad is " +
      "not Playing.");

  private final int errorCode;
  private final String errorDetails;

  AppError(final int code, final String details) {
    this.errorCode = code;
    this.errorDetails = details;
  }

  @Override
  public ErrorType getErrorType() {
    return ErrorType.APP_ERROR;
  }

  @Override
  public String getErrorName() {
    // The reported name is the constant name, so renaming a constant changes what is reported.
    return name();
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String getErrorDetails() {
    return errorDetails;
  }

  /**
   * App errors do not represent VAST errors, so this always maps to the undefined VAST error.
   *
   * @return The VASTError Equivalent
   */
  @Override
  public VASTError toVASTError() {
    return VASTError.undefinedError();
  }

  /**
   * Returns a boolean value indicating whether or not the error is fatal to the ad pod.
   *
   * @return true if the error is fatal to the ad pod.
   */
  @Override
  public boolean isFatal() {
    // No app error ends the ad pod; compare VASTError, where most do.
    return false;
  }
}
