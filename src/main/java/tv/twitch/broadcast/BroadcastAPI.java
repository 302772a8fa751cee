/*
 * Wraps a native broadcast module in a Java object. Each public method except
 * setFlvMuxerAsyncEnabled and getFlvMuxerAsyncEnabled builds an IJniCallable and hands it to
 * mJniThreadValidator. That callable's call() forwards the arguments, plus
 * getNativeObjectPointer(), to the matching capitalized private native method. Most methods return
 * that native ErrorCode; getState and getModuleName return a ModuleState and a String instead.
 * Extra outputs go through caller-supplied ResultContainer objects, and callbacks and listeners
 * are handed to native code unchanged. The inherited native pointer is the shared state, created
 * by createNativeInstance and released by disposeNativeInstance, and the validator chosen in the
 * constructor governs every wrapped call.
 */
package tv.twitch.broadcast;

import tv.twitch.CoreAPI;
import tv.twitch.ErrorCode;
import tv.twitch.IJniCallable;
import tv.twitch.IJniThreadChecker;
import tv.twitch.IJniThreadValidator;
import tv.twitch.IModule;
import tv.twitch.JniThreadValidator;
import tv.twitch.ModuleState;
import tv.twitch.NativeProxy;
import tv.twitch.PassThroughJniThreadValidator;
import tv.twitch.ResultContainer;
import tv.twitch.broadcast.callbacks.FetchIngestListCallback;
import tv.twitch.broadcast.callbacks.RunCommercialCallback;
import tv.twitch.broadcast.callbacks.SetStreamInfoCallback;
import tv.twitch.broadcast.callbacks.StartBroadcastCallback;
import tv.twitch.broadcast.callbacks.StopBroadcastCallback;

public class BroadcastAPI extends NativeProxy implements IModule {

    /**
     * Public bounds on frame rate, bitrate and frame size that callers can check their values
     * against. Nothing in this class compares them with the VideoParams passed to setVideoParams.
     */
    public static final int TTV_MIN_FPS = 10;
    public static final int TTV_MAX_FPS = 60;
    public static final int TTV_MIN_BITRATE = 230;
    public static final int TTV_MAX_BITRATE = 3500;
    public static final int TTV_MAX_WIDTH = 1920;
    public static final int TTV_MAX_HEIGHT = 1200;

    static {
        // Touching BroadcastErrorCode here makes its class initialization run as soon as
        // BroadcastAPI is initialized, before any instance exists or any native method of this
        // class is called.
        BroadcastErrorCode.forceClassInit();
    }

    // Developers must instantiate a BroadcastAPI using a an IJniThreadChecker
    @Deprecated
    public BroadcastAPI() {
        // Hands NativeProxy the shared PassThroughJniThreadValidator instance rather than a
        // JniThreadValidator built around a caller's checker, so no caller-supplied
        // IJniThreadChecker takes part in the wrapped calls.
        super( PassThroughJniThreadValidator.INSTANCE );
    }

    public BroadcastAPI( IJniThreadChecker jniThreadChecker  ) {
        // Wraps the given checker in a new JniThreadValidator for NativeProxy. The wrapped methods
        // below reach their native calls through this validator as mJniThreadValidator.
        super( new JniThreadValidator( jniThreadChecker ) );
    }

    @Override
    protected long createNativeInstance() {
        // Creation goes through the validator like the public wrappers. The native pointer comes
        // back boxed as a Long from call() and is unboxed to the long this method returns.
        return mJniThreadValidator.callJniCallable(new IJniCallable<Long>() {
            @Override
            public Long call() {
                return CreateNativeInstance();
            }
        });
    }

    @Override
    protected void disposeNativeInstance(long nativePointer) {
        // Disposal calls native code directly with the pointer it receives. It goes neither
        // through mJniThreadValidator nor through getNativeObjectPointer().
        DisposeNativeInstance(nativePointer);
    }

    /**
     * Every capitalized native method takes the native pointer as its first argument. The
     * lowercase public wrappers supply it, so callers never handle the pointer themselves.
     */
    private native long CreateNativeInstance();
    private native void DisposeNativeInstance( long nativePointer );

