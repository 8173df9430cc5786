package app.shim;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.Internal;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import app.accessibility.ExtendedNodeProvider;
import app.accessibility.NodeInfo;
import app.accessibility.NodeProvider;
import app.accessibility.ViewCommand;

import app.ads.AdManager;

import app.audio.AudioEventTask;
import app.audio.AudioRenderer;

import app.dash.DashSource;

import app.errors.AdErrors;

import app.factory.ObjectFactory;

import app.fragment.FragmentEntry;
import app.fragment.FragmentListener;

import app.inject.InstanceProvider;

import app.layout.BehaviorLayoutParams;

import app.lifecycle.AdmobRewardedAd;
import app.lifecycle.ContentInfoApi;
import app.lifecycle.ContentInfoSource;
import app.lifecycle.InsetsImpl;
import app.lifecycle.ViewHelper;
import app.lifecycle.WindowInsetsState;

import app.loader.AssetFetcherFactory;
import app.loader.AssetLoader;
import app.loader.ByteConverter;
import app.loader.ByteLoader;
import app.loader.LoaderFactory;
import app.loader.MultiLoaderFactory;
import app.loader.ResourceLoader;
import app.loader.UriFetcherFactory;

import app.logging.Logger;

import app.pager.PagerAccessibilityProvider;

import app.pangle.PangleAppOpenAd;
import app.pangle.PangleRewardedAd;

import app.proxy.Preloader;
import app.proxy.ProxyConfig;
import app.proxy.ProxyException;
import app.proxy.RevenueUtils;
import app.proxy.SurfaceHolderState;

import app.query.QueryWrapper;

import app.scheduling.Flag;
import app.scheduling.ScheduleConfig;

import app.source.SequenceableLoader;

import app.cynenex.FontEntry;
import app.cynenex.StyleReader;

import app.support.AdapterHolder;
import app.support.MultiHolder;
import app.support.TaskParams;

import app.threads.Threads;

import app.time.Clock;

import app.transport.Priority;

import app.ui.UiCallback;

