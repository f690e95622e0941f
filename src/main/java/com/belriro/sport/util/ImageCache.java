/*
 * Loads image files into bitmaps for display and keeps decoded results in two cache levels: a
 * process-wide in-memory LRU measured in kilobytes, and a DiskLruCache of PNG entries that a
 * background task opens. Readers call getBitmapFromCache, which tries memory first and then disk.
 * The disk path blocks on mDiskCacheLock until the init task clears mDiskCacheStarting, so
 * getInstance must have built the singleton before any lookup. Each AsyncTask subclass builds a
 * key from the file path, decodes in a bounds pass and then a pixel pass, resizes, crops or
 * rotates as its variant needs, stores the result, and hands it to an ImageView on the UI thread.
 */
package com.belriro.sport.util;

import app.display.DisplayHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.LruCache;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belriro.sport.SasaSportApplication;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A singleton. The instance owns the context and the sticker map, while both caches live in static
 * fields shared by the static nested tasks and the static helpers.
 */
public class ImageCache {
	private static final String TAG = "ImageCache";
	/**
	 * Cache
	 */
	private static LruCache<String, Bitmap> mMemoryCache;

	private static final String DISK_CACHE_SUBDIR = "cache";
	private static final int DISK_CACHE_INDEX = 0;
	/**
	 * 1024 * 1024 * 50 = 52,428,800 bytes, passed to DiskLruCache as its size limit. The int
	 * product fits before it widens to long.
	 */
	private static final long DISK_CACHE_SIZE = 1024 * 1024 * 50; // 50MB
	private static DiskLruCache mDiskLruCache;
	/**
	 * Starts true so that readers in getBitmapFromDiskCache wait for InitDiskCacheTask. The task
	 * sets it false both after a successful open and after an IOException, so waiters are released
	 * either way.
	 */
	private static boolean mDiskCacheStarting = true;
	/**
	 * Guards mDiskLruCache and mDiskCacheStarting, and is also the monitor that wait and notifyAll
	 * use for the init handshake.
	 */
	private static final Object mDiskCacheLock = new Object();
	/**
	 * Read by initCache. getInstance sets it to false just before construction, so the disk init
	 * task is scheduled when the singleton is first created.
	 */
	private static boolean hasInit = false;
	/**
	 * Message image bounds in dp, turned into pixels by screen density in
	 * getImageWidthHeightByAspectRatio. The width limit applies to wide images and squares, and
	 * the height limit applies to tall images.
	 */
	private static final int MSG_IMAGE_WIDTH_LIMIT_DP = 234;
	private static final int MSG_IMAGE_HEIGHT_LIMIT_DP = 290;
	private static ImageCache instance;
	/**
	 * The application context, read once when the instance is built. It supplies the private cache
	 * directory and the display density used by getBitmap and getRoundedCornerImage.
	 */
	private Context mContext = SasaSportApplication.getContext();
	/**
	 * Sticker bitmaps keyed by file path. Entries have no size limit or eviction, and all access
	 * goes through the synchronized getStickerBitmap.
	 */
	private HashMap<String, Bitmap> stickerBmpList = null;

	/**
	 * Default constructor
	 */
	private ImageCache() {
		// Use 1/8th of the available memory for this memory cache.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

		// The budget is in KB: maxMemory / 1024 / 8. For example, a 256 MB heap gives 262,144 / 8
		// = 32,768 KB. sizeOf must report the same unit, hence getByteCount() / 1024 below.
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			public int sizeOf(String key, Bitmap bitmap) {
				// Integer division means a bitmap under 1 KB counts as 0 against the budget.
				return bitmap.getByteCount() / 1024;
			}
		};

		// getDir creates a private directory under the app's data folder, separate from
		// Context.getCacheDir.
		File cacheDir = mContext.getDir("cache", Context.MODE_PRIVATE);
		// The open runs asynchronously, so the constructor returns before mDiskLruCache exists.
		// Disk reads wait for it, while disk writes in the meantime reach memory only.
		initCache(cacheDir);

