package com.brivezo.universalimageloader.cache.disc;

import com.brivezo.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * A disc cache keeping one file per key in cacheDir, named by a FileNameGenerator.
 */
public abstract class BaseDiscCache {

	private final File cacheDir;
	private final FileNameGenerator fileNameGenerator;

	public BaseDiscCache(File cacheDir, FileNameGenerator fileNameGenerator) {
		this.cacheDir = cacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	/**
	 * Records that the file for key has been written. The base cache has nothing to do.
	 */
	public void put(String key, File file) {
	}

	/**
	 * Returns the file for key in cacheDir. The file may not exist yet.
	 */
	public File get(String key) {
		return new File(cacheDir, fileNameGenerator.generate(key));
	}

	/**
	 * Deletes the files in cacheDir.
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