import app.upstream.ErrorThrower;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class TaggedDelegate
        implements UiCallback,
        AdmobRewardedAd,
        AdManager,
        StyleReader,
        ContentInfoSource,
        QueryWrapper,
        ViewCommand,
        LoaderFactory,
        AssetFetcherFactory,
        ByteConverter,
        UriFetcherFactory,
        FragmentListener,
        SurfaceHolderState,
        PAGAppOpenAdInteractionListener,
        PAGRewardedAdInteractionListener,
        ObjectFactory,
        SequenceableLoader,
        ErrorThrower {

    public final Object target;

    // Selects which of the shared behaviours applies to the target.
    public int kind;

    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets) {
        // Only runs when the insets actually changed, so repeated identical dispatches do not
        // trigger a relayout.
        CoordinatorLayout cl = (CoordinatorLayout) target;
        if (!Objects.equals(cl.o, insets)) {
            boolean z = false;
            cl.o = insets;
            if (insets.getTopInset() > 0) {
                z = true;
            }
            cl.p = z;
            // Drawing stays off only when there is no top inset to paint and no background.
            cl.setWillNotDraw(!z && cl.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int n = cl.getChildCount();
                int i = 0;
                while (i < n) {
                    View ch = cl.getChildAt(i);
                    WeakHashMap weakHashMap = ViewHelper.viewMap;
                    // Stops scanning at the first child that fits system windows and has a
                    // behavior once the insets are consumed.
                    if (ch.getFitsSystemWindows()
                            && ((BehaviorLayoutParams) ch.getLayoutParams()).behavior != null
                            && impl.isConsumed()) {
                        break;
                    }
                    i++;
                }
            }
            cl.requestLayout();
        }
        return insets;
    }

    /**
     * Kind 16 holds a plain map; every other kind holds a node provider, the extended one on
     * Android O and later.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        if (kind != 16) {
            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.O) {
                target = new ExtendedNodeProvider(this);
            } else {
                target = new NodeProvider(this);
            }
        } else {
            target = new HashMap();
        }
    }

    public TaggedDelegate(AudioRenderer target) {
        this(target, 26);
    }

    public boolean handleCommand(int id, int command, Bundle args) {
        return false;
    }

    public NodeInfo lookupItem(int id) {
        return null;
    }

    public NodeInfo lookupSlot(int id) {
        return null;
    }

    @Override
    public void onBufferChanged(int id) {}

    @Override
    public void onEventIndex(int index) {}

    /**
     * Errors are logged always, but dispatched to listeners only when the dispatcher has a
     * handler.
     */
    public final void reportSinkError(Exception e) {
        Logger.error("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioRenderer renderer = (AudioRenderer) target;
        AdapterHolder adapterHolder = renderer.eventDispatcher;
        Handler handler = (Handler) adapterHolder.primary;
        if (handler != null) {
            handler.post(new AudioEventTask(adapterHolder, e, 0));
        }
    }

    /**
     * Opening failures are wrapped so callers handle a single exception type.
     */
    public TaggedDelegate(File file, String mode) throws ProxyException {
        kind = 22;
        try {
            target = new RandomAccessFile(file, mode);
        } catch (FileNotFoundException fileNotFoundException) {
            throw new ProxyException(fileNotFoundException);
        }
    }

    public final void seekFile(long j) throws ProxyException {
        try {
            ((RandomAccessFile) target).seek(j);
        } catch (IOException iOException) {
            throw new ProxyException(iOException);
        }
    }

    /**
     * Syncs to storage before closing so written data is durable; any failure during sync or close
     * is ignored, and a null file is a no-op.
     */
    public final void closeFile() {
        RandomAccessFile randomAccessFile = (RandomAccessFile) target;
        Handler handler = Threads.mainHandler;
        if (randomAccessFile != null) {
            try {
                randomAccessFile.getFD().sync();
                randomAccessFile.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Binds the delegate and the stream in both directions; a null stream is rejected before any
     * field is touched.
     */
    public TaggedDelegate(CodedOutputStream output) {
        kind = 9;
        Charset utf8 = Internal.UTF_8;
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.wrapper = this;
    }

    /**
     * Raw bits are written so NaN payloads survive unchanged; 1.0 becomes 0x3FF0000000000000 in a
     * fixed 64-bit field.
     */
    public final void writeDouble(int id, double e) throws IOException {
        CodedOutputStream output = (CodedOutputStream) target;
        output.writeFixed64(id, Double.doubleToRawLongBits(e));
    }

    /**
     * Raw bits in a fixed 32-bit field; 1.0f becomes 0x3F800000.
     */
    public final void writeFloat(int id, float e) throws IOException {
        CodedOutputStream output = (CodedOutputStream) target;
        output.writeFixed32(id, Float.floatToRawIntBits(e));
    }

    public final void writeUInt64(int id, long e) throws IOException {
        ((CodedOutputStream) target).writeUInt64(id, e);
    }

    /**
     * Int64 goes through the unsigned varint path unchanged, so negative values take the full
     * ten-byte varint form rather than being ZigZag encoded.
     */
    public final void writeInt64(int id, long e) throws IOException {
        ((CodedOutputStream) target).writeUInt64(id, e);
    }

    public final void writeInt32(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeInt32(id, e);
    }

    public final void writeFixed64(int id, long e) throws IOException {
        ((CodedOutputStream) target).writeFixed64(id, e);
    }

    public final void writeFixed32(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeFixed32(id, e);
    }

    public final void writeBool(int id, boolean e) throws IOException {
        ((CodedOutputStream) target).writeBool(id, e);
    }

    public final void writeUInt32(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeUInt32(id, e);
    }

    /**
     * SFixed32 shares the Fixed32 encoding; the two's-complement bits are written as-is, so sign
     * needs no extra handling.
     */
    public final void writeSFixed32(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeFixed32(id, e);
    }

    /**
     * SFixed64 shares the Fixed64 encoding for the same reason.
     */
    public final void writeSFixed64(int id, long e) throws IOException {
        ((CodedOutputStream) target).writeFixed64(id, e);
    }

    /**
     * ZigZag encoding maps signed to unsigned so small magnitudes stay short: 0→0, -1→1, 1→2,
     * -2→3; the arithmetic shift spreads the sign bit across all 32 bits before the XOR.
     */
    public final void writeSInt32(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeUInt32(id, e >> 31 ^ (e << 1));
    }

    /**
     * Same ZigZag mapping on 64 bits; e >> 63 is all ones for negatives, so -3 becomes 5 and 3
     * becomes 6.
     */
    public final void writeSInt64(int id, long e) throws IOException {
        ((CodedOutputStream) target).writeUInt64(id, e >> 63 ^ (e << 1));
    }

    /**
     * Enum values use the Int32 encoding, so negative enum numbers also take the ten-byte form.
     */
    public final void writeEnumValue(int id, int e) throws IOException {
        ((CodedOutputStream) target).writeInt32(id, e);
    }

    public final void writeBytes(int id, ByteString e)
            throws IOException {
        ((CodedOutputStream) target).writeBytes(id, e);
    }

    public final void writeGroup(int id, Schema schema, Object e)
            throws IOException {
        CodedOutputStream output = (CodedOutputStream) target;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) e;
        // Start-group and end-group wire types around the nested message
        output.writeTag(id, 3);
        // The nested message is written through the stream's wrapper, which the constructor set to
        // this delegate, so nested fields use the same encodings as the outer ones.
        schema.writeTo(message, output.wrapper);
        output.writeTag(id, 4);
    }

    public final void writeMessage(int id, Schema schema, Object e)
            throws IOException {
        ((CodedOutputStream) target)
                .writeMessage(id, (androidx.datastore.preferences.protobuf.b_2) e, schema);
    }

    public TaggedDelegate(Context context, Uri uri) {
        kind = 6;
        // The client may be null if no provider matches the uri; close and query both allow for
        // that.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaggedDelegate(ContentInfo wrapped) {
        kind = 7;
        wrapped.getClass();
        target = (ContentInfo) wrapped;
    }

    @Override
    public final ClipData getClip() {
        return ContentInfoApi.getClip((ContentInfo) target);
    }

    @Override
    public final int getFlags() {
        return ContentInfoApi.getFlags((ContentInfo) target);
    }

    @Override
    public final int getSourceFlags() {
        return ContentInfoApi.getSource((ContentInfo) target);
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public final String toString() {
        // Kind 7 wraps content info and kind 20 a fragment entry; other kinds use the default
        // form.
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + target + "}";
            case 20:
                return super.toString() + "{fragment=" + (FragmentEntry) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Releases the provider client; a null client is a no-op.
     */
    @Override
    public final void close() {
        if (((ContentProviderClient) target) != null) {
            ((ContentProviderClient) target).release();
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        if (((ContentProviderClient) target) == null) {
            return null;
        }
        try {
            // The selection is fixed and filled from selectionArgs. A remote failure is logged and
            // reported as a null cursor, the same as having no client.
            return ((ContentProviderClient) target).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final Object toInputStream(byte[] bArr) {
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public final boolean getDuration(Object obj) {
        return ((FontEntry) obj).enabled;
    }

    @Override
    public final int getPriority(Object obj) {
        return ((FontEntry) obj).priority;
    }

    @Override
    public final Class getStreamClass() {
        return InputStream.class;
    }

    @Override
    public final boolean advancePage(View view) {
        PagerAccessibilityProvider provider = (PagerAccessibilityProvider) target;
        ViewPager2 viewPager2 = (ViewPager2) view;
        // Moves to the next page only when the pager allows it, yet always reports the command as
        // handled.
        int i = viewPager2.getCurrentItem() + 1;
        ViewPager2 viewPager2X = provider.pager;
        if (viewPager2X.t) {
            viewPager2X.b(i);
        }
        return true;
    }

    /**
     * Kind 23 holds an app-open ad, every other kind a rewarded ad; both ignore the event when no
     * mediation callback is attached yet.
     */
    @Override
    public final void onAdDismissed() {
        switch (kind) {
            case 23:
                MediationAdCallback callback = ((PangleAppOpenAd) target).adCallback;
                if (callback != null) {
                    callback.onAdClosed();
                    break;
                }
                break;
            default:
                MediationRewardedAdCallback callback2 =
                        ((PangleRewardedAd) target).adCallback;
                if (callback2 != null) {
                    callback2.onAdClosed();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (kind) {
            case 23:
                MediationAdCallback callback = ((PangleAppOpenAd) target).adCallback;
                if (callback != null) {
                    callback.reportAdClicked();
                    break;
                }
                break;
            default:
                MediationRewardedAdCallback callback2 =
                        ((PangleRewardedAd) target).adCallback;
                if (callback2 != null) {
                    callback2.reportAdClicked();
                    break;
                }
                break;
        }
    }

    /**
     * Opening is reported before the impression, both only when a callback is attached.
     */
    @Override
    public final void onAdShowed() {
        switch (kind) {
            case 23:
                MediationAdCallback callback = ((PangleAppOpenAd) target).adCallback;
                if (callback != null) {
                    callback.onAdOpened();
                    ((PangleAppOpenAd) target).adCallback.reportAdImpression();
                    break;
                }
                break;
            default:
                MediationRewardedAdCallback callback2 =
                        ((PangleRewardedAd) target).adCallback;
                if (callback2 != null) {
                    callback2.onAdOpened();
                    ((PangleRewardedAd) target).adCallback.reportAdImpression();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onUserEarnedReward(PAGRewardItem pAGRewardItem) {
        PAGRewardItem pAGRewardItem2 = pAGRewardItem;
        MultiHolder multiHolder =
                new MultiHolder(this, pAGRewardItem2, 13);
        MediationRewardedAdCallback callback = ((PangleRewardedAd) target).adCallback;
        if (callback != null) {
            callback.onUserEarnedReward(
                    multiHolder);
        }
    }

    /**
     * A failed reward is only logged; no callback is told.
     */
    @Override
    public final void onUserEarnedRewardFail(int i, String str) {
        AdError adError =
                AdErrors.create(
                        i,
                        String.format(
                                "Failed to reward user: %s",
                                str));
        Log.d(
                PangleMediationAdapter.TAG,
                adError.toString());
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 createAssetFetcher(
            AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k_2(
                assetManager, str, 0);
    }

    @Override
    public final ResourceLoader createRequest(
            MultiLoaderFactory multiFactory) {
        // Kind 17 loads from assets held in target; any other kind loads raw bytes through this
        // converter.
        switch (this.kind) {
            case 17:
                return new AssetLoader(
                        (AssetManager) target, this);
            default:
                return new ByteLoader(this);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 createStreamFetcher(
            Uri uri) {
        return new com.bumptech.glide.load.data.a_2(
                (ContentResolver) target, uri, 1);
    }

    /**
     * Drops the finished task from its queue's map under the shared lock so concurrent scheduling
     * sees a consistent set.
     */
    @Override
    public final void afterExecute(RevenueUtils task) {
        Preloader preloader = (Preloader) target;
        int g = task.getQueueKey();
        synchronized (preloader.tasks) {
            Map map = (Map) preloader.tasks.get(g);
            if (map != null) {
                map.remove(task.key);
            }
        }
        if (ProxyConfig.debug) {
            Log.d(
                    "TAG_PROXY_Preloader",
                    "afterExecute, key: " + task.key);
        }
    }

    /**
     * Repeats passes until a pass makes no progress, since one loader's progress can move the
     * overall minimum and let others load too. Returns true if any pass made progress.
     */
    @Override
    public final boolean continueLoading(long j) {
        boolean z = false;
        boolean z2;
        do {
            long nextLoadPositionUs = getNextLoadPositionUs();
            // Long.MIN_VALUE means every loader has finished, so nothing is left to drive.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return z;
            }
            SequenceableLoader[] loaders = (SequenceableLoader[]) target;
            z2 = false;
            for (SequenceableLoader mediaCodecAudioRenderer2 : loaders) {
                long nextLoadPositionUs2 = mediaCodecAudioRenderer2.getNextLoadPositionUs();
                // A loader is driven only if it sits at the current minimum or has a next position
                // within j; finished loaders ahead of the minimum are skipped. The 0/1 value is a
                // flag, not a position.
                if (nextLoadPositionUs2 != nextLoadPositionUs
                        && (nextLoadPositionUs2 == Long.MIN_VALUE
                        || nextLoadPositionUs2 > j)) {
                    nextLoadPositionUs2 = 0;
                } else {
                    nextLoadPositionUs2 = 1;
                }
                if (nextLoadPositionUs2 != 0) {
                    z2 = mediaCodecAudioRenderer2.continueLoading(j) | z2;
                }
            }
            z |= z2;
        } while (z2);
        return z;
    }

    /**
     * Builds the schedule with one entry for each priority: DEFAULT retries after 30 s, HIGHEST
     * after 1 s, VERY_LOW after a day and only on device idle; each is capped at a day (86400000
     * ms).
     */
    @Override
    public final Object get() {
        Clock clock = (Clock) ((InstanceProvider) target).get();
        AdapterHolder builder = new AdapterHolder(15);
        Priority priority = Priority.DEFAULT;
        int i = 12;
        TaskParams params = new TaskParams(i);
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            params.flags = emptySet;
            params.delay = 30000L;
            params.maxDelay = 86400000L;
            ((Map) builder.secondary).put(priority, params.build());
            Priority nextPriority = Priority.HIGHEST;
            params = new TaskParams(i);
            emptySet = Collections.emptySet();
            if (emptySet != null) {
                params.flags = emptySet;
                params.delay = 1000L;
                params.maxDelay = 86400000L;
                ((Map) builder.secondary).put(nextPriority, params.build());
                nextPriority = Priority.VERY_LOW;
                params = new TaskParams(i);
                emptySet = Collections.emptySet();
                if (emptySet != null) {
                    params.flags = emptySet;
                    params.delay = 86400000L;
                    params.maxDelay = 86400000L;
                    Set idleFlags = Collections.unmodifiableSet(
                            new HashSet(Arrays.asList(new Flag[]{Flag.DEVICE_IDLE})));
                    if (idleFlags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    params.flags = idleFlags;
                    ((Map) builder.secondary).put(nextPriority, params.build());
                    builder.primary = clock;
                    if (clock != null) {
                        // Every Priority value must have an entry; adding a new priority without
                        // configuring it here makes this throw.
                        if (((Map) builder.secondary).keySet().size()
                                < Priority.values().length) {
                            throw new IllegalStateException("Not all priorities have been configured");
                        }
                        Map values = (Map) builder.secondary;
                        // The map handed to the config is detached from the builder, so later
                        // builder use cannot change the built config.
                        builder.secondary = new HashMap();
                        return new ScheduleConfig(
                                (Clock) builder.primary, values);
                    }
                    // A null clock from the provider fails here, after all priorities are set up.
                    throw new NullPointerException("missing required property: clock");
                }
                throw new NullPointerException("Null flags");
            }
            throw new NullPointerException("Null flags");
        }
        throw new NullPointerException("Null flags");
    }

    @Override
    public final void reevaluateBuffer(long j) {
        for (SequenceableLoader mediaCodecAudioRenderer2 : (SequenceableLoader[]) target) {
            mediaCodecAudioRenderer2.reevaluateBuffer(j);
        }
    }

    /**
     * Returns the smallest buffered position over loaders that still report one; if all report
     * Long.MIN_VALUE, or the array is empty, the result is Long.MIN_VALUE.
     */
    @Override
    public final long getBufferedPositionUs() {
        long jMin = Long.MAX_VALUE;
        for (SequenceableLoader mediaCodecAudioRenderer2 : (SequenceableLoader[]) target) {
            long bufferedPositionUs = mediaCodecAudioRenderer2.getBufferedPositionUs();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                jMin = Math.min(jMin, bufferedPositionUs);
            }
        }
        if (jMin == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return jMin;
    }

    /**
     * Same minimum rule as the buffered position: finished loaders are ignored, and all finished
     * or empty gives Long.MIN_VALUE.
     */
    @Override
    public final long getNextLoadPositionUs() {
        long jMin = Long.MAX_VALUE;
        for (SequenceableLoader mediaCodecAudioRenderer2 : (SequenceableLoader[]) target) {
            long nextLoadPositionUs = mediaCodecAudioRenderer2.getNextLoadPositionUs();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                jMin = Math.min(jMin, nextLoadPositionUs);
            }
        }
        if (jMin == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return jMin;
    }

    @Override
    public final boolean isLoading() {
        for (SequenceableLoader mediaCodecAudioRenderer2 : (SequenceableLoader[]) target) {
            if (mediaCodecAudioRenderer2.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void reportInstallResult(int resultCode, Object obj) {
        String msg;
        switch (resultCode) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                // Codes not listed, including 9, log an empty message but still set the result
                // code below.
                msg = "";
                break;
        }
        // Only the not-found, IO and parse results carry a Throwable in obj; other codes log at
        // debug level and ignore obj.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", msg);
        }
        ProfileInstallReceiver profileInstallReceiver = (ProfileInstallReceiver) target;
        profileInstallReceiver.setResultCode(resultCode);
    }

    /**
     * A loader error takes precedence over a stale manifest; either one is rethrown without being
     * wrapped.
     */
    @Override
    public final void maybeThrowError() {
        try {
            ((DashSource) target).loaderErrorThrower.maybeThrowError();
            DashManifestStaleException dashManifestStaleException =
                    ((DashSource) target).manifestFatalError;
            if (dashManifestStaleException != null) {
                throw dashManifestStaleException;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