		stickerBmpList = new HashMap<String, Bitmap>();
	}

	/**
	 * Creates the instance on the first call. Every static cache method depends on this having run
	 * at least once, because mMemoryCache is built in the constructor.
	 */
	public static ImageCache getInstance() {

		if (instance == null) {
			ImageCache.hasInit = false;
			instance = new ImageCache();
		}

		return instance;

	}

	/**
	 * Runs InitDiskCacheTask on Executors.getInstance() instead of AsyncTask's default executor,
	 * passing the directory as the task's single parameter.
	 */
	private void initCache(File cacheDir) {

		if (!hasInit) {
			InitDiskCacheTask cacheTask = new InitDiskCacheTask();
			cacheTask.executeOnExecutor(
					Executors.getInstance(),
					new File[] { cacheDir });
		}

	}

	/**
	 * Puts the bitmap into memory first, then, under the disk lock, writes a PNG only when the
	 * disk key has no entry yet, leaving existing entries untouched. This path does not wait for
	 * init: while mDiskLruCache is still null, the bitmap is stored in memory only.
	 */
	public static void addBitmapToCache(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		// Add to memory cache
		addBitmapToMemoryCache(key, bitmap);
		// Also add to disk cache
		OutputStream out = null;
		try {
			synchronized (mDiskCacheLock) {
				if (mDiskLruCache != null) {
					// Both get and edit use the MD5 hex form of the key. The raw keys are Base64
					// and can contain uppercase letters, '+', '/' and '='.
					DiskLruCache.Snapshot snapshot = mDiskLruCache.get(diskKey(key));
					if (snapshot == null) {
						final DiskLruCache.Editor editor = mDiskLruCache
								.edit(diskKey(key));
						// DiskLruCache returns a null editor while another edit of the same entry
						// is open, and then nothing is written.
						if (editor != null) {
							out = editor.newOutputStream(DISK_CACHE_INDEX);
							// PNG is lossless, so the quality argument of 100 has no effect and
							// the disk copy keeps the exact pixels and alpha of the memory copy.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							editor.commit();
							out.close();
						}
					} else {
						InputStream in = snapshot.getInputStream(0);
						in.close();
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "addBitmapToCache - " + e);
		} catch (Exception e) {
			Log.e(TAG, "addBitmapToCache - " + e);
		} finally {
			// The second close covers the exception path, where compress or commit threw before
			// the close inside the try.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 
	 * Method to add a bitmap into cache
	 * 
	 * @param key
	 * @param bitmap
	 */
	private static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Only the first bitmap stored under a key is kept; a later put with the same key is
		// skipped rather than replacing it. The lookup also marks the key as most recently used.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * Method to calculate appropriate sample size
	 * 
	 * @param options
	 * @param req_width
	 * @param req_height
	 * @return
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int req_width, int req_height) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 4000x3000 image with a 1000x750 request. The halves are 2000x1500, both
		// larger, so the sample becomes 2; then 1000 is not greater than 1000, so the first loop
		// stops at 2.
		if (height > req_height || width > req_width) {

			final int half_height = height / 2;
			final int half_width = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((half_height / inSampleSize) > req_height
					&& (half_width / inSampleSize) > req_width) {
				inSampleSize *= 2;
			}

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into the memory of the device.
			// So we double the sample size as long as this is true.
			long totalPixels = width * height / inSampleSize;

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final long totalReqPixelsCap = req_width * req_height * 2;

			// totalPixels is width*height divided by inSampleSize, not by its square. In the
			// 4000x3000 example it starts at 6,000,000 against a cap of 1,000*750*2 = 1,500,000,
			// so the sample doubles twice more and the method returns 8.
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 
	 * Method to decode bitmap
	 * 
	 * @param fileDescriptor
	 * @return
	 */
	private static Bitmap decodeSampledBitmapFromDescriptor(
			FileDescriptor fileDescriptor) {
		// Decode bounds
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, Integer.MAX_VALUE,
				Integer.MAX_VALUE);

		// Passing Integer.MAX_VALUE for both bounds makes the outer check in calculateInSampleSize
		// false for any real image, so the sample size is 1 and this pass decodes at full
		// resolution.
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	}

	/**
	 * Turns a string into a cache key: the Base64 of its default-charset bytes on one line
	 * (NO_WRAP), so equal inputs give equal keys. A null argument throws NullPointerException.
	 */
	public static String encodeStringToBase64(String stringValue) {
		byte[] data = stringValue.getBytes();
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	// Maps a cache key to lowercase hex, the only form the disk cache accepts as a key.
	private static String diskKey(String key) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff maps the signed byte to 0..255, so %02x always gives two digits; byte
				// -1 becomes ff. The 16 MD5 bytes give a 32-character key.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide MD5, so this branch is not normally taken. The decimal
			// hash it returns can begin with '-'.
			return String.valueOf(key.hashCode());
		}
	}

	// Picks one of seven background colours from the given id
	private int getAvatarBGColor(long id) {
		// id % 7 keeps the sign of id. For example, 15 gives case 1, while -15 gives -1, matches
		// no case and keeps the initial colour.
		int color = Color.parseColor("#4286F5");
		switch ((int) (id % 7)) {
		case 0:
			color = Color.parseColor("#4286F5");
			break;
		case 1:
			color = Color.parseColor("#E95376");
			break;
		case 2:
			color = Color.parseColor("#FFC400");
			break;
		case 3:
			color = Color.parseColor("#31AC73");
			break;
		case 4:
			color = Color.parseColor("#AC7DC1");
			break;
		case 5:
			color = Color.parseColor("#0BAFEE");
			break;
		case 6:
			color = Color.parseColor("#5CCB15");
			break;
		default:
			break;
		}
		return color;
	}

	/**
	 * 
	 * Method to get cached bitmap
	 * 
	 * @param key
	 * @return
	 */
	public static Bitmap getBitmapFromCache(String key) {
		// A disk hit is returned without being copied into the memory cache, so each later lookup
		// of that key decodes from disk again. Calling this on the UI thread can block while the
		// disk cache is still opening.
		final Bitmap memBitmap = getBitmapFromMemCache(key);
		return (memBitmap == null) ? getBitmapFromDiskCache(key) : memBitmap;
	}

	private static Bitmap getBitmapFromDiskCache(String key) {

		synchronized (mDiskCacheLock) {
			// Wait for disk cache to initialize
			while (mDiskCacheStarting) {
				try {
					mDiskCacheLock.wait();
				} catch (InterruptedException e) {
				}
			}

			// Null here means the open failed with an IOException, and the lookup then reports a
			// miss.
			if (mDiskLruCache != null) {
				InputStream inputStream = null;
				try {
					final DiskLruCache.Snapshot snapshot = mDiskLruCache.get(diskKey(key));
					if (snapshot != null) {
						inputStream = snapshot.getInputStream(DISK_CACHE_INDEX);
						if (inputStream != null) {
							// The cast assumes snapshot streams are file streams. If one is not,
							// the ClassCastException is caught below, logged, and the method
							// returns null.
							final FileDescriptor fd = ((FileInputStream) inputStream)
									.getFD();
							// The bitmap is decoded while the snapshot stream is still open. The
							// finally block closes the stream only after the return value is
							// built.
							final Bitmap bitmap2 = decodeSampledBitmapFromDescriptor(fd);
							return bitmap2;
						}
					}
				} catch (IOException e) {
					Log.e(TAG, "getBitmapFromDiskCache - " + e);
				} catch (Exception e) {
					Log.e(TAG, "getBitmapFromDiskCache - " + e);
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) {
					}
				}
			}
			return null;
		}

	}

	/**
	 * 
	 * Method to get cached bitmap from memory
	 * 
	 * @param k
	 * @return
	 */
	public static Bitmap getBitmapFromMemCache(String k) {
		// Returns null on a miss. This depends on getInstance having created mMemoryCache.
		return mMemoryCache.get(k);
	}

	/**
	 * 
	 * Async Task to initialize Disk cache
	 * 
	 */
	public static class InitDiskCacheTask extends AsyncTask<File, Void, Void> {
		/**
		 * Private, so only ImageCache itself, through initCache, creates this task.
		 */
		private InitDiskCacheTask() {
		}

		@Override
		public Void doInBackground(File... params) {
			// Holding the lock for the whole open means a reader in getBitmapFromDiskCache either
			// sees the finished state or waits. notifyAll wakes every waiting reader at once.
			synchronized (mDiskCacheLock) {
				File cacheDir = params[0];
				try {
					// App version 1 and one value per entry, which matches DISK_CACHE_INDEX 0 as
					// the only value slot used when reading and writing.
					mDiskLruCache = DiskLruCache.open(cacheDir, 1, 1,
							DISK_CACHE_SIZE);
					mDiskCacheStarting = false; // Finished initialization
					mDiskCacheLock.notifyAll(); // Wake any waiting threads
				} catch (IOException e) {
					e.printStackTrace();
					mDiskCacheStarting = false;
					mDiskCacheLock.notifyAll();
				}
				return null;
			}

		}
	}

	/**
	 * Removes the entry by the same MD5 disk key used on write. Any exception is printed and
	 * swallowed.
	 */
	private void removeBitmapFromDiskCache(String key) {

		if (key == null) {
			return;
		}
		synchronized (mDiskCacheLock) {
			try {
				mDiskLruCache.remove(diskKey(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Encodes the bare path, so this matches only keys built as Base64 of the path alone, as
	 * BitmapWorkerTask builds them, not the suffixed keys of the other tasks.
	 */
	private void removeFromCache(String data) {
		String cacheKey = encodeStringToBase64(data);
		if (cacheKey == null) {
			return;
		}
		mMemoryCache.remove(cacheKey);
		removeBitmapFromDiskCache(cacheKey);
	}

	/**
	 * ratio is width / height. Above the threshold, the width is fixed at 234 dp and the height
	 * follows the ratio; below it, the height is fixed at 290 dp and the width follows; at exactly
	 * the threshold the result is a 234 dp square. Example at density 2: ratio 2 gives 468 x 234
	 * px, and ratio 0.5 gives 290 x 580 px.
	 */
	public static Point getImageWidthHeightByAspectRatio(float ratio, float ratioThreshold) {
		Point imageShowSize = new Point(0, 0);
		int imageShowSize_X;
		int imageShowSize_Y;

		if (ratio > ratioThreshold) {
			imageShowSize_X = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density);
			imageShowSize_Y = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density * (1 / ratio));

		} else if (ratio < ratioThreshold) {
			imageShowSize_X = (int) (MSG_IMAGE_HEIGHT_LIMIT_DP * DisplayHelper.getDisplayMetrics().density * ratio);
			imageShowSize_Y = (int) (MSG_IMAGE_HEIGHT_LIMIT_DP * DisplayHelper.getDisplayMetrics().density);

		} else {
			imageShowSize_X = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density);
			imageShowSize_Y = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density);
		}

		// Ratios beyond 6:1 or 1:6 override the result above with a half-size square. (int)(234 *
		// density) / 2 at density 2 gives 234 x 234 px for a ratio of 8.
		if (ratio > 6) {
			imageShowSize_X = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density) / 2;
			imageShowSize_Y = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density) / 2;
		} else if (ratio < 0.16666666) {
			imageShowSize_X = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density) / 2;
			imageShowSize_Y = (int) (MSG_IMAGE_WIDTH_LIMIT_DP * DisplayHelper.getDisplayMetrics().density) / 2;
		}

		imageShowSize.x = imageShowSize_X;
		imageShowSize.y = imageShowSize_Y;

		return imageShowSize;
	}

	/**
	 * 
	 * A custom bitmap worker task
	 * 
	 */
	public static class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		private int imageShowWidth = 0;
		private int imageShowHeight = 0;
		/**
		 * 1 rounds that edge and any other value leaves it square. Both flags stay 1 when params
		 * has fewer than five entries.
		 */
		private int imageTopRoundType = 1;
		private int imageBottomRoundType = 1;

		/**
		 * Default constructor
		 * 
		 * @param context
		 * @param imageView
		 */
		public BitmapWorkerTask(Activity context, ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * params holds [0] the file path, [1] the width in px, [2] the height in px, and
		 * optionally [3] and [4] the top and bottom rounding flags. A parse failure is printed and
		 * leaves the later fields unset, so a bad width lets the size be derived from the aspect
		 * ratio instead.
		 */
		@Override
		public Bitmap doInBackground(String... params) {
			// The key is built from the path alone and ignores the requested size. A path cached
			// once at one size comes back at that size for any later request.
			String cacheKey = encodeStringToBase64(String.valueOf(params[0]));
			try {
				imageShowWidth = Integer.parseInt(params[1]);
				imageShowHeight = Integer.parseInt(params[2]);
				if (params.length >= 5) {
					imageTopRoundType = Integer.parseInt(params[3]);
					imageBottomRoundType = Integer.parseInt(params[4]);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cached bitmap has no rounding. Rounding is applied on every return, so one cache
			// entry serves any combination of top and bottom flags.
			Bitmap bitmap = ImageCache.getBitmapFromCache(cacheKey);

			if (bitmap == null) {
				// Decode image size, not actual bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true;

				Bitmap b11 = null;
				try {
					// In bounds-only mode decodeFile returns null and only fills the options. A
					// missing or unreadable file leaves outWidth and outHeight at -1.
					b11 = BitmapFactory.decodeFile(params[0], options);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// 图片原始大小
				int imageWidth = options.outWidth;
				int imageHeight = options.outHeight;

				// The width-to-height ratio; for example, 1200x800 gives 1.5. With unknown bounds,
				// the guard below skips deriving a size.
				float imageRatio = (imageWidth * 1.0f) / (imageHeight * 1.0f);

				if ((imageShowWidth <= 0 || imageShowHeight <= 0)) {
					// show size not given, derive it from the aspect ratio
					if (imageWidth > 0 && imageHeight > 0) {

						Point imageShowPoint = getImageWidthHeightByAspectRatio(
								imageRatio, 0.80689657f);
						imageShowWidth = imageShowPoint.x;
						imageShowHeight = imageShowPoint.y;
					}

				}
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				// Unlike the descriptor decode, real display bounds reach calculateInSampleSize
				// here, so a large source is decoded at reduced size before the exact scale below.
				options.inSampleSize = calculateInSampleSize(options, imageShowWidth, imageShowHeight);

				b11 = BitmapFactory.decodeFile(params[0], options);

				if (b11 == null) {
					return null;
				}
				// The filter flag is false, and the result is stretched to the exact show size. A
				// derived size already follows the source ratio, but a size the caller gives may
				// not.
				bitmap = Bitmap.createScaledBitmap(b11, imageShowWidth, imageShowHeight, false);
				// add bitmap to cache
				addBitmapToCache(cacheKey, bitmap);
			}
			// The corner radius is 8 dp in pixels, for example 24 px at density 3.
			return getRoundedCornerBitmap(bitmap, (int) (8 * DisplayHelper.getDisplayMetrics().density),
					(imageTopRoundType == 1), (imageBottomRoundType == 1));
		}

		@Override
		public void onPostExecute(Bitmap result) {
			if (result != null) {
				// Holding only a weak reference lets the view be collected while decoding runs. A
				// cleared reference simply drops the result.
				ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageBitmap(result);
					// A tag holding an ImageView marks a companion mask view. Both views are set
					// to the bitmap's pixel size so that the mask lines up with the image.
					if (imageView.getTag() != null
							&& imageView.getTag() instanceof ImageView) {

						imageView.getLayoutParams().width = result.getWidth();
						imageView.getLayoutParams().height = result.getHeight();
						imageView.requestLayout();
						ImageView maskView = (ImageView) imageView.getTag();
						maskView.getLayoutParams().width = imageView.getLayoutParams().width;
						maskView.getLayoutParams().height = imageView.getLayoutParams().height;
						maskView.requestLayout();
					}
				}
			}
		}
	}

	/**
	 * 
	 * A custom bitmap worker task
	 * 
	 */
	public static class BitmapQuoteTask extends AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		private int imageShowWidth = 0;
		private int imageShowHeight = 0;
		private int imageTopRoundType = 1;
		private int imageBottomRoundType = 1;

		/**
		 * Default constructor
		 * 
		 * @param context
		 * @param imageView
		 */
		public BitmapQuoteTask(Activity context, ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		public Bitmap doInBackground(String... params) {
			// The _Q suffix keeps the square-cropped result apart from BitmapWorkerTask's entry
			// for the same path.
			String cacheKey = encodeStringToBase64(params[0] + "_Q");

			try {
				imageShowWidth = Integer.parseInt(params[1]);
				imageShowHeight = Integer.parseInt(params[2]);
				if (params.length >= 5) {
					imageTopRoundType = Integer.parseInt(params[3]);
					imageBottomRoundType = Integer.parseInt(params[4]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Bitmap bitmap = ImageCache.getBitmapFromCache(cacheKey);

			if (bitmap == null) {
				// Decode image size, not actual bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true;

				Bitmap b1 = null;
				try {
					b1 = BitmapFactory.decodeFile(params[0], options);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// 图片原始大小
				int imageWidth = options.outWidth;
				int imageHeight = options.outHeight;

				float imageRatio = (imageWidth * 1.0f) / (imageHeight * 1.0f);

				if ((imageShowWidth <= 0 || imageShowHeight <= 0)) {
					// show size not given, derive it from the aspect ratio
					if (imageWidth > 0 && imageHeight > 0) {

						Point imageShowPoint = getImageWidthHeightByAspectRatio(imageRatio, 0.80689657f);
						imageShowWidth = imageShowPoint.x;
						imageShowHeight = imageShowPoint.y;
					}

				}
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;

				// No inSampleSize is set, so the image decodes at full resolution. The crop below
				// uses the bounds from the first pass, which describe exactly this full decode.
				b1 = BitmapFactory.decodeFile(params[0], options);

				if (b1 == null) {
					return null;
				}
				Bitmap b2 = null;
				// Takes a centre square on the shorter side. For 1200x800, x starts at 600 - 400 =
				// 200 for an 800x800 square; for 800x1200, y starts at 200.
				if (imageWidth >= imageHeight) {
					b2 = Bitmap.createBitmap(b1, imageWidth / 2 - imageHeight / 2, 0, imageHeight, imageHeight);
				} else {
					b2 = Bitmap.createBitmap(b1, 0, imageHeight / 2 - imageWidth / 2, imageWidth, imageWidth);
				}
				bitmap = Bitmap.createScaledBitmap(b2, imageShowWidth, imageShowHeight, false);
				// add bitmap to cache
				addBitmapToCache(cacheKey, bitmap);
			}

			// The radius here is 8 raw pixels, not scaled by density as in BitmapWorkerTask.
			bitmap = getRoundedCornerBitmap(bitmap, (int) (8), (imageTopRoundType == 1),
					(imageBottomRoundType == 1));
			return bitmap;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			if (result != null) {
				ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(result);
				}
			}
		}
	}

	/**
	 * A custom bitmap worker task
	 * 
	 */
	public static class BitmapPostCardTask extends AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		private final WeakReference<ProgressBar> progressBarReference;

		private int imageShowWidth = 0;
		private int imageShowHeight = 0;
		private int imageTopRoundType = 1;
		private int imageBottomRoundType = 1;
		/**
		 * Stays empty if parsing stops before params[5], and the key then ends in a bare
		 * underscore.
		 */
		private String extension = "";
		private String originalPath;
		/**
		 * In dp; it is multiplied by density before rounding.
		 */
		private int radius = 8;

		/**
		 * Default constructor
		 * 
		 * @param imageView
		 * @param progressBar
		 */
		public BitmapPostCardTask(ImageView imageView, ProgressBar progressBar) {
			imageViewReference = new WeakReference<ImageView>(imageView);
			progressBarReference = new WeakReference<ProgressBar>(progressBar);
		}

		/**
		 * Expects params [1] through [6]: width, height, top flag, bottom flag, extension, radius.
		 * A missing or malformed entry stops parsing there and keeps the defaults for the rest.
		 */
		@Override
		public Bitmap doInBackground(String... params) {
			try {
				imageShowWidth = Integer.parseInt(params[1]);
				imageShowHeight = Integer.parseInt(params[2]);
				imageTopRoundType = Integer.parseInt(params[3]);
				imageBottomRoundType = Integer.parseInt(params[4]);
				extension = String.valueOf(params[5]);
				radius = Integer.parseInt(String.valueOf(params[6]));
			} catch (Exception e) {
				e.printStackTrace();
			}

			originalPath = params[0];
			// Unlike the other tasks, the cached bitmap here is already rotated, cropped and
			// rounded. A different radius or set of flags under the same path and extension still
			// returns the first stored look.
			String cacheKey = encodeStringToBase64(params[0] + "_" + extension);
			Bitmap bitmap = ImageCache.getBitmapFromCache(cacheKey);
			if (bitmap == null) {
				Log.i(TAG, "cacheKey:" + cacheKey + ",Bitmap is null");
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				Bitmap b1 = null;
				try {
					b1 = BitmapFactory.decodeFile(params[0], options);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				// A full-resolution decode with no inSampleSize, so rotation and cropping work on
				// the whole image.
				b1 = BitmapFactory.decodeFile(params[0], options);

				if (b1 == null) {
					return null;
				}
				// The order matters: EXIF rotation runs first, so the crop in getScaledImage sees
				// the upright width and height.
				bitmap = getScaledImage(
						ImageCache.getRotatedBitmap(b1, params[0]),
						imageShowWidth, imageShowHeight);
				bitmap = getRoundedCornerBitmap(
						bitmap,
						(int) (radius * DisplayHelper.getDisplayMetrics().density),
						(imageTopRoundType == 1),
						(imageBottomRoundType == 1));
				// add bitmap to cache
				addBitmapToCache(cacheKey, bitmap);
			}

			return bitmap;

		}

		@Override
		public void onPostExecute(Bitmap result) {
			if (result != null) {
				ImageView imageView = imageViewReference.get();
				ProgressBar progressBar = progressBarReference.get();
				if (imageView != null) {
					String cacheKey = null;
					// The tag holds the path the view currently wants. A reused view whose tag now
					// names another path ignores this result, an untagged view always takes it,
					// and the match ignores case.
					if (imageView.getTag() instanceof String) {
						cacheKey = (String) imageView.getTag();
					}
					if (cacheKey == null
							|| cacheKey.equalsIgnoreCase(originalPath)) {
						imageView.setImageBitmap(result);
					}
				}
				// The progress bar is hidden only when a bitmap arrived; on a null result it stays
				// visible.
				if (progressBar != null)
					progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The key is Base64(path) followed by _postfix, the same form BitmapWorkerOriginalTask builds,
	 * so both share entries for the same path and size.
	 */
	public Bitmap getBitmap(String path, String postfix) {

		String key = encodeStringToBase64(String.valueOf(path)) + "_" + postfix;

		
		Bitmap bitmap = getBitmapFromCache(key);
		
		if (bitmap == null) {
			File tmpfile = new File(path);
			if (!tmpfile.exists()) {
				return null;
			}
			// Decode image size, not actual bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inJustDecodeBounds = true;

			try {
				BitmapFactory.decodeFile(path, options);
			} catch (Exception e) {
				return null;
			}
			// 图片原始大小
			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;

			// postfix must be a decimal size in dp. A non-number throws NumberFormatException out
			// of this method.
			int imageShowWidth = Integer.parseInt(postfix);
			int imageShowSize_X = (int) (imageShowWidth * mContext.getResources().getDisplayMetrics().density);
			int imageShowSize_Y = (int) (imageShowWidth * mContext.getResources().getDisplayMetrics().density);

			if (imageWidth < imageHeight) {
				// if image is a portrait.
				imageShowSize_X = (int) (imageShowWidth * mContext.getResources().getDisplayMetrics().density);
				imageShowSize_Y = (int) (imageShowWidth * mContext.getResources().getDisplayMetrics().density);
			}

			// An integer ratio of source to target on the smaller axis. For example, 1200x900 for
			// 40 dp at density 3 (120 px) gives min(10, 7) = 7, which BitmapFactory rounds down to
			// a power of two, 4. A source smaller than the target gives 0, which the decoder
			// treats as 1.
			int scale = Math.min(imageWidth/ imageShowSize_X, imageHeight / imageShowSize_Y);

			options.inJustDecodeBounds = false;
			options.inSampleSize = scale;
			options.inPurgeable = true;

			try {
				bitmap = BitmapFactory.decodeFile(path, options);
				bitmap = getRoundedCornerImage(mContext, bitmap, 0, 0);
				
				addBitmapToCache(key, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}
	/**
	 * Decodes at full size (inSampleSize 1) and keeps the result by path for the life of the
	 * instance, outside both LRU caches. The method lock means callers run one at a time.
	 */
	public synchronized Bitmap getStickerBitmap(String path) {

		if (stickerBmpList.containsKey(path)) {
			return stickerBmpList.get(path);
		}
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		try {
			BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			return null;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPurgeable = true;

		try {
			bitmap = BitmapFactory.decodeFile(path, options);
			stickerBmpList.put(path, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * A custom bitmap worker task
	 * 
	 */
	public static class BitmapWorkerOriginalTask extends
			AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		/**
		 * The target size in dp. It is overwritten from params[1] and reused by onPostExecute to
		 * size the view.
		 */
		private int imgSize = 40;
		/**
		 * Default constructor
		 * 
		 * @param imageView
		 */
		public BitmapWorkerOriginalTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		/**
		 * params holds [0] the path and [1] the size in dp. imgSize is parsed even on a cache hit,
		 * so onPostExecute always sizes the view from the current request.
		 */
		@Override
		public Bitmap doInBackground(String... params) {
			String cacheKey = encodeStringToBase64(String.valueOf(params[0]))
					+ "_" + params[1];
			Bitmap bitmap = ImageCache.getBitmapFromCache(cacheKey);
			imgSize = Integer.parseInt(params[1]);
			if (bitmap == null) {
				// Decode image size, not actual bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inJustDecodeBounds = true;

				try {
					BitmapFactory.decodeFile(params[0], options);
				} catch (Exception e) {
					return null;
				}
				// 图片原始大小
				int imageWidth = options.outWidth;
				int imageHeight = options.outHeight;

				int imageShowSize_X = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);
				int imageShowSize_Y = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);

				if (imageWidth < imageHeight) {
					imageShowSize_X = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);
					imageShowSize_Y = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);
				}

				 // The same integer downsampling as in getBitmap; a source smaller than the target
				 // gives 0, which the decoder treats as 1.
				 int scale = Math.min(imageWidth/ imageShowSize_X , imageHeight / imageShowSize_Y);

				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				options.inPurgeable = true;

				try {
					bitmap = BitmapFactory.decodeFile(params[0], options);
					bitmap = getRoundedCornerImage(SasaSportApplication.getContext(), bitmap, 0, 0);
					addBitmapToCache(encodeStringToBase64(String.valueOf(params[0]))
							+ "_" + params[1], bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			return bitmap;
		}

		@Override
		public void onPostExecute(Bitmap result) {
			if (result != null) {
				ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					int imageShowSize_X = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);
					int imageShowSize_Y = (int) (imgSize * DisplayHelper.getDisplayMetrics().density);
					// Both sizes are equal, so either branch makes the view an imgSize-dp square.
					if (result.getWidth() < result.getHeight()) {
						imageView.getLayoutParams().width = imageShowSize_X;
						imageView.getLayoutParams().height = imageShowSize_Y;
					} else {
						imageView.getLayoutParams().width = imageShowSize_Y;
						imageView.getLayoutParams().height = imageShowSize_X;
					}
					imageView.setImageBitmap(result);
					imageView.requestLayout();
				}
			}

		}
	}

	/**
	 * Factories for the worker tasks. Callers still choose how to execute each task and must pass
	 * params in the order its doInBackground reads them.
	 */
	public BitmapWorkerTask newTask(Activity context, ImageView imageView) {
		return new BitmapWorkerTask(context, imageView);
	}

	public BitmapWorkerOriginalTask newOriginalTask(ImageView imageView) {
		return new BitmapWorkerOriginalTask(imageView);
	}

	public BitmapQuoteTask newQuoteTask(Activity context, ImageView imageView) {
		return new BitmapQuoteTask(context, imageView);
	}

	public BitmapPostCardTask newPostCardViewTask(ImageView imageView,
			ProgressBar progressBar) {
		return new BitmapPostCardTask(imageView, progressBar);
	}

	/**
	 * Applies the EXIF orientation of a .jpg or .jpeg path. Other extensions, normal or undefined
	 * orientation, an unreadable EXIF block and an OutOfMemoryError all return the input
	 * unchanged. After a transform the input is recycled, so callers must keep only the returned
	 * bitmap.
	 */
	public static Bitmap getRotatedBitmap(Bitmap bitmap, String url) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(url)
				.toLowerCase();
		if (extension.equals("jpg") || extension.equals("jpeg")) {
			try {
				ExifInterface exif = new ExifInterface(url);
				// The default 0 is ORIENTATION_UNDEFINED and falls through to the default branch.
				int orientation = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION, 0);
				Matrix matrix;
				Bitmap rotated;
				switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					return bitmap;

				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix = new Matrix();
					matrix.setRotate(90);
					// rotate the Bitmap
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
				}
				catch (OutOfMemoryError e) {
					return bitmap;
				}
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix = new Matrix();
					matrix.setRotate(180);
					// rotate the Bitmap
				try{
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
				}
				catch (OutOfMemoryError e) {
					return bitmap;
				}
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix = new Matrix();
					// -90 degrees is the same as a 270 degree clockwise turn.
					matrix.setRotate(-90);
					// rotate the Bitmap
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
				}
				catch (OutOfMemoryError e) {
					return bitmap;
				}
					break;
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					// flip the bitmap
					matrix = new Matrix();
					matrix.setScale(-1.0F, 1.0F);
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
				}
				catch (OutOfMemoryError e) {
					return bitmap;
				}
					break;

				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					matrix = new Matrix();
					// A 180 degree turn followed by a horizontal mirror gives a vertical flip.
					matrix.setRotate(180);
					matrix.postScale(-1.0F, 1.0F);
					// rotate the Bitmap
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
					}
				catch (OutOfMemoryError e) {
						return bitmap;
					}
					break;

				case ExifInterface.ORIENTATION_TRANSPOSE:
					matrix = new Matrix();
					// A 90 degree turn followed by a horizontal mirror gives the transpose.
					matrix.setRotate(90);
					matrix.postScale(-1.0F, 1.0F);
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
					}
				catch (OutOfMemoryError e) {
						return bitmap;
					}
					break;

				case ExifInterface.ORIENTATION_TRANSVERSE:
					matrix = new Matrix();
					matrix.setRotate(-90);
					matrix.postScale(-1.0F, 1.0F);
				try {
						rotated = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						bitmap.recycle();
						bitmap = rotated;
					}
				catch (OutOfMemoryError e) {
						return bitmap;
					}
					break;

				case ExifInterface.ORIENTATION_UNDEFINED:
				default:
					return bitmap;
				}
			} catch (IOException e) {
				return bitmap;
			}
		} else {
			return bitmap;
		}
		// Reached after a successful transform, through a break.
		return bitmap;
	}

	/**
	 * Centre-crops the source to the target's aspect, then scales it. Taking the larger scale
	 * factor makes the crop fill both target axes. For example, 1000x500 into 200x200 gives scale
	 * factors 0.2 and 0.4, so the crop is 500x500 starting at dx 250, dy 0, then scaled to
	 * 200x200.
	 */
	private static Bitmap getScaledImage(Bitmap bmp, int dstWidth,
			int dstHeight) {
		int bmpWidth = bmp.getWidth(), bmpHeight = bmp.getHeight();
		float scalex = dstWidth / ((float) bmpWidth);
		float scaley = dstHeight / ((float) bmpHeight);
		float scaleFactor = (scalex > scaley) ? scalex : scaley;
		int x = Math.round((float) dstWidth / scaleFactor);
		int y = Math.round((float) dstHeight / scaleFactor);
		int dx = (int) (bmpWidth - x) / 2;
		int dy = (int) (bmpHeight - y) / 2;
		Bitmap tmp = Bitmap.createBitmap(bmp, dx, dy, x, y);
		return Bitmap
				.createScaledBitmap(tmp, dstWidth, dstHeight, false);
	}
	/**
	 * output always matches the input size, so both offsets come out as 0 and the whole bitmap is
	 * drawn into the full output rect, with 6 dp corners.
	 */
	public static Bitmap getRoundedCornerImage(Context mContext, Bitmap bitmap, int show_width, int show_height) {

		int iconSize_x = bitmap.getWidth();
		int iconSize_y = bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(iconSize_x, iconSize_y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		int offset = (bitmap.getWidth() - output.getWidth()) / 2;
		offset = offset < 0 ? 0 : offset;

		int offset_y = (bitmap.getHeight() - output.getHeight()) / 2;
		offset_y = offset_y < 0 ? 0 : offset_y;
		Bitmap offsetBitmap = null;
		offsetBitmap = Bitmap.createBitmap(bitmap, offset, offset_y, offset == 0 ? bitmap.getWidth() : iconSize_x,
				offset_y == 0 ? bitmap.getHeight() : iconSize_y);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF rectF = new RectF(rect);

		float roundPx = 6 * mContext.getResources().getDisplayMetrics().density;
		final Rect src = new Rect(0, 0, offsetBitmap.getWidth(), offsetBitmap.getHeight());
		Rect dst = null;
		int left = offset == 0 ? (output.getWidth() - offsetBitmap.getWidth()) / 2 : 0;
		int top = offset_y == 0 ? (output.getHeight() - offsetBitmap.getHeight()) / 2 : 0;
		int right = offset == 0 ? left + offsetBitmap.getWidth() : output.getWidth();
		int bottom = offset_y == 0 ? top + offsetBitmap.getHeight() : output.getHeight();
		dst = new Rect(left, top, right, bottom);

		paint.setAntiAlias(true);
		// All-zero ARGB clears the canvas to transparent, so pixels outside the mask stay
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps the bitmap only where the round-rect mask is opaque. Only the mask's full
		// alpha matters, not its colour.
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(offsetBitmap, src, dst, paint);

		return output;
	}
	/**
	 * Rounds the top and bottom corners independently by pushing an edge that must stay square
	 * beyond the bitmap by radius, so its rounded corners fall outside the output. For example,
	 * height 100, radius 16 and bottom false give a rect from 0 to 116, so only the top corners
	 * show as rounded.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius,
			boolean isTopRound, boolean isBottomRound) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		int round_top = 0;
		int round_bottom = 0;
		round_top = isTopRound ? 0 : -radius;
		round_bottom = isBottomRound ? bitmap.getHeight()
				: (bitmap.getHeight() + radius);
		final Rect rect = new Rect(0, round_top, bitmap.getWidth(), round_bottom);
		final RectF rectF = new RectF(rect);
		final float roundPx = radius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Using the same rect as source and destination keeps the pixel mapping 1:1, with no
		// scaling.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
