package oracle.bi.soa.proxy;

/**
 * Stand-in for the server's browse options bean.
 */
public class GetSubItemsParams {
	private boolean includeACL;
	private int withPermission;
	private int withPermissionMask;

	public boolean isIncludeACL() {
		return includeACL;
	}

	public void setIncludeACL(boolean includeACL) {
		this.includeACL = includeACL;
	}

	public int getWithPermission() {
		return withPermission;
	}

	public void setWithPermission(int withPermission) {
		this.withPermission = withPermission;
	}

	public int getWithPermissionMask() {
		return withPermissionMask;
	}

	public void setWithPermissionMask(int withPermissionMask) {
		this.withPermissionMask = withPermissionMask;
	}
}
