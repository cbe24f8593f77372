/*
 * Static factory for the image loader's default parts, here the cache file naming through an
 * Md5FileNameGenerator.
 */
package com.brivezo.universalimageloader.core;

import com.brivezo.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.brivezo.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Default parts of the image loader.
 */
public final class DefaultConfigurationFactory {

	/**
	 * Private, so the factory is never instantiated.
	 */
	private DefaultConfigurationFactory() {
	}

	public static FileNameGenerator createFileNameGenerator() {
		return new Md5FileNameGenerator();
	}
}
