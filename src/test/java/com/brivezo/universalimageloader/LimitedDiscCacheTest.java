/*
 * Tests that TotalSizeLimitedDiscCache keeps the bytes in its folder within the limit by deleting
 * the least recently used file. Each cache is made over an empty temporary folder. The helper
 * waits for threads the constructor started, so that puts are counted only after the startup scan.
 * The store helper writes the file the cache returns for a key, registers it with put, then sleeps
 * so each use gets its own time.
 */
package com.brivezo.universalimageloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivezo.universalimageloader.cache.disc.LimitedDiscCache;
import com.brivezo.universalimageloader.cache.disc.TotalSizeLimitedDiscCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LimitedDiscCacheTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A cache of the folder, once its startup scan, which would reset the size counted by puts, is done. */
	private LimitedDiscCache cache(int sizeLimit) throws Exception {
		// Threads alive before the constructor are noted, so that only the threads it started are
		// joined.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		LimitedDiscCache cache = new TotalSizeLimitedDiscCache(folder.getRoot(), sizeLimit);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				// Each new thread is given at most one second to end.
				thread.join(1000);
			}
		}
		return cache;
	}

	@Test
	public void putPastLimitEvictsOldestUsedFile() throws Exception {
		// Three 10-byte files make 30 bytes, which is over the 25-byte limit, so one file must go.
		LimitedDiscCache cache = cache(25);
		File a = store(cache, "a", 10);
		File b = store(cache, "b", 10);
		// Reading a marks it as used after b, so b is the oldest when c is put.
		cache.get("a");
		Thread.sleep(10);
		File c = store(cache, "c", 10);

		assertFalse(b.exists());
		assertTrue(a.exists());
		assertTrue(c.exists());
	}

	@Test
	public void failedDownloadDoesNotStopEviction() throws Exception {
		LimitedDiscCache cache = cache(100);
		// A get for a key that is never written leaves no file, the same as after a failed
		// download. Eviction must still work after it.
		cache.get("poster-404");
		Thread.sleep(10);
		long total = 0;
		for (String key : new String[] {"a", "b", "c", "d"}) {
			// Four 40-byte files make 160 bytes against a limit of 100.
			store(cache, key, 40);
		}
		for (File file : folder.getRoot().listFiles()) {
			total += file.length();
		}
		// On failure, the assertion message shows the actual total.
		assertTrue(total + " bytes", total <= 100);
	}

	/** Writes size bytes for key; the sleep gives each use its own time. */
	private static File store(LimitedDiscCache cache, String key, int size) throws Exception {
		File file = cache.get(key);
		Files.write(file.toPath(), new byte[size]);
		cache.put(key, file);
		Thread.sleep(10);
		return file;
	}
}
