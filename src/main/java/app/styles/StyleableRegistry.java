/*
 * Gathers small fixed-behavior callbacks for several libraries into one stateless class, shared
 * through the singleton field. It also holds ordered attribute id arrays, character tables and a
 * few arithmetic helpers. The stream methods make a SampleStream that is always ready and reads
 * only an end-of-stream marker, the Task methods log settings failures or return a completed true
 * result, and the factory methods build an analytics connector or an empty TreeMap. No method
 * reads or changes shared state, so calls need no order.
 */
package app.styles;

import android.util.Log;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.events.Subscriber;
import com.google.gson.internal.ObjectConstructor;

import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Since the object has no fields of its own, one instance can serve every interface at once.
 */
public final class StyleableRegistry implements SampleStream, ObjectConstructor, ComponentFactory, Continuation, SuccessContinuation, ResourceTranscoder<GifDrawable, byte[]> {
    public static final StyleableRegistry singleton = new StyleableRegistry();
    /**
     * When an array like these is passed to obtainStyledAttributes, each result index is the
     * attribute's position here, so reordering entries shifts every index read.
     */
    public static final int[] colorAlphaAttrs = {android.R.attr.color, android.R.attr.alpha, com.belriro.sport.R.attr.alpha};
    public static final int[] fontProviderAttrs = {com.belriro.sport.R.attr.fontProviderAuthority, com.belriro.sport.R.attr.fontProviderCerts, com.belriro.sport.R.attr.fontProviderFetchStrategy, com.belriro.sport.R.attr.fontProviderFetchTimeout, com.belriro.sport.R.attr.fontProviderPackage, com.belriro.sport.R.attr.fontProviderQuery};
    public static final int[] fontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, com.belriro.sport.R.attr.font, com.belriro.sport.R.attr.fontStyle, com.belriro.sport.R.attr.fontVariationSettings, com.belriro.sport.R.attr.fontWeight, com.belriro.sport.R.attr.ttcIndex};
    public static final int[] gradientAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY};
    public static final int[] gradientItemAttrs = {android.R.attr.color, android.R.attr.offset};
    public static final int[] resizeModeAttrs = {com.belriro.sport.R.attr.resize_mode};
    public static final int[] timeBarAttrs = {com.belriro.sport.R.attr.ad_marker_color, com.belriro.sport.R.attr.ad_marker_width, com.belriro.sport.R.attr.bar_gravity, com.belriro.sport.R.attr.bar_height, com.belriro.sport.R.attr.buffered_color, com.belriro.sport.R.attr.played_ad_marker_color, com.belriro.sport.R.attr.played_color, com.belriro.sport.R.attr.scrubber_color, com.belriro.sport.R.attr.scrubber_disabled_size, com.belriro.sport.R.attr.scrubber_dragged_size, com.belriro.sport.R.attr.scrubber_drawable, com.belriro.sport.R.attr.scrubber_enabled_size, com.belriro.sport.R.attr.touch_target_height, com.belriro.sport.R.attr.unplayed_color};
    public static final int[] controlViewAttrs = {com.belriro.sport.R.attr.ad_marker_color, com.belriro.sport.R.attr.ad_marker_width, com.belriro.sport.R.attr.bar_gravity, com.belriro.sport.R.attr.bar_height, com.belriro.sport.R.attr.buffered_color, com.belriro.sport.R.attr.controller_layout_id, com.belriro.sport.R.attr.played_ad_marker_color, com.belriro.sport.R.attr.played_color, com.belriro.sport.R.attr.repeat_toggle_modes, com.belriro.sport.R.attr.scrubber_color, com.belriro.sport.R.attr.scrubber_disabled_size, com.belriro.sport.R.attr.scrubber_dragged_size, com.belriro.sport.R.attr.scrubber_drawable, com.belriro.sport.R.attr.scrubber_enabled_size, com.belriro.sport.R.attr.show_fastforward_button, com.belriro.sport.R.attr.show_next_button, com.belriro.sport.R.attr.show_previous_button, com.belriro.sport.R.attr.show_rewind_button, com.belriro.sport.R.attr.show_shuffle_button, com.belriro.sport.R.attr.show_timeout, com.belriro.sport.R.attr.time_bar_min_update_interval, com.belriro.sport.R.attr.touch_target_height, com.belriro.sport.R.attr.unplayed_color};
    public static final int[] playerViewAttrs = {com.belriro.sport.R.attr.ad_marker_color, com.belriro.sport.R.attr.ad_marker_width, com.belriro.sport.R.attr.auto_show, com.belriro.sport.R.attr.bar_height, com.belriro.sport.R.attr.buffered_color, com.belriro.sport.R.attr.controller_layout_id, com.belriro.sport.R.attr.default_artwork, com.belriro.sport.R.attr.hide_during_ads, com.belriro.sport.R.attr.hide_on_touch, com.belriro.sport.R.attr.keep_content_on_player_reset, com.belriro.sport.R.attr.played_ad_marker_color, com.belriro.sport.R.attr.played_color, com.belriro.sport.R.attr.player_layout_id, com.belriro.sport.R.attr.repeat_toggle_modes, com.belriro.sport.R.attr.resize_mode, com.belriro.sport.R.attr.scrubber_color, com.belriro.sport.R.attr.scrubber_disabled_size, com.belriro.sport.R.attr.scrubber_dragged_size, com.belriro.sport.R.attr.scrubber_drawable, com.belriro.sport.R.attr.scrubber_enabled_size, com.belriro.sport.R.attr.show_buffering, com.belriro.sport.R.attr.show_shuffle_button, com.belriro.sport.R.attr.show_timeout, com.belriro.sport.R.attr.shutter_background_color, com.belriro.sport.R.attr.surface_type, com.belriro.sport.R.attr.time_bar_min_update_interval, com.belriro.sport.R.attr.touch_target_height, com.belriro.sport.R.attr.unplayed_color, com.belriro.sport.R.attr.use_artwork, com.belriro.sport.R.attr.use_controller};
    public static StyleableRegistry instance = null;
    /**
     * Both basic tables have 40 entries, the same base splitIndex uses, with '*' filling slots 0
     * to 2.
     */
    public static final char[] upperBasicChars = {'*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    public static final char[] symbolChars = {'!', '\"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_'};
    /**
     * Aliases the same array, so writing through one name changes the other.
     */
    public static final char[] punctuationChars = symbolChars;
    public static final char[] lowerBasicChars = {'*', '*', '*', ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    public static final char[] upperAsciiChars = {'`', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '{', '|', '}', '~', 127};

    /**
     * Joins the two bytes into one number minus 1 and splits it into three base-40 digits; indices
     * needs at least three slots. For bytes 1 and 2: packed is 257, giving 0, 6 and 17.
     */
    public static void splitIndex(int firstByte, int secondByte, int[] indices) {
        int packed = (firstByte << 8) + secondByte - 1;
        indices[0] = packed / 1600;
        int remainder = packed - 1600 * indices[0];
        indices[1] = remainder / 40;
        indices[2] = remainder - indices[1] * 40;
    }

    /**
     * Builds a new byte resource from the GIF's buffer; the source resource itself is not recycled
     * here.
     */
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> resource, Options options) {
        // The GIF's bytes, reusing the backing array when it covers the whole buffer.
        return new BytesResource(ByteBufferUtil.toBytes(resource.get().getBuffer()));
    }

    @Override
    public Object then(Task task) {
        // A failed task is only logged; null is returned either way, so the continuation never
        // fails from here.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public Task then(Object result) {
        // The cast throws ClassCastException if a non-null, non-Void result arrives.
        Void ignored = (Void) result;
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * Subtracts position*149 mod 255 plus one and wraps once into 0..255. For value 10 at position
     * 1: 10 - 150 = -140, plus 256 gives 116. Inputs above 255 are not wrapped.
     */
    public static int scrambleByte(int value, int position) {
        int pseudoRandom = position * 0x95 % 0xFF;
        value -= pseudoRandom + 1;
        if(value < 0) {
            value += 0x0100;
        }

        return value;
    }

    /**
     * Zero and negatives throw; x is returned so the check can sit inline in an expression.
     */
    public static int requirePositive(int x, String name) {
        if (x <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + x);
        }
        return x;
    }

    @Override
    public Object create(ComponentContainer source) {
        // The container must supply FirebaseApp, Context and Subscriber for this lookup to
        // succeed.
        return AnalyticsConnectorImpl.getInstance(source.get(FirebaseApp.class), source.get(Context.class), source.get(Subscriber.class));
    }

    @Override
    public void maybeThrowError() {}

    @Override
    public int skipData(long positionUs) {
        // Reports that nothing was skipped.
        return 0;
    }

    // Always reports the end of the stream.
    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        // Setting the flags replaces any existing ones and leaves the buffer without data; -4
        // tells the caller a buffer was read.
        buffer.setFlags(4);
        return -4;
    }

    public Set getEntries() {
        // Returns the shared immutable empty set, so callers cannot add entries.
        return Collections.emptySet();
    }

    @Override
    public boolean isReady() {
        // Being always ready lets the caller call readData at once and receive the end-of-stream
        // marker.
        return true;
    }

    public int toByteCount(float bits) {
        // Rounds up to whole bytes: 9 bits gives 2, 8 gives 1, 0 gives 0.
        return (int) Math.ceil(bits / 8.0F);
    }

    @Override
    public Object construct() {
        // Each call makes a new map with natural key ordering, so keys must be mutually
        // Comparable.
        return new TreeMap<>();
    }

}
