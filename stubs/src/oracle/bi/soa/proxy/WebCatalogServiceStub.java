package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Stand-in for the server's catalog service client proxy.
 */
public class WebCatalogServiceStub extends SawStub implements WebCatalogService {
	public WebCatalogServiceStub(ConfigurationContext ctx, String endpoint) throws AxisFault {
		super(ctx, endpoint);
	}

	public ItemInfo getItemInfo(String path, boolean resolveLinks, String sessionID) throws RemoteException {
		ItemInfo[] items = itemInfos(call("getItemInfo", "path", path, "resolveLinks", resolveLinks, "sessionID", sessionID));
		return items.length == 0 ? null : items[0];
	}

	public ItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, GetSubItemsParams options, String sessionID)
			throws RemoteException {
		Object[] params = { "includeACL", options.isIncludeACL(), "withPermission", options.getWithPermission(),
				"withPermissionMask", options.getWithPermissionMask() };
		// The mask, resolveLinks and options are put on the wire, but SawServer never reads them.
		return itemInfos(call("getSubItems", "path", path, "mask", mask, "resolveLinks", resolveLinks, "options", params,
				"sessionID", sessionID));
	}

	public CatalogObject readObject(String path, boolean resolveLinks, String sessionID) throws RemoteException {
		return new CatalogObject(text(call("readObject", "path", path, "resolveLinks", resolveLinks, "sessionID", sessionID),
				"catalogObject"));
	}
}
