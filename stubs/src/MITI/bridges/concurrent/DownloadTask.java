package MITI.bridges.concurrent;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.util.log.MIRLogger;

/**
 * Stand-in for the host's download task: downloads one resource into its cache file and shows the
 * error when that fails.
 */
public abstract class DownloadTask extends Task {
	protected MIMBCacheResourceFile nativeResource;
	protected MIRLogger logger = MIRLogger.getLogger();

	public DownloadTask(MIMBCacheResourceFile nativeResource) {
		this.nativeResource = nativeResource;
	}

	public abstract boolean download() throws Exception;

	public abstract void displayErrorMessage();

	@Override
	public Boolean internalCall() {
		try {
			success = download();
		} catch (Exception e) {
			exception = e;
			success = false;
		}
		if (!success) {
			displayErrorMessage();
		}
		return success;
	}
}
