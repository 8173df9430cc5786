package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebMessagePort;

import androidx.recyclerview.widget.s0_2;
import androidx.recyclerview.widget.u0_2;
import androidx.recyclerview.widget.u1_2;

import ads.AdErrors;
import analytics.EventReceiver;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import bitmap.BitmapResource;
import bitmap.RecyclableInputStream;
import bitmappool.BitmapKey;
import bitmappool.BitmapPool;
import bitmappool.ByteArrayPool;
import bitmappool.KeyPool;
import bitmappool.PoolStrategy;
import boundary.BannerCallback;
import collection.SimpleMap;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.internal.ObjectConstructor;
import com.mbridge.msdk.out.SDKInitStatusListener;

import common.AdmobRewardedInterstitialAd;
import common.Constants;
import common.TimestampAdjuster;
import concurrent.HandlerExecutor;
import container.TimestampReader;
import database.DatabaseHolder;
import db.ReportController;
import db.ReportHolder;
import engine.Resource;
import events.EventCallback;
import extractor.ExtractorInput;
import extractor.SearchResult;
import extractor.TimestampSeeker;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import layout.SizeProvider;
import metadata.EventMessage;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import parse.ByteReader;
import resource.Options;
import resource.ResourceEncoder;
import resource.TypeReader;
import settings.AppSettings;
import text.StringFormat;
import util.BitmapUtil;
import util.MultiClassKey;

/**
 * Each instance serves one role picked by its constructor; primary and secondary hold different
 * types per role, so a method only works on an instance built for the role whose casts it uses.
 */
