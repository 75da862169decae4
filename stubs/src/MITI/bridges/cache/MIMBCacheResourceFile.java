package MITI.bridges.cache;

import java.io.File;

/**
 * Stand-in for the host's cache entry: the file a downloaded resource is kept in.
 */
public class MIMBCacheResourceFile {
	private final File file;

	public MIMBCacheResourceFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
