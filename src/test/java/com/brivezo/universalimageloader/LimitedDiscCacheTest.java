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

	@Test
	public void putPastLimitEvictsOldestUsedFile() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		LimitedDiscCache cache = new TotalSizeLimitedDiscCache(folder.getRoot(), 25);
		// Waits for the startup scan, which would otherwise reset the size counted by the puts.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(1000);
			}
		}
		File a = store(cache, "a");
		File b = store(cache, "b");
		cache.get("a");
		Thread.sleep(10);
		File c = store(cache, "c");

		assertFalse(b.exists());
		assertTrue(a.exists());
		assertTrue(c.exists());
	}

	/** Writes 10 bytes for key; the sleep gives each use its own time. */
	private static File store(LimitedDiscCache cache, String key) throws Exception {
		File file = cache.get(key);
		Files.write(file.toPath(), new byte[10]);
		cache.put(key, file);
		Thread.sleep(10);
		return file;
	}
}
