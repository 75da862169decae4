/*
 * Integration tests that run the bridge's session, browse, download and import code against an
 * in-process HTTP server. The server serves the stubs/catalog directory for user admin with
 * password secret. It starts once on a free port before all tests and stops after them. The pool
 * shared by the tests logs off its sessions first. Tests that expect failures capture System.err
 * through stderr, because those failures are logged rather than thrown.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.Assert.*;

import MITI.bridges.bridgelib.session.SessionPool;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.Task;
import MITI.bridges.mimb.MIRSetup;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import oracle.bi.soa.proxy.ItemInfo;
import oracle.bi.soa.proxy.SawServer;

import org.apache.axis2.AxisFault;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class ObieeServerTest {
	private static HttpServer server;
	private static String url;
	private static SessionPool<ObieeSession> sessionPool;

	@Rule
	public TemporaryFolder cache = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server address
		// to build the URL.
		server = SawServer.start(new File("stubs/catalog"), 0, "admin", "secret");
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/analytics/saw.dll";
		// The pool logs a session in lazily on first use and reuses it across tests on the same
		// thread.
		sessionPool = new SessionPool<ObieeSession>(() -> session(url, "secret"));
	}

	@AfterClass
	public static void stopServer() {
		// The pool is closed before the server stops, so its logoff requests still reach a live
		// server.
		sessionPool.close();
		server.stop(0);
	}

	private static ObieeSession session(String serverUrl, String password) {
		return new ObieeSession(serverUrl, "admin", password, new MIRSetup());
	}

	/**
	 * Runs the action with System.err redirected to a buffer and returns what was written. The
	 * finally block restores the real stream even when an assertion inside fails.
	 */
	private static String stderr(ThrowingRunnable run) throws Throwable {
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buffer, true));
		try {
			run.run();
		} finally {
			System.setErr(err);
		}
		return buffer.toString();
	}

	@Test
	public void logsOnAndOff() throws Throwable {
		ObieeSession session = session(url, "secret");
		assertTrue(session.login());
		// The ID is kept before logout so the test can then show that the server rejects it.
		String sessionID = session.sessionID;
		assertNotNull(sessionID);
		session.logout();
		// A different, pooled session sends the logged-off ID, and the server answers with a fault
		// naming the invalid session.
		AxisFault fault = assertThrows(AxisFault.class,
				() -> sessionPool.getSession().webCatalogService.getItemInfo("/shared", false, sessionID));
		assertTrue(fault.getMessage().contains("Invalid session ID"));

		String log = stderr(() -> assertFalse(session(url, "wrong").login()));
		assertTrue(log, log.contains("Invalid user name or password"));
		log = stderr(() -> assertFalse(session(url.substring(7), "secret").login()));
		assertTrue(log, log.contains("MalformedURLException"));
	}

	@Test
	public void getsItemInfo() {
		ObieeSession session = sessionPool.getSession();
		ItemInfo info = session.getItemInfo("/shared/Sales/Revenue", false);
		assertEquals("/shared/Sales/Revenue Object queryitem1", info.getPath() + " " + info.getType() + " " + info.getSignature());
		// A missing path and an empty path both give null instead of an exception.
		assertNull(session.getItemInfo("/shared/Sales/Margin", false));
		assertNull(session.getItemInfo("", false));
	}

	@Test
	public void browsesFolder() throws Throwable {
		ObieeBrowseTask task = new ObieeBrowseTask("/shared/Sales", new MIRFolder("/shared/Sales", "Folder"), sessionPool);
		assertTrue(task.call());
		String items = "";
		for (ItemInfo info : task.getChildItems()) {
			items += info.getPath() + " " + info.getType() + " " + info.getSignature() + "\n";
		}
		// Children come back sorted by file name. The folder's signature is empty because a
		// directory name has no extension.
		assertEquals("/shared/Sales/Region Prompt Object globalfilteritem1\n/shared/Sales/Revenue Object queryitem1\n"
				+ "/shared/Sales/Sales Dashboard Folder \n", items);

		ObieeBrowseTask unknown = new ObieeBrowseTask("/shared/Nope", new MIRFolder("/shared/Nope", "Folder"), sessionPool);
		String log = stderr(() -> assertFalse(unknown.call()));
		assertTrue(log, log.contains("/shared/Nope"));
		// The failure must also be recorded in Task's protected exception field, read here by
		// reflection, and not only logged.
		Field exception = Task.class.getDeclaredField("exception");
		exception.setAccessible(true);
		assertNotNull(exception.get(unknown));
	}

	@Test
	public void downloadsReport() throws Throwable {
		File cacheFile = new File(cache.getRoot(), "shared/Sales/Revenue.xml");
		ObieeDownloadTask task = new ObieeDownloadTask(new MIMBCacheResourceFile(cacheFile),
				new MIRStoreContent("/shared/Sales/Revenue", "Answers Report"), sessionPool);
		assertTrue(task.call());
		// The download must store the object's XML byte for byte as the catalog file holds it.
		assertArrayEquals(Files.readAllBytes(new File("stubs/catalog/shared/Sales/Revenue.queryitem1").toPath()),
				Files.readAllBytes(cacheFile.toPath()));

		// A dashboard page that does not exist fails the download, and the log uses the
		// dashboard-page wording with its path.
		ObieeDownloadTask missing = new ObieeDownloadTask(new MIMBCacheResourceFile(new File(cache.getRoot(), "Missing.xml")),
				new MIRFolder("/shared/Sales/Sales Dashboard/Missing", "Dashboard Page"), sessionPool);
		String log = stderr(() -> assertFalse(missing.call()));
		assertTrue(log, log.contains("dashboard page /shared/Sales/Sales Dashboard/Missing"));
	}

	@Test
	public void importsFolder() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			// Runs the whole import from /shared. Only stdout is captured, since the progress and
			// dependency lines are printed there.
			ObieeImport.main(new String[] { url, "admin", "secret", "/shared", cache.getRoot().getPath() });
		} finally {
			System.setOut(out);
		}
		// Overview's dependencies print sorted, and Margin is marked not found because the catalog
		// has no such item.
		assertTrue(buffer.toString(), buffer.toString().contains("Page /shared/Sales/Sales Dashboard/Overview\n"
				+ "  depends on /shared/Sales\n  depends on /shared/Sales/Margin (not found)\n"));
		assertTrue(new File(cache.getRoot(), "shared/Sales/Sales Dashboard/Overview.xml").exists());
	}
}
