package oracle.bi.soa.proxy;

/**
 * Stand-in for the server's catalog item bean.
 */
public class ItemInfo {
	/**
	 * Only path, type and signature are kept; the real bean also carries caption, owner and dates.
	 */
	private final String path;
	private final String type;
	private final String signature;

	public ItemInfo(String path, String type, String signature) {
		this.path = path;
		this.type = type;
		this.signature = signature;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public String getSignature() {
		return signature;
	}
}
