/*
 * Extracts the catalog paths a dashboard page depends on, and classifies catalog content by native
 * type. parseDashboardPageXml reads a downloaded page XML and gathers paths from report
 * references, report link views, global filter views, folder views and links inside embedded HTML.
 * The HTML text goes through parseDashboardRefs, which keeps only dashboard-page links and hands
 * each to addDashboardPageRef to build a portal path plus page name. All results go into one set,
 * so a path referenced several times appears once.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObieeUtil {
	/**
	 * Matched as substrings of the href, so each parameter must follow an ampersand, not the
	 * opening question mark.
	 */
	private static final String PARAM_PORTAL_PATH = "&PortalPath";
	private static final String PARAM_PAGE = "&Page";

	public static boolean isEmpty(NodeList nodelist){
		return nodelist == null || nodelist.getLength() == 0;
	}

	private static void parseDashboardRefs(Element htmlNode, Set<String> dependSet)
			throws Exception {

		String html = htmlNode.getTextContent();

		if (html == null || html.isEmpty()) {
			BLIB.DBG_DEBUG.log("Html node is empty: " + htmlNode.getNodeName());
			return;
		}

		org.jsoup.nodes.Document document = Jsoup.parse(html);

		Elements els = document.select("a[href]");

		StringBuilder sb = new StringBuilder();

		for (org.jsoup.nodes.Element el : els) {
			String href = el.attr("href");

			// Both parameters are looked for before decoding, so an href whose ampersands are
			// percent-encoded is skipped.
			if (href == null
					|| href.indexOf(PARAM_PORTAL_PATH) < 0
					|| href.indexOf(PARAM_PAGE) <= 0) {
				continue;
			}

			// the href links to a dashboard page; decode it before extracting the portal path and page
			try {
				// Malformed percent escapes raise IllegalArgumentException; that link is skipped
				// and scanning continues with the next one.
				href = URLDecoder.decode(href.trim(), "UTF-8");
			} catch (IllegalArgumentException e) {
				BLIB.DBG_DEBUG.log(e, "Error decoding url: " + href.trim());
				continue;
			}

			addDashboardPageRef(dependSet, href, sb);
		}
	}

	private static void addDashboardPageRef(Set<String> dependSet,
			String href, StringBuilder sb) {
		// The builder is shared across calls from one parseDashboardRefs run, so it is reset
		// first.
		sb.setLength(0);
		//save dashboard page path
		int startIndex = href.indexOf(PARAM_PORTAL_PATH) + PARAM_PORTAL_PATH.length();
		// Appending "&" gives an end index when the parameter is last. Example: for
		// "x&PortalPath=/shared/S/portal/Main&Page=Overview" the value is
		// "=/shared/S/portal/Main", the leading "=" is stripped, and with the page step below the
		// added entry is "/shared/S/portal/Main/Overview".
		int endIndex = (href + "&").indexOf('&', startIndex);
		String portalPath = href.substring(startIndex, endIndex).trim();

		if (portalPath.startsWith("=")) {
			portalPath = portalPath.substring(1);
		}
		sb.append(portalPath);

		//save dashboard page tab name
		startIndex = href.indexOf(PARAM_PAGE) + PARAM_PAGE.length();
		endIndex = (href + "&").indexOf('&', startIndex);
		String tabNameRef = href.substring(startIndex, endIndex).trim();
		if (tabNameRef.startsWith("=")) {
			tabNameRef = tabNameRef.substring(1);
		}
		sb.append("/").append(tabNameRef);

		dependSet.add(sb.toString());
	}

	public static Set<String> parseDashboardPageXml(File dashboardXmlFile) throws Exception {
		Document domDocument = MIRBridgeLib.parseXmlFile(dashboardXmlFile, MIRLogger.getLogger());
		Element xmlRoot = domDocument.getDocumentElement();

		Set<String> dependSet = new HashSet<String>();

		// 	parse dependencies
		NodeList reportRefs = xmlRoot.getElementsByTagName("sawd:reportRef");
		if (!isEmpty(reportRefs)) {
			for (int i = 0, l = reportRefs.getLength(); i < l; i++) {
				Element element = (Element) reportRefs.item(i);
				dependSet.add(element.getAttribute("path"));
			}
		}
		NodeList linkViews = xmlRoot.getElementsByTagName("sawd:linkView");
		if (!isEmpty(linkViews)) {
			for (int i = 0, l = linkViews.getLength(); i < l; i++) {
				Element element = (Element) linkViews.item(i);
				String type = element.getAttribute("type");
				String destination = element.getAttribute("destination");
				// Only report link views add their destination; other types are logged and
				// ignored.
				if (type.equals("report")) {
					dependSet.add(destination);
				} else {
					BLIB.DBG_DEBUG.log("Unsupported linkView type: " + type);
				}
			}
		}
		NodeList globalFilterViews = xmlRoot.getElementsByTagName("sawd:globalFilterView");
		if (!isEmpty(globalFilterViews)) {
			for (int i = 0, l = globalFilterViews.getLength(); i < l; i++) {
				dependSet.add(((Element) globalFilterViews.item(i)).getAttribute("path"));
			}
		}
		NodeList htmlViews = xmlRoot.getElementsByTagName("sawd:HTML");
		if (!isEmpty(htmlViews)) {
			for (int i = 0, l = htmlViews.getLength(); i < l; i++) {
				Element htmlElement = (Element) htmlViews.item(i);
				parseDashboardRefs(htmlElement, dependSet);
			}
		}
		NodeList folderViews = xmlRoot.getElementsByTagName("sawd:folderView");
		if (!isEmpty(folderViews)) {
			for (int i = 0, l = folderViews.getLength(); i < l; i++) {
				dependSet.add(((Element) folderViews.item(i)).getAttribute("path"));
			}
		}

		return dependSet;
	}

	public static boolean isReport(MIRFolderContent content) {
		// Reports are store contents with one of three native types, while dashboard pages and
		// folders are folder objects; each check tests the class before comparing the type.
		String contentSubType = content.getNativeType();

		// return flag to indicate that this thing is a report
		return (content instanceof MIRStoreContent
				&& (contentSubType.equals("Answers Report")
				|| contentSubType.equals("KPI")
				|| contentSubType.equals("Dashboard Prompt")));
	}

	public static boolean isDashboardPage(MIRFolderContent content) {
		// return flag to indicate that this thing is a dashboard page
		return (content instanceof MIRFolder && content.getNativeType().equals("Dashboard Page"));
	}

	public static boolean isFolder(MIRFolderContent content) {
		return (content instanceof MIRFolder && content.getNativeType().equals("Folder"));
	}
}
