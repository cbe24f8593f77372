/*
 * Fetches one file per intent on the IntentService worker thread and streams the OkHttp body to
 * disk. On success it can launch the installer through a FileProvider content URI. Any I/O failure
 * deletes the partial file and ends quietly with a log line.
 */
package com.brivezo.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.brivezo.core.Configurators;
import com.brivezo.log.Log;
import com.brivezo.rxnet.httpclient.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the Downloader in "extra_downloader" into the app's download folder as "name.apk",
 * then, with installDirectly, asks the package installer for it.
 */
public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Downloader downloader = (Downloader) intent.getSerializableExtra("extra_downloader");
		File file = new File(Configurators.getAppDownloadDirectory(), downloader.name + ".apk");
		Request request = new Request.Builder().url(downloader.downloadUrl).build();
		// try-with-resources closes the response even when the copy fails.
		try (Response response = OkHttpClientManager.getOkHttpClient().newCall(request).execute()) {
			if (!response.isSuccessful()) {
				// Sends a non-2xx reply down the same IOException path, so its body is never
				// saved.
				throw new IOException("HTTP " + response.code());
			}
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
			}
		} catch (IOException e) {
			Log.d("DownloadService", "download failed: " + e);
			// Removes whatever part was written; return skips the install step.
			file.delete();
			return;
		}
		if (downloader.installDirectly) {
			// The authority must match a provider declared for this package with the .fileprovider
			// suffix, or getUriForFile throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			// NEW_TASK is needed to start an activity from a service, and the grant lets the
			// installer read the content URI.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(install);
		}
	}
}