    /**
     * coreApi is final so the anonymous IJniCallable can capture it. Every wrapper below declares
     * its parameters final for the same reason.
     */
    public ErrorCode setCoreApi( final CoreAPI coreApi ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                // getNativeObjectPointer() is evaluated inside call(), so the pointer is read only
                // when the validator invokes the callable, not when setCoreApi is entered.
                return SetCoreApi(getNativeObjectPointer(), coreApi);
            }
        });
    }
    private native ErrorCode SetCoreApi( long nativePointer, CoreAPI coreApi );
    
    /**
     * The listener is passed to native code as is. This class keeps no Java field referring to it.
     */
    public ErrorCode setListener( final IBroadcastAPIListener listener ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetListener(getNativeObjectPointer(), listener);
            }
        });
    }
    private native ErrorCode SetListener( long nativePointer, IBroadcastAPIListener listener );

    @Override
    public ModuleState getState() {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ModuleState>() {
            @Override
            public ModuleState call() {
                return GetState(getNativeObjectPointer());
            }
        });
    }
    private native ModuleState GetState( long nativePointer );

    @Override
    public String getModuleName() {
        return mJniThreadValidator.callJniCallable(new IJniCallable<String>() {
            @Override
            public String call() {
                return GetModuleName(getNativeObjectPointer());
            }
        });
    }
    private native String GetModuleName( long nativePointer );

    /**
     * The returned ErrorCode is the native call's immediate result. The callback is only
     * forwarded, and no Java code here invokes it.
     */
    public ErrorCode initialize( final InitializeCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return Initialize(getNativeObjectPointer(), callback);
            }
        });
    }
    private native ErrorCode Initialize( long nativePointer, InitializeCallback initializeCb );

    /**
     * Mirrors initialize: the ShutdownCallback is forwarded unchanged and the ErrorCode comes from
     * the native call.
     */
    public ErrorCode shutdown( final IModule.ShutdownCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return Shutdown(getNativeObjectPointer(), callback);
            }
        });
    }
    private native ErrorCode Shutdown( long nativePointer, IModule.ShutdownCallback shutdownCb );

    /**
     * Takes no arguments beyond the native pointer. Whatever happens per call is decided entirely
     * in native code.
     */
    public ErrorCode update() {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return Update(getNativeObjectPointer());
            }
        });
    }
    private native ErrorCode Update( long nativePointer );

    /**
     * The name string is forwarded without a null or length check in Java.
     */
    public ErrorCode setBroadcasterSoftware( final String name ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetBroadcasterSoftware(getNativeObjectPointer(), name);
            }
        });
    }
    private native ErrorCode SetBroadcasterSoftware( long nativePointer, String name );

    /**
     * This setter and setForceDontArchiveBroadcast are independent booleans. No Java code stops
     * both from being set to true, so how they combine is left to native code.
     */
    public ErrorCode setForceArchiveBroadcast( final boolean forceArchiveBroadcast ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetForceArchiveBroadcast(getNativeObjectPointer(), forceArchiveBroadcast);
            }
        });
    }
    private native ErrorCode SetForceArchiveBroadcast( long nativePointer, boolean forceArchiveBroadcast );

    public ErrorCode setForceDontArchiveBroadcast( final boolean forceDontArchiveBroadcast ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetForceDontArchiveBroadcast(getNativeObjectPointer(), forceDontArchiveBroadcast);
            }
        });
    }
    private native ErrorCode SetForceDontArchiveBroadcast( long nativePointer, boolean forceDontArchiveBroadcast );

    /**
     * The user id is forwarded as a plain int. The same kind of id is also taken by runCommercial
     * and createIngestTester.
     */
    public ErrorCode setActiveUser( final int twitchUserId ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetActiveUser(getNativeObjectPointer(), twitchUserId);
            }
        });
    }
    private native ErrorCode SetActiveUser( long nativePointer, int twitchUserId );

    /**
     * Encoder and capturer setters pass the interface object itself to native code. Java keeps no
     * copy or field for any of them.
     */
    public ErrorCode setVideoEncoder( final IVideoEncoder encoder ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetVideoEncoder(getNativeObjectPointer(), encoder);
            }
        });
    }
    private native ErrorCode SetVideoEncoder( long nativePointer, IVideoEncoder encoder );

    public ErrorCode setAudioEncoder( final IAudioEncoder encoder ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetAudioEncoder(getNativeObjectPointer(), encoder);
            }
        });
    }
    private native ErrorCode SetAudioEncoder( long nativePointer, IAudioEncoder encoder );

    public ErrorCode setVideoCapturer( final IVideoCapture videoCapture ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetVideoCapturer(getNativeObjectPointer(), videoCapture );
            }
        });
    }
    private native ErrorCode SetVideoCapturer( long nativePointer, IVideoCapture videoCapture );

    /**
     * The int index is forwarded untouched. Neither this method nor removeAudioCapturer or the
     * three setAudioLayer methods range-check it in Java.
     */
    public ErrorCode setAudioCapturer( final int index, final IAudioCapture audioCapture ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetAudioCapturer(getNativeObjectPointer(), index, audioCapture);
            }
        });
    }
    private native ErrorCode SetAudioCapturer( long nativePointer, int index, IAudioCapture audioCapture );

    public ErrorCode removeAudioCapturer( final int index ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return RemoveAudioCapturer(getNativeObjectPointer(), index);
            }
        });
    }
    private native ErrorCode RemoveAudioCapturer( long nativePointer, int index );

    /**
     * sourceVolume is forwarded as given, with no clamping or NaN check here.
     */
    public ErrorCode setAudioLayerVolume( final int index, final float sourceVolume ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetAudioLayerVolume(getNativeObjectPointer(), index, sourceVolume);
            }
        });
    }
    private native ErrorCode SetAudioLayerVolume( long nativePointer, int index, float sourceVolume );

    public ErrorCode setAudioLayerMuted( final int index, final boolean shouldMute ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetAudioLayerMuted(getNativeObjectPointer(), index, shouldMute);
            }
        });
    }
    private native ErrorCode SetAudioLayerMuted( long nativePointer, int index, boolean shouldMute );

    public ErrorCode setAudioLayerEnabled( final int index, final boolean enabled ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetAudioLayerEnabled(getNativeObjectPointer(), index, enabled);
            }
        });
    }
    private native ErrorCode SetAudioLayerEnabled(long nativePointer, int index, boolean enabled);

    /**
     * The VideoParams object is passed whole to native code. The TTV_ bounds above are not applied
     * to it in this class.
     */
    public ErrorCode setVideoParams( final VideoParams videoParams ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetVideoParams(getNativeObjectPointer(), videoParams);
            }
        });
    }
    private native ErrorCode SetVideoParams( long nativePointer, VideoParams videoParams );

    /**
     * The caller's ResultContainer is handed to native code, and this method never reads it.
     * Besides the returned ErrorCode, it is the only channel for the video parameters.
     */
    public ErrorCode getVideoParams( final ResultContainer<VideoParams> videoParams ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return GetVideoParams(getNativeObjectPointer(), videoParams);
            }
        });
    }
    private native ErrorCode GetVideoParams( long nativePointer, ResultContainer<VideoParams> videoParams );

    /**
     * The path string is forwarded without any check in Java.
     */
    public ErrorCode setOutputPath( final String path ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetOutputPath(getNativeObjectPointer(), path);
            }
        });
    }
    private native ErrorCode SetOutputPath( long nativePointer, String path );

    public ErrorCode setConnectionType( final ConnectionType connectionType ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetConnectionType(getNativeObjectPointer(), connectionType);
            }
        });
    }
    private native ErrorCode SetConnectionType( long nativePointer, ConnectionType connectionType );

    public ErrorCode setSessionId( final String sessionId ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetSessionId(getNativeObjectPointer(), sessionId);
            }
        });
    }
    private native ErrorCode SetSessionId( long nativePointer, String sessionId );

    /**
     * Unlike the other public wrappers, this calls the native method directly on the calling
     * thread rather than through mJniThreadValidator.
     */
    public ErrorCode setFlvMuxerAsyncEnabled( boolean enabled ) {
        return SetFlvMuxerAsyncEnabled(getNativeObjectPointer(), enabled);
    }
    private native ErrorCode SetFlvMuxerAsyncEnabled( long nativePointer, boolean enabled );

    /**
     * Also bypasses mJniThreadValidator. The Boolean result channel is the given ResultContainer,
     * and the return carries only the ErrorCode.
     */
    public ErrorCode getFlvMuxerAsyncEnabled( ResultContainer<Boolean> enabled ) {
        return GetFlvMuxerAsyncEnabled(getNativeObjectPointer(), enabled);
    }
    private native ErrorCode GetFlvMuxerAsyncEnabled( long nativePointer, ResultContainer<Boolean> enabledOut );

    /**
     * Add and remove both just forward the listener instance. This class keeps no list of
     * registered listeners.
     */
    public ErrorCode addBandwidthStatListener( final IBandwidthStatListener listener ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return AddBandwidthStatListener(getNativeObjectPointer(), listener);
            }
        });
    }
    private native ErrorCode AddBandwidthStatListener( long nativePointer, IBandwidthStatListener listener );

    public ErrorCode removeBandwidthStatListener( final IBandwidthStatListener listener ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return RemoveBandwidthStatListener(getNativeObjectPointer(), listener);
            }
        });
    }
    private native ErrorCode RemoveBandwidthStatListener( long nativePointer, IBandwidthStatListener listener );

    /**
     * The ErrorCode is the native call's immediate result. The StartBroadcastCallback is passed
     * down separately and not invoked from Java.
     */
    public ErrorCode startBroadcast( final StartBroadcastCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return StartBroadcast(getNativeObjectPointer(), callback);
            }
        });
    }
    private native ErrorCode StartBroadcast( long nativePointer, StartBroadcastCallback callback );

    /**
     * The reason string and callback are both forwarded as given; neither is checked for null in
     * Java.
     */
    public ErrorCode stopBroadcast( final String reason, final StopBroadcastCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return StopBroadcast(getNativeObjectPointer(), reason, callback);
            }
        });
    }
    private native ErrorCode StopBroadcast( long nativePointer, String reason, StopBroadcastCallback callback );

    /**
     * The native declaration names its out parameter timeMilliseconds. The time is returned only
     * through the Long container.
     */
    public ErrorCode getCurrentBroadcastTime( final ResultContainer<Long> currentTime ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return GetCurrentBroadcastTime(getNativeObjectPointer(), currentTime);
            }
        });
    }
    private native ErrorCode GetCurrentBroadcastTime( long nativePointer, ResultContainer<Long> timeMilliseconds );

    // Ingest selection API
    public ErrorCode fetchIngestServerList( final FetchIngestListCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return FetchIngestServerList(getNativeObjectPointer(), callback);
            }
        });
    }
    private native ErrorCode FetchIngestServerList( long nativePointer, FetchIngestListCallback callback );

    public ErrorCode getSelectedIngestServer( final ResultContainer<IngestServer> server ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return GetSelectedIngestServer(getNativeObjectPointer(), server);
            }
        });
    }
    private native ErrorCode GetSelectedIngestServer( long nativePointer, ResultContainer<IngestServer> server );

    /**
     * The IngestServer chosen here is the one getSelectedIngestServer reports through its
     * container; both calls pass through the same native pointer.
     */
    public ErrorCode setSelectedIngestServer( final IngestServer server ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetSelectedIngestServer(getNativeObjectPointer(), server);
            }
        });
    }
    private native ErrorCode SetSelectedIngestServer( long nativePointer, IngestServer server );

    /**
     * The state arrives as a BroadcastState inside the container, not as an int code.
     * BroadcastState.lookupValue therefore plays no part here.
     */
    public ErrorCode getBroadcastState( final ResultContainer<BroadcastState> broadcastState ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return GetBroadcastState(getNativeObjectPointer(), broadcastState);
            }
        });
    }
    private native ErrorCode GetBroadcastState( long nativePointer, ResultContainer<BroadcastState> state );

    /**
     * All three ints and the callback are forwarded unchanged. length carries no unit or range
     * check in Java.
     */
    public ErrorCode runCommercial( final int twitchUserId, final int channelId, final int length, final RunCommercialCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return RunCommercial(getNativeObjectPointer(), twitchUserId, channelId, length, callback);
            }
        });
    }
    private native ErrorCode RunCommercial( long nativePointer, int twitchUserId, int channelId, int length, RunCommercialCallback callback );

    /**
     * Both ids, both strings and the callback go straight to native code without validation here.
     */
    public ErrorCode setStreamInfo( final int userId, final int channelId, final String gameName, final String title, final SetStreamInfoCallback callback ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return SetStreamInfo(getNativeObjectPointer(), userId, channelId, gameName, title, callback);
            }
        });
    }
    private native ErrorCode SetStreamInfo( long nativePointer, int userId, int channelId, String gameName, String title, SetStreamInfoCallback callback );

    /**
     * Unlike every other wrapper, this one also passes mJniThreadValidator itself to native code,
     * together with the user id, listener and apiToken bytes. The created IIngestTester is
     * reported only through the tester container, alongside the returned ErrorCode.
     */
    public ErrorCode createIngestTester( final int twitchUserId, final IIngestTesterListener listener, final byte[] apiToken, final ResultContainer<IIngestTester> tester ) {
        return mJniThreadValidator.callJniCallable(new IJniCallable<ErrorCode>() {
            @Override
            public ErrorCode call() {
                return CreateIngestTester(getNativeObjectPointer(), mJniThreadValidator, twitchUserId, listener, apiToken, tester);
            }
        });
    }

    private native ErrorCode CreateIngestTester( long nativePointer, IJniThreadValidator threadValidator, int twitchUserId, IIngestTesterListener listener, byte[] apiToken, ResultContainer<IIngestTester> tester );

}
