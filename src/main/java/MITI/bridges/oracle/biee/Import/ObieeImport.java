/*
 * Logs on to a BI server, walks a catalog folder tree depth-first, saves every item that is not a
 * folder into a cache directory, and prints each item's native type and path. main fills the
 * static pool and cache folder before the recursive importFolder runs. importFolder browses a
 * folder, maps each child with getContent, recurses into real folders and downloads the rest. For
 * dashboard pages it parses the saved XML and looks up each referenced path on the server.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.session.SessionPool;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.mimb.MIRSetup;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;

import java.io.File;
import java.util.TreeSet;

import oracle.bi.soa.proxy.ItemInfo;

/**
 * Starts the bridge as the host does. Usage: ObieeImport serverUrl user password folder cacheFolder
 */
public class ObieeImport {
	private static SessionPool<ObieeSession> sessionPool;
	private static File cacheFolder;

	public static void main(String[] args) throws Exception {
		MIRSetup setup = new MIRSetup();
		sessionPool = new SessionPool<ObieeSession>(() -> new ObieeSession(args[0], args[1], args[2], setup));
		// A null session means the first logon failed, so the import stops with exit status 1
		// before anything is browsed or cached.
		if (sessionPool.getSession() == null) {
			System.err.println("Unable to log on to " + args[0]);
			System.exit(1);
		}
		cacheFolder = new File(args[4]);
		importFolder(new MIRFolder(args[3], "Folder"));
		sessionPool.close();
	}

	private static void importFolder(MIRFolder folder) throws Exception {
		ObieeBrowseTask browseTask = new ObieeBrowseTask(folder.getNativeId(), folder, sessionPool);
		// A failed browse skips this folder and everything below it, but siblings higher up are
		// still imported.
		if (!browseTask.call()) {
			return;
		}
		for (ItemInfo item : browseTask.getChildItems()) {
			MIRFolderContent content = getContent(item);
			System.out.println(content.getNativeType() + " " + item.getPath());
			if (ObieeUtil.isFolder(content)) {
				importFolder((MIRFolder) content);
				continue;
			}
			// Cache files mirror catalog paths: /shared/Sales/Revenue becomes
			// <cacheFolder>/shared/Sales/Revenue.xml, because File appends the leading-slash path
			// under the parent.
			File cacheFile = new File(cacheFolder, item.getPath() + ".xml");
			ObieeDownloadTask downloadTask = new ObieeDownloadTask(new MIMBCacheResourceFile(cacheFile), content, sessionPool);
			if (downloadTask.call() && ObieeUtil.isDashboardPage(content)) {
				// The TreeSet drops duplicate paths and sorts them, so output order is stable:
				// /shared/Sales prints before /shared/Sales/Margin.
				for (String path : new TreeSet<String>(ObieeUtil.parseDashboardPageXml(cacheFile))) {
					boolean found = sessionPool.getSession().getItemInfo(path, false) != null;
					System.out.println("  depends on " + path + (found ? "" : " (not found)"));
				}
			}
		}
	}

	private static MIRFolderContent getContent(ItemInfo item) {
		// Dashboard pages become MIRFolder so that isDashboardPage accepts them. Other items are a
		// Folder when the server says so, or else store content typed by their raw signature.
		switch (item.getSignature()) {
		case "dashboardpageitem1":
			return new MIRFolder(item.getPath(), "Dashboard Page");
		case "queryitem1":
			return new MIRStoreContent(item.getPath(), "Answers Report");
		case "globalfilteritem1":
			return new MIRStoreContent(item.getPath(), "Dashboard Prompt");
		}
		return item.getType().equals("Folder") ? new MIRFolder(item.getPath(), "Folder")
				: new MIRStoreContent(item.getPath(), item.getSignature());
	}
}
