/*
 * Lists the children of one web catalog folder as a concurrent task. internalCall runs browse,
 * which borrows a session from the shared pool and asks the web catalog service for the folder's
 * sub-items using that session's browse options and ID. The result is kept in childItems and read
 * back through getChildItems, next to the folder passed in.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.session.SessionPool;
import MITI.bridges.concurrent.Task;
import MITI.messages.MIROracleBIEE10.MBI_OBIEE;
import MITI.sdk.MIRFolder;

import java.rmi.RemoteException;

import oracle.bi.soa.proxy.ItemInfo;

import org.apache.axis2.AxisFault;

class ObieeBrowseTask extends Task {
	private String folderPath = null;
	private MIRFolder thisFolder = null;
	private ItemInfo[] childItems = null;
	private SessionPool<ObieeSession> sessionPool = null;

    public ObieeBrowseTask(String folderPath, MIRFolder fld, SessionPool<ObieeSession> sessionPool) {
    	this.folderPath = folderPath;
    	this.sessionPool = sessionPool;
    	thisFolder = fld;
    }


	protected boolean browse() {
		ObieeSession session = sessionPool.getSession();
		try {
			childItems = session.webCatalogService.getSubItems(folderPath, "*", false,
					session.browseOptions, session.sessionID);
		} catch (AxisFault e) {
			MBI_OBIEE.ERROR_FETCHING_FOLDER_ITEMS.log(e, folderPath);
			exception = e;
		} catch (RemoteException e) {
			MBI_OBIEE.ERROR_FETCHING_FOLDER_ITEMS.log(e, folderPath);
			exception = e;
		}

		// An empty or missing result counts as failure even when no exception was recorded, so an
		// empty folder reports false.
		return childItems != null && childItems.length > 0;
	}

	@Override
	public Boolean internalCall() {
		try {
			success = browse();
		} catch (Exception e) {
			exception = e;
			success = false;
		}
		return success;
	}

	public MIRFolder getFolder() {
		return thisFolder;
	}

	public ItemInfo[] getChildItems() {
		return childItems;
	}
}
