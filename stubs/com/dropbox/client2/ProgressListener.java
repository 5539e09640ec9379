/* Stand-in for the cloud storage SDK (local-folder cloud); see README.md, "stubs/". */
package com.dropbox.client2;

/**
 * Told how many bytes of a transfer are done, at most once per progressInterval() milliseconds
 * and once at the end.
 */
public abstract class ProgressListener {
	public abstract void onProgress(long bytes, long total);

	public long progressInterval() {
		return 500;
	}
}
