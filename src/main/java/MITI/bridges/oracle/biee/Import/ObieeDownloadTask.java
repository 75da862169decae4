/*
 * Downloads the XML definition of a report or dashboard page from the web catalog into a cache
 * file. download filters by content type. downloadObjectXml borrows a pooled session, reads the
 * object by its native ID and writes its XML to the resource's file. displayErrorMessage then logs
 * a type-specific message from the exception and success flag those steps leave behind.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.session.SessionPool;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.DownloadTask;
import MITI.messages.MIROracleBIEE10.MBI_OBIEE;
import MITI.sdk.MIRFolderContent;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import oracle.bi.soa.proxy.CatalogObject;

import org.apache.axis2.AxisFault;

public class ObieeDownloadTask extends DownloadTask {
	private MIRFolderContent content;

	private SessionPool<ObieeSession> sessionPool = null;

	public ObieeDownloadTask(MIMBCacheResourceFile nativeResource, MIRFolderContent content, SessionPool<ObieeSession> sessionPool) {
		super(nativeResource);

		this.content = content;
		this.sessionPool = sessionPool;
	}

	public boolean download() throws Exception {
		if (ObieeUtil.isDashboardPage(content) || ObieeUtil.isReport(content)) {
			downloadObjectXml();
		}

		// Other content types are skipped, so success is returned as the inherited task left it.
		return success;
	}

	private void downloadObjectXml() {
		// Starts optimistic; each failure below clears the flag and may record the exception.
		success = true;
		ObieeSession session = sessionPool.getSession();
		File cacheFile = nativeResource.getFile();
		String nativeId = content.getNativeId();

		CatalogObject catalogObject = null;

		try {
			catalogObject = session.webCatalogService.readObject(nativeId, true, session.sessionID);
		} catch (AxisFault e) {
			exception = e;
			success = false;
		}  catch (RemoteException e) {
			exception = e;
			success = false;
		}
		// A caught remote failure also leaves this null, so the method ends here with the
		// exception kept.
		if (catalogObject == null) {
			success = false;
			return;
		}
		String xmlDefinition = catalogObject.getCatalogObject();
		if (xmlDefinition == null) {
			success = false;
			return;
		}

		try {
			MIRBridgeLib.writeXmlFile(xmlDefinition, cacheFile);

		} catch (IOException e) {
			exception = e;
			success = false;
		}
		// Catches a write that threw nothing yet left no usable file.
		if (!cacheFile.exists() || cacheFile.length() == 0) {
			success = false;
		}

	}

	@Override
	public void displayErrorMessage() {
		String msg = "";
		if (exception != null) {
			msg = exception.toString();
		}
		String nativeId = content.getNativeId();
		// Reports are tested first; content of any other type logs nothing.
		if (ObieeUtil.isReport(content)) {
			MBI_OBIEE.ERR_ERROR_RETRIEVING_REPORT.log(logger, exception, nativeId, msg);
		} else if (ObieeUtil.isDashboardPage(content)) {
			MBI_OBIEE.ERROR_RETRIEVING_DASHBOARD_PAGE.log(logger, exception, nativeId, msg);
		}

	}

}
