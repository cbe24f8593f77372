package com.brivezo.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivezo.universalimageloader.cache.disc.BaseDiscCache;
import com.brivezo.universalimageloader.cache.disc.TotalSizeLimitedDiscCache;
import com.brivezo.universalimageloader.core.assist.ImageSize;
import com.brivezo.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Loads pictures over HTTP into ImageViews. Downloads are kept in a 10 MB disc cache under the
 * app's cache folder, so a cached picture is not downloaded again.
 */
public class ImageLoader {

	private static final int DISC_CACHE_BYTES = 10 * 1024 * 1024;

	private static ImageLoader instance;

	private final OkHttpClient client = new OkHttpClient();
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "image-loader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private BaseDiscCache discCache;
	private File discCacheDir;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null);
	}

	/**
	 * Shows the picture at uri in imageView, decoded down to about targetSize when it is not
	 * null. An empty uri or a failed load leaves the view as it is.
	 */
	public void displayImage(final String uri, final ImageView imageView, final ImageSize targetSize) {
		// The tag marks the latest request, so a recycled row drops the pictures of older ones.
		imageView.setTag(uri);
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				load(uri, imageView, targetSize);
			}
		});
	}

	private void load(final String uri, final ImageView imageView, ImageSize targetSize) {
		try {
			BaseDiscCache cache = discCache(imageView.getContext());
			File file = cache.get(uri);
			if (!file.exists()) {
				download(uri, file);
				cache.put(uri, file);
			}
			final Bitmap bitmap = decode(file, targetSize);
			if (bitmap == null) {
				throw new IOException("Cannot decode " + uri);
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (uri.equals(imageView.getTag())) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		} catch (Exception | OutOfMemoryError e) {
			L.e(e);
		}
	}

	/**
	 * The cache is made on first use, and again if the context's cache folder changes.
	 */
	private synchronized BaseDiscCache discCache(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		if (discCache == null || !dir.equals(discCacheDir)) {
			dir.mkdirs();
			discCache = new TotalSizeLimitedDiscCache(dir, DISC_CACHE_BYTES);
			discCacheDir = dir;
		}
		return discCache;
	}

	/**
	 * Writes to a temporary file that is renamed at the end, so an interrupted download never
	 * looks cached.
	 */
	private void download(String uri, File file) throws IOException {
		Request request = new Request.Builder().url(uri).build();
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				throw new IOException("HTTP " + response.code() + " for " + uri);
			}
			File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			try {
				try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
					sink.writeAll(response.body().source());
				}
				if (!tmp.renameTo(file)) {
					throw new IOException("Cannot rename " + tmp + " to " + file);
				}
			} finally {
				tmp.delete();
			}
		}
	}

	private static Bitmap decode(File file, ImageSize targetSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (targetSize != null && targetSize.getWidth() > 0 && targetSize.getHeight() > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			// The largest power of two that keeps both sides at least the target size.
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= targetSize.getWidth()
					&& options.outHeight / (sampleSize * 2) >= targetSize.getHeight()) {
				sampleSize *= 2;
			}
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
