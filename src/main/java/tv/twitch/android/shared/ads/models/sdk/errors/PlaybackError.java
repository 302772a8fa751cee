package tv.twitch.android.shared.ads.models.sdk.errors;

/**
 * An enum error type for a playback error.
 * This error will be generated if an error occurs during the playback of an ad.
 *
 * <ul>
 * <li> {@link #ERROR_INTERRUPTED}
 * <li> {@link #ERROR_IO}
 * <li> {@link #ERROR_INVALID_INPUT}
 * <li> {@link #ERROR_AD_BREAK_TIMEOUT}
 * <li> {@link #ERROR_MEDIA_PLAYER_ILLEGAL_STATE}
 * <li> {@link #ERROR_ILLEGAL_STATE}
 * </ul>
 *
 * These errors are deprecated:
 * <ul>
 * <li> {@link #ERROR_INVALID_CLICK_THROUGH}
 * <li> {@link #ERROR_CLICK_HANDLER_EXCEPTION}
 * </ul>
 */
public enum PlaybackError implements AmazonVideoAdsError {
  /**
   * The default, fallback error.
   */
  ERROR_UNKNOWN(0x20000000, "An unknown error occurred while playing the Ad."),

  /**
   * The operation was interrupted.
   */
  ERROR_INTERRUPTED(0x20000001, "The operation was interrupted."),

  /**
   * An I/O problem occurred.
   */
  ERROR_IO(0x20000002, "An I/O problem occurred."),

  /**
   * An invalid input was received.
   */
  ERROR_INVALID_INPUT(0x20000003, "Received an invalid input."),

  /**
   * The ad request timed out.
   */
  ERROR_AD_REQUEST_TIMEOUT(0x20000004, "Ad Request Timed out."),

  /**
   * The video took too long to start playing.
   */
  ERROR_VIDEO_STARTING_TIMEOUT(0x20000005, "Video took too long to start playing."),

  /**
   * The video buffered for too long.
   */
  ERROR_VIDEO_BUFFERING_TIMEOUT(0x20000006, "Video buffered for too long."),

  /**
   * The ad break timeout is exceeded.
   * This is a computed value of:
   * Sum of all ad durations + ad break buffer time.
   */
  ERROR_AD_BREAK_TIMEOUT(0x20000007, "Ad break took too long. Ad break time = Sum of all" +
          " ad durations + ad break buffer time."),

  /**
   * The media player threw an IllegalStateException.
   */
  ERROR_MEDIA_PLAYER_ILLEGAL_STATE(0x20000008, "Media Player threw an Illegal State " +
          "Exception."),

  /**
   * The player controller is in an illegal state.
   */
  ERROR_ILLEGAL_STATE(0x20000009, "Illegal Player Controller state."),

  /**
   * The Click-Through URL could not be opened.
   *
   * @deprecated Replaced by {@link AppError#ERROR_INVALID_CLICK_THROUGH}.
   */
  @Deprecated
  ERROR_INVALID_CLICK_THROUGH(0x2000000A, "Unable to open Click-Through URL."),

  /**
   * The click handler threw an exception.
   *
   * @deprecated Replaced by {@link AppError#ERROR_CLICK_HANDLER}.
   */
  @Deprecated
  ERROR_CLICK_HANDLER_EXCEPTION(0x2000000B, "Click handler threw exception."),

  /**
   * A player state transition error occurred; not fatal to the ad pod.
   */
  ERROR_STATE_TRANSITION(0x2000000D, "Player State error"),

  /**
   * An ad pod with no ads was played.
   */
  ERROR_EMPTY_AD_POD(0x2000000E, "Attempted to play an ad pod with 0 ads");

  /**
   * Codes sit in the 0x20000000 range, and 0x2000000C is unused. Deprecated constants keep their
   * codes, so getError still resolves those values.
   */
  private final int errorCode;
  private final String errorDetails;

  private PlaybackError(final int code, final String details) {
    this.errorCode = code;
    this.errorDetails = details;
  }

  @Override
  public ErrorType getErrorType() {
    return ErrorType.PLAYBACK_ERROR;
  }

  @Override
  public String getErrorName() {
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

  @Override
  public String toString() {
    // Unlike HttpError and VASTError, the numeric code is left out here, for example "...:ERROR_IO
    // - An I/O problem occurred.".
    return getErrorType() + ":" + getErrorName() + " - " + getErrorDetails();
  }

  /**
   * Playback errors do not represent VAST errors, so this always maps to the undefined VAST error.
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
      // Every constant ends the ad pod except ERROR_STATE_TRANSITION, including ERROR_UNKNOWN and
      // the deprecated ones. A newly added constant is fatal unless it is listed here.
      return (this != ERROR_STATE_TRANSITION);
  }

  /**
   * Never null: an unknown code yields "ERROR_UNKNOWN".
   */
  public static String getErrorName(final int errorCode) {
    return getError(errorCode).getErrorName();
  }

  public static String getErrorDetails(final int errorCode) {
    return getError(errorCode).getErrorDetails();
  }

  /**
   * Linear scan with first match winning. An unknown code, such as 0x2000000C, returns
   * ERROR_UNKNOWN, whose own code is 0x20000000, so the value passed in is lost.
   */
  public static PlaybackError getError(final int errorCode) {
    for(final PlaybackError e : values()) {
      if(e.errorCode == errorCode) {
        return e;
      }
    }
    return undefinedError();
  }

  /**
   * This is the fallback for getError and for the static name and details helpers.
   */
  public static PlaybackError undefinedError() {
    return ERROR_UNKNOWN;
  }
}
