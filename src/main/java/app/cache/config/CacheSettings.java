package app.cache.config;

public final class CacheSettings
{
	public long chunkSize;
	public long cacheSize;

	public CacheSettings()
	{
		/* defaults: chunk = 5M, cache = 90M */
		this.chunkSize = 5*1024*1024;
		// 90 * 1024 * 1024 = 94,371,840 bytes, which still fits in int arithmetic.
		this.cacheSize = 90*1024*1024;
	}
}
