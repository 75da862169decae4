package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

/**
 * Stand-in for the server's catalog service interface.
 */
public interface WebCatalogService {
	ItemInfo getItemInfo(String path, boolean resolveLinks, String sessionID) throws RemoteException;

	ItemInfo[] getSubItems(String path, String mask, boolean resolveLinks, GetSubItemsParams options, String sessionID)
			throws RemoteException;

	CatalogObject readObject(String path, boolean resolveLinks, String sessionID) throws RemoteException;
}
