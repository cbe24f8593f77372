/*
 * Serves a 7 by 5 PNG from a local HTTP server and shows it in an ImageView through the
 * ImageLoader singleton. It then checks that the shown bitmap keeps those dimensions and that the
 * download was written to the cache's images folder, under the file name Md5FileNameGenerator
 * derives from the URL.
 */
package com.brivezo.universalimageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivezo.Waits;
import com.brivezo.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.brivezo.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void displayImageDownloadsCachesAndShowsPicture() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] body = png.toByteArray();
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/poster.png", exchange -> {
			// The body length is known, so the response is sent with that fixed length.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png";
			Context context = RuntimeEnvironment.getApplication();
			ImageView imageView = new ImageView(context);

			// displayImage returns before the picture is loaded, so the test waits for the
			// drawable.
			ImageLoader.getInstance().displayImage(url, imageView);
			Waits.until(() -> imageView.getDrawable() != null);

			assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
			Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			assertEquals(7, shown.getWidth());
			assertEquals(5, shown.getHeight());
			File images = new File(context.getCacheDir(), "images");
			assertTrue(new File(images, new Md5FileNameGenerator().generate(url)).isFile());
		} finally {
			// stop(0) does not wait for open exchanges. It sits in finally so the port is released
			// even when an assertion fails.
			server.stop(0);
		}
	}
}
