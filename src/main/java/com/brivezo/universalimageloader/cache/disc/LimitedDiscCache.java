/*
 * Keeps a disk cache under a size limit by evicting the least recently used file when a new one
 * would not fit. Sizes come from the subclass's getSize, so the limit is in whatever unit that
 * method returns. Last-use times live in a synchronized map keyed by file. Each put and get stamps
 * the file with the current time, both in the map and as the file's modified time, which is what
 * the startup scan reads back.
 */
package com.brivezo.universalimageloader.cache.disc;

import com.brivezo.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.brivezo.universalimageloader.core.DefaultConfigurationFactory;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitedDiscCache extends BaseDiscCache {

	private final int sizeLimit;
	final AtomicInteger cacheSize;
	final Map<File, Long> lastUsedTimes = Collections.synchronizedMap(new HashMap<File, Long>());
	
	public LimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, int sizeLimit) {
		super(cacheDir, fileNameGenerator);
		this.sizeLimit = sizeLimit;
		cacheSize = new AtomicInteger();
		// The startup scan runs on its own thread so the constructor does not block. Its total is
		// added to what puts have counted meanwhile.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int cursize = 0;
				File[] files = cacheDir.listFiles();
				if(files != null){
					for (File cachedFile : files) {
						cursize += getSize(cachedFile);
						lastUsedTimes.put(cachedFile, cachedFile.lastModified());
					}
					cacheSize.addAndGet(cursize);
				}
			}
		}).start();
	}
	
	public LimitedDiscCache(File cacheDir, int sizeLimit) {
		this(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), sizeLimit);
	}
	
	@Override
	public void put(String key, File cacheFile) {
		int cursize = getSize(cacheFile);
		int curCacheSize = cacheSize.get();
		
		// Example: with a limit of 100, a total of 90 and a new file of 20, evicting a 15-unit
		// file leaves 75. Since 75 + 20 fits, the loop stops and the total becomes 95.
		while(curCacheSize + cursize > sizeLimit){
			int freeSpace = evictOldest();
			// The loop ends when there are no entries or the oldest file has size zero. The new
			// file is still counted, even if that leaves the total over the limit.
			if(freeSpace == 0){
				break;
			}
			curCacheSize = cacheSize.addAndGet(-freeSpace);
		}
		cacheSize.addAndGet(cursize);

		long currentTimeMillis = System.currentTimeMillis();
		cacheFile.setLastModified(currentTimeMillis);
		lastUsedTimes.put(cacheFile, currentTimeMillis);
	}
	
	@Override
	public File get(String key) {
		File file = super.get(key);
		long currentTimeMillis = System.currentTimeMillis();
		file.setLastModified(currentTimeMillis);
		lastUsedTimes.put(file, currentTimeMillis);
		return file;
	}
	
	@Override
	public void clear() {
		lastUsedTimes.clear();
		cacheSize.set(0);
		super.clear();
	}
	
	private int evictOldest(){
		int freedSize = 0;
		if(lastUsedTimes.isEmpty()){
			return freedSize;
		}
		File oldest = null;
		Long oldestTimestamp = null;
		Set<Map.Entry<File, Long>> entrySet = lastUsedTimes.entrySet();
		// Iterating a synchronized map requires holding its lock by hand, or a concurrent put can
		// break the loop.
		synchronized (lastUsedTimes) {
			for (Map.Entry<File, Long> entry : entrySet) {
				if (oldest == null) {
					oldest = entry.getKey();
					oldestTimestamp = entry.getValue();
				} else {
					Long timestamp = entry.getValue();
					if (timestamp < oldestTimestamp) {
						oldest = entry.getKey();
						oldestTimestamp = timestamp;
					}
				}
			}
		}
		
		freedSize = getSize(oldest);
		// The size is subtracted even if deletion fails, but the entry is only dropped once the
		// file is gone: deleted now, or never written (a download that failed after get).
		if(oldest.delete() || !oldest.exists()){
			lastUsedTimes.remove(oldest);
		}
		return freedSize;
	}
	
	protected abstract int getSize(File file);
}
