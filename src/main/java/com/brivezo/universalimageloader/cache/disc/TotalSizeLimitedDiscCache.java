package com.brivezo.universalimageloader.cache.disc;

import java.io.File;

/**
 * A disc cache limited by the total length of its files, in bytes.
 */
public class TotalSizeLimitedDiscCache extends LimitedDiscCache {

	public TotalSizeLimitedDiscCache(File cacheDir, int maxBytes) {
		super(cacheDir, maxBytes);
	}

	@Override
	protected int getSize(File file) {
		return (int) file.length();
	}
}
