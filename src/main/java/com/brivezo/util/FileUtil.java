package com.brivezo.util;

import java.io.File;

public final class FileUtil {

	private FileUtil() {
	}

	/** Joins a folder and a name with exactly one separator between them. */
	public static String joinFilePath(String parent, String child) {
		return new File(parent, child).getPath();
	}
}