public final class MultiHolder implements PoolStrategy, ResourceEncoder, SDKInitStatusListener, RewardItem, TimestampSeeker,
        SizeProvider, SuccessContinuation, ObjectConstructor {
    public Object primary;
    public Object secondary;
    /**
     * Role tag set by the constructors; toString reads it, and the int constructor uses it to
     * choose which fields to allocate.
     */
    public int kind;

    /**
     * Two values paired with the positions 0 and 1, so primary and secondary always have the same
     * length.
     */
    public MultiHolder(int first, int second) {
        kind = 1;
        primary = new int[]{first, second};
        secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values paired with the positions 0, 0.5 and 1.
     */
    public MultiHolder(int first, int second, int third) {
        kind = 1;
        primary = new int[]{first, second, third};
        secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Both lists are read by the size of intList, so floatList must have at least that many
     * entries, or get throws; null entries fail on unboxing.
     */
    public MultiHolder(ArrayList intList, ArrayList floatList) {
        kind = 1;
        int size = intList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) intList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) floatList.get(i)).floatValue();
        }
    }

    // Takes an exclusive lock on a file shared across processes; returns null when that fails.
    public static MultiHolder acquireLock(Context context) {
        // Kept outside the try so the catch can release and close whatever was opened before the
        // failure.
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // Each process gets the same path under the app files directory, so a lock on it is
            // shared between processes.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Blocks until no other process holds the lock; overlap within this JVM throws
            // OverlappingFileLockException instead.
            lock = channel.lock();
            // Role 27 holds the channel and lock; release2 must be called to free both.
            return new MultiHolder(27, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // The lock is released before the channel is closed, matching the order in release2.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel == null) {
                return null;
            }
            try {
                channel.close();
                return null;
            } catch (IOException unused2) {
                return null;
            }
        }
    }

    /**
     * Formats as "[width x height], config", for example "[100x50], ARGB_8888".
     */
    public static String bitmapInfo(int width, int height, Bitmap.Config config) {
        return StringFormat.concat("[", width, "x", height, "], ") + config;
    }

    @Override
    public final void put(Bitmap bitmap) {
        KeyPool keyPool = (KeyPool) primary;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        // A used key is taken from the queue when one is free, so a key object is not created for
        // every call.
        BitmapKey key = (BitmapKey) ((Queue) keyPool.queue).poll();
        if (key == null) {
            key = (BitmapKey) keyPool.create();
        }
        key.width = width;
        key.height = height;
        key.config = config;
        ((AdapterHolder) secondary).put(key, bitmap);
    }

    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        KeyPool keyPool = (KeyPool) primary;
        BitmapKey key = (BitmapKey) ((Queue) keyPool.queue).poll();
        if (key == null) {
            key = (BitmapKey) keyPool.create();
        }
        key.width = width;
        key.height = height;
        key.config = config;
        // A lookup key with the same width, height and config finds a bitmap stored by put under
        // those values; a miss returns whatever the map gives.
        return (Bitmap) ((AdapterHolder) secondary).get(key);
    }

    @Override
    public final String describeBitmap(Bitmap bitmap) {
        return bitmapInfo(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    // Scans pack headers in the peeked window for the timestamp nearest the target.
    @Override
    public final SearchResult search(ExtractorInput input, long targetTimestamp) throws IOException {
        // The returned offsets are relative to the window, so they are added to this start
        // position.
        long position = input.getPosition();
        // At most 20000 bytes are peeked, and fewer near the end of the stream.
        int length = (int) Math.min(20000L, input.getLength() - position);
        ((AdmobRewardedInterstitialAd) secondary).reset(length);
        input.peekFully(((AdmobRewardedInterstitialAd) secondary).data, 0, length);
        AdmobRewardedInterstitialAd buffer = (AdmobRewardedInterstitialAd) secondary;
        int lastEndOffset = -1;
        long lastTimestamp = -9223372036854775807L;
        int lastStartOffset = -1;
        // Four bytes are needed to read a start code; trailing bytes that are fewer than four are
        // never checked.
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // 442 is 0x000001BA, the MPEG program stream pack header start code.
            if (ByteReader.readInt(buffer.position, data) == 442) {
                buffer.skipBytes(4);
                long rawTimestamp = TimestampReader.readTimestamp(buffer);
                if (rawTimestamp != -9223372036854775807L) {
                    long timestamp = ((TimestampAdjuster) this.primary).adjust(rawTimestamp);
                    // The first pack past the target ends the search: the result is before the
                    // window when no earlier pack was seen, otherwise the start of the previous
                    // pack.
                    if (timestamp > targetTimestamp) {
                        if (lastTimestamp == -9223372036854775807L) {
                            return new SearchResult(-1, timestamp, position);
                        }
                        return new SearchResult(0, -9223372036854775807L, position + lastStartOffset);
                    }
                    // A pack less than 100000 time units below the target counts as close enough,
                    // and its offset is returned directly.
                    if (100000 + timestamp > targetTimestamp) {
                        return new SearchResult(0, -9223372036854775807L, position + buffer.position);
                    }
                    lastStartOffset = buffer.position;
                    lastTimestamp = timestamp;
                }
                // Any header that runs past the data makes the buffer jump to the limit, which
                // ends the outer loop.
                int limit = buffer.limit;
                skipPacket:
                if (buffer.bytesLeft() >= 10) {
                    buffer.skipBytes(9);
                    // The low three bits of the tenth byte give the pack stuffing length, 0 to 7
                    // bytes.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() >= stuffingLength) {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            byte[] headerData = buffer.data;
                            // 443 is 0x000001BB, the system header, which is skipped by its own
                            // length.
                            if (ByteReader.readInt(buffer.position, headerData) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPacket;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                byte[] packetData = buffer.data;
                                int startCode = ByteReader.readInt(buffer.position, packetData);
                                // Packets are skipped until the next pack header (442), the end
                                // code (441), or a word that is not a start code.
                                if (startCode != 442 && startCode != 441) {
                                    if (startCode >>> 8 != 1) {
                                        break;
                                    }
                                    buffer.skipBytes(4);
                                    if (buffer.bytesLeft() < 2) {
                                        buffer.setPosition(limit);
                                        break;
                                    }
                                    int packetLength = buffer.readUnsignedShort();
                                    // The position is clamped to the limit, so a length that runs
                                    // past the buffer cannot push it outside the data.
                                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                                } else {
                                    break;
                                }
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    } else {
                        buffer.setPosition(limit);
                    }
                } else {
                    buffer.setPosition(limit);
                }
                // This records where the last complete pack ends, for the result when every
                // timestamp is below the target.
                lastEndOffset = buffer.position;
            } else {
                buffer.skipBytes(1);
            }
        }
        // -2 means every pack found was before the target; NONE means no pack timestamp was found
        // in the window.
        return lastTimestamp != -9223372036854775807L ? new SearchResult(-2, lastTimestamp, lastEndOffset + position) : SearchResult.NONE;
    }

    @Override
    public final String describeSize(int width, int height, Bitmap.Config config) {
        return bitmapInfo(width, height, config);
    }

    @Override
    public final int getSize(Bitmap bitmap) {
        return BitmapUtil.getSize(bitmap);
    }

    @Override
    public final void reset() {
        AdmobRewardedInterstitialAd buffer = (AdmobRewardedInterstitialAd) secondary;
        byte[] emptyData = Constants.EMPTY_BYTE_ARRAY;
        buffer.getClass();
        // The peek buffer is pointed at an empty array, so no data is kept after a reset.
        buffer.setData(emptyData, emptyData.length);
    }

    @Override
    public final int getAmount() {
        return ((PAGRewardItem) primary).getRewardAmount();
    }

    @Override
    public final int getHeight() {
        // J is used when it is not -1; 0 and -2 fall back to the wrapped provider's height.
        if (((ExtendedFloatingActionButton) secondary).J != -1) {
            int size = ((ExtendedFloatingActionButton) secondary).J;
            return (size == 0 || size == -2) ? ((SizeProvider) primary).getHeight() : ((ExtendedFloatingActionButton) secondary).J;
        } else if (!(((ExtendedFloatingActionButton) secondary).getParent() instanceof View)) {
            return ((SizeProvider) primary).getHeight();
        } else {
            View view = (View) ((ExtendedFloatingActionButton) secondary).getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A parent whose height is wrap-content (-2) has no fixed height to fill, so the
            // wrapped provider decides.
            if (layoutParams == null || layoutParams.height != -2) {
                int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
                int margins = 0;
                if ((((ExtendedFloatingActionButton) secondary).getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ExtendedFloatingActionButton) secondary).getLayoutParams();
                    if (marginLayoutParams != null) {
                        margins = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    }
                }
                // The parent height minus its vertical padding and this view's vertical margins.
                return view.getHeight() - margins - paddingTop;
            }
            return ((SizeProvider) primary).getHeight();
        }
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // Width is match-parent (-1); a J of 0 becomes wrap-content (-2).
        return new ViewGroup.LayoutParams(-1, ((ExtendedFloatingActionButton) secondary).J == 0 ? -2 : ((ExtendedFloatingActionButton) secondary).J);
    }

    @Override
    public final int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) secondary).C;
    }

    @Override
    public final int getPaddingStart() {
        return ((ExtendedFloatingActionButton) secondary).B;
    }

    @Override
    public final String getType() {
        return ((PAGRewardItem) primary).getRewardName();
    }

    @Override
    public final int getWidth() {
        if (!(((ExtendedFloatingActionButton) secondary).getParent() instanceof View)) {
            return ((SizeProvider) primary).getWidth();
        }
        View view = (View) ((ExtendedFloatingActionButton) secondary).getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A parent whose width is wrap-content uses the provider's width; otherwise the result is
        // the parent width minus its horizontal padding and this view's horizontal margins.
        if (layoutParams == null || layoutParams.width != -2) {
            int paddingRight = view.getPaddingRight() + view.getPaddingLeft();
            int margins = 0;
            if ((((ExtendedFloatingActionButton) secondary).getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ExtendedFloatingActionButton) secondary).getLayoutParams();
                if (marginLayoutParams != null) {
                    margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                }
            }
            return view.getWidth() - margins - paddingRight;
        }
        return ((SizeProvider) primary).getWidth();
    }

    public final ProductDetailsParams build() {
        // ProductDetails is always required; the offer token is required only when the product has
        // subscription offers.
        zzaa.zzc((ProductDetails) primary, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((ProductDetails) primary).subscriptionOffers != null) {
            zzaa.zzc((String) secondary, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return new ProductDetailsParams(this);
    }

    @Override
    public final void onInitFail(String message) {
        // 105 is the error code passed to AdErrors.create for this failure.
        AdError error = AdErrors.create(105, message);
        ((InitializationCompleteCallback) primary).onInitializationFailed(error.getMessage());
        Log.w(MintegralMediationAdapter.TAG, error.toString());
    }

    @Override
    public final void onInitSuccess() {
        ((InitializationCompleteCallback) primary).onInitializationSucceeded();
    }

    public final ImageHeaderParser.ImageType getImageType(TypeReader reader) {
        RecyclableInputStream stream = null;
        try {
            // The stream reads from the file descriptor and takes its buffers from the byte array
            // pool given in secondary.
            stream = new RecyclableInputStream(new FileInputStream(((com.bumptech.glide.load.data.n_2) primary).c().getFileDescriptor()), (ByteArrayPool) secondary);
            return reader.getType(stream);
        } finally {
            // The stream is closed on every path, and close failures are ignored so the type
            // result or the first exception stays.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException unused) {
                }
            }
            ((com.bumptech.glide.load.data.n_2) primary).c();
        }
    }

    public final void onMessageReceived(int id, Bundle bundle) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), bundle);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // Messages without a name are dropped.
        String name = bundle.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = bundle.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        // Events whose params have _o equal to "clx" go to primary; all others go to secondary. A
        // missing receiver drops the event.
        EventReceiver receiver = "clx".equals(params.getString("_o")) ? (EventReceiver) primary : (EventReceiver) secondary;
        if (receiver != null) {
            receiver.onEvent(params, name);
        }
    }

    @Override
    public final int getEncodeStrategy(Options options) {
        return ((ResourceEncoder) secondary).getEncodeStrategy(options);
    }

    public MultiHolder(WebMessagePort webMessagePort) {
        kind = 4;
        primary = webMessagePort;
    }

    public MultiHolder(InvocationHandler invocationHandler) {
        kind = 4;
        secondary = (WebMessagePortBoundaryInterface) BannerCallback.createProxy(WebMessagePortBoundaryInterface.class, invocationHandler);
    }

    @Override
    public final Object construct() {
        try {
            // This call takes no arguments. Failures in the constructor are rethrown with their
            // cause; access errors are treated as impossible.
            return ((Constructor) primary).newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + ((Constructor) primary) + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + ((Constructor) primary) + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This constructor sets all three fields directly; the constructor at 623 takes the same
     * values in another order.
     */
    public MultiHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiHolder(String str, Map map) {
        this(20, str, map);
    }

    @Override
    public final Bitmap removeLast() {
        return (Bitmap) ((AdapterHolder) secondary).removeLast();
    }

    public MultiHolder(DatabaseHolder databaseHolder) {
        kind = 0;
        primary = databaseHolder;
        // 3 is passed unchanged to DatabaseAdapter.
        secondary = new DatabaseAdapter(this, databaseHolder, 3);
    }

    @Override
    public final Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        // Null settings skip sending and still complete with a null result, so startup is not
        // blocked.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        // The controller is prepared before the cached reports are sent on the executor in
        // primary, and reportsSent is completed after that.
        ReportController.prepare((ReportController) ((AdapterHolder) ((ReportHolder) secondary).holder).secondary);
        ((ReportController) ((AdapterHolder) ((ReportHolder) secondary).holder).secondary).reports.send(null, (Executor) primary);
        ((ReportController) ((AdapterHolder) ((ReportHolder) secondary).holder).secondary).reportsSent.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        // The drawable's bitmap is wrapped in a resource backed by the pool, so the bitmap encoder
        // can handle it.
        return ((ResourceEncoder) secondary).encode(new BitmapResource(((BitmapDrawable) ((Resource) obj).get()).getBitmap(), (BitmapPool) primary), file, options);
    }

    public final View findOneVisibleChild(int start, int end, int preferredFlags, int acceptableFlags) {
        int parentStart;
        int parentEnd;
        View child;
        s0_2 callback = (s0_2) primary;
        int callbackKind = callback.b;
        u0_2 manager = (u0_2) callback.c;
        // Kind 0 uses the horizontal bounds of the manager and the other kinds use the vertical
        // bounds; parentEnd is the size minus the end padding.
        switch (callbackKind) {
            case 0:
                parentStart = manager.F();
                break;
            default:
                parentStart = manager.H();
                break;
        }
        s0_2 callback2 = (s0_2) primary;
        int callbackKind2 = callback2.b;
        u0_2 manager2 = (u0_2) callback2.c;
        switch (callbackKind2) {
            case 0:
                parentEnd = manager2.n - manager2.G();
                break;
            default:
                parentEnd = manager2.o - manager2.E();
                break;
        }
        // The loop walks from start toward end, not including end, in either direction.
        int step = end > start ? 1 : -1;
        View acceptableChild = null;
        while (start != end) {
            s0_2 callback3 = (s0_2) primary;
            int callbackKind3 = callback3.b;
            u0_2 manager3 = (u0_2) callback3.c;
            switch (callbackKind3) {
                case 0:
                    child = manager3.u(start);
                    break;
                default:
                    child = manager3.u(start);
                    break;
            }
            int childStart = ((s0_2) primary).q(child);
            int childEnd = ((s0_2) primary).p(child);
            u1_2 boundFlags = (u1_2) secondary;
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            if (preferredFlags != 0) {
                ((u1_2) secondary).a = preferredFlags;
                // The first child that matches the preferred flags is returned at once; among
                // those that match only the acceptable flags, the last one seen is kept.
                if (((u1_2) secondary).a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                ((u1_2) secondary).a = acceptableFlags;
                if (((u1_2) secondary).a()) {
                    acceptableChild = child;
                }
            }
            start += step;
        }
        return acceptableChild;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 8:
                return "AttributeStrategy:\n  " + secondary;
            default:
                return super.toString();
        }
    }

    public MultiHolder(s0_2 callback) {
        kind = 3;
        primary = callback;
        secondary = new u1_2();
    }

    public final byte[] serialize(EventMessage message) {
        ((ByteArrayOutputStream) primary).reset();
        try {
            ((DataOutputStream) secondary).writeBytes(message.scheme);
            ((DataOutputStream) secondary).writeByte(0);
            String value = message.value;
            ((DataOutputStream) secondary).writeBytes(value != null ? value : "");
            ((DataOutputStream) secondary).writeByte(0);
            ((DataOutputStream) secondary).writeLong(message.duration);
            ((DataOutputStream) secondary).writeLong(message.id);
            ((DataOutputStream) secondary).write(message.data);
            ((DataOutputStream) secondary).flush();
            return ((ByteArrayOutputStream) primary).toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final boolean isViewInBounds(View view) {
        int parentStart;
        int parentEnd;
        int childStart;
        int childEnd;
        s0_2 callback = (s0_2) primary;
        int callbackKind = callback.b;
        u0_2 manager = (u0_2) callback.c;
        switch (callbackKind) {
            case 0:
                parentStart = manager.F();
                break;
            default:
                parentStart = manager.H();
                break;
        }
        s0_2 callback2 = (s0_2) primary;
        int callbackKind2 = callback2.b;
        u0_2 manager2 = (u0_2) callback2.c;
        switch (callbackKind2) {
            case 0:
                parentEnd = manager2.n - manager2.G();
                break;
            default:
                parentEnd = manager2.o - manager2.E();
                break;
        }
        childStart = ((s0_2) primary).q(view);
        childEnd = ((s0_2) primary).p(view);
        u1_2 boundFlags = (u1_2) secondary;
        boundFlags.b = parentStart;
        boundFlags.c = parentEnd;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        ((u1_2) secondary).a = 24579;
        return ((u1_2) secondary).a();
    }

    public MultiHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public final void put2(Class firstClass, Class secondClass, Class thirdClass, List list) {
        SimpleMap map = (SimpleMap) secondary;
        // The lock is on the map object, so other code that locks the same map sees the put as one
        // step.
        synchronized (map) {
            ((SimpleMap) secondary).put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }

    public final void release2() {
        try {
            ((FileLock) secondary).release();
            ((FileChannel) primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public MultiHolder() {
        kind = 5;
    }

    public MultiHolder(TimestampAdjuster timestampAdjuster) {
        kind = 18;
        primary = timestampAdjuster;
        secondary = new AdmobRewardedInterstitialAd();
    }

    public MultiHolder(TimestampAdjuster timestampAdjuster, int unused) {
        this(timestampAdjuster);
    }

    /**
     * Kinds not listed below get a key pool and a grouped map; 14, 23 and 26 leave both fields
     * null.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        if (kind != 11) {
            if (kind != 17) {
                if (kind != 19) {
                    if (kind != 23) {
                        if (kind != 29) {
                            if (kind != 14) {
                                if (kind != 15) {
                                    if (kind != 25) {
                                        if (kind != 26) {
                                            this.primary = new KeyPool(0);
                                            this.secondary = new AdapterHolder(8);
                                            return;
                                        }
                                        return;
                                    }
                                    this.primary = new AtomicInteger();
                                    this.secondary = new AtomicInteger();
                                    return;
                                }
                                this.primary = "";
                                this.secondary = new ArrayList();
                                return;
                            }
                            return;
                        }
                        // Role 29 runs tasks on the main thread through a handler executor.
                        Handler handler = new Handler(Looper.getMainLooper());
                        this.secondary = handler;
                        this.primary = new HandlerExecutor(handler);
                        return;
                    }
                    return;
                }
                // Role 19 pairs a data stream with the byte buffer it writes to; serialize relies
                // on this pairing.
                this.primary = new ByteArrayOutputStream(512);
                this.secondary = new DataOutputStream((ByteArrayOutputStream) this.primary);
                return;
            }
            this.primary = new AtomicBoolean(false);
            return;
        }
        this.primary = new AtomicReference();
        this.secondary = new SimpleMap();
    }

    public MultiHolder(EventCallback callback) {
        kind = 22;
        secondary = new Handler(Looper.getMainLooper());
        primary = callback;
    }
}
