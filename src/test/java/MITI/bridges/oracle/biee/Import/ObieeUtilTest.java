/*
 * Unit tests for ObieeUtil that need no server. One parses a stored dashboard page file and
 * expects exactly the five catalog paths it references. The other checks that classification
 * depends on both the content class and the native type.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.Assert.*;

import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;

import java.io.File;
import java.util.Set;

import org.junit.Test;

public class ObieeUtilTest {
	@Test
	public void dashboardPageDependsOnEachViewKind() throws Exception {
		Set<String> dependencies = ObieeUtil.parseDashboardPageXml(
				new File("stubs/catalog/shared/Sales/Sales Dashboard/Overview.dashboardpageitem1"));
		assertEquals(Set.of("/shared/Sales/Revenue", "/shared/Sales/Margin", "/shared/Sales/Region Prompt",
				"/shared/Sales/Sales Dashboard/Details", "/shared/Sales"), dependencies);
	}

	@Test
	public void classifiesByNativeTypeAndContentClass() {
		// Each report type counts only on MIRStoreContent; the same type on a MIRFolder is not a
		// report.
		for (String type : new String[] { "Answers Report", "KPI", "Dashboard Prompt" }) {
			assertTrue(ObieeUtil.isReport(new MIRStoreContent("/r", type)));
			assertFalse(ObieeUtil.isReport(new MIRFolder("/r", type)));
		}
		assertFalse(ObieeUtil.isReport(new MIRStoreContent("/r", "Folder")));
		// A dashboard page must be a MIRFolder typed Dashboard Page, and a folder must be a
		// MIRFolder typed Folder; either alone is not enough.
		assertTrue(ObieeUtil.isDashboardPage(new MIRFolder("/p", "Dashboard Page")));
		assertFalse(ObieeUtil.isDashboardPage(new MIRStoreContent("/p", "Dashboard Page")));
		assertFalse(ObieeUtil.isDashboardPage(new MIRFolder("/p", "Folder")));
		assertTrue(ObieeUtil.isFolder(new MIRFolder("/f", "Folder")));
		assertFalse(ObieeUtil.isFolder(new MIRStoreContent("/f", "Folder")));
		assertFalse(ObieeUtil.isFolder(new MIRFolder("/f", "Dashboard Page")));
	}
}
