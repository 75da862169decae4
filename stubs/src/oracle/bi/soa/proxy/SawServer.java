package oracle.bi.soa.proxy;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the server's SOAP services, on 127.0.0.1. It serves a catalog folder: a catalog folder
 * is a directory, an object is a file Name.signature holding its XML.
 */
public class SawServer {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final File catalog;
	private final String user;
	private final String password;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	private SawServer(File catalog, String user, String password) {
		this.catalog = catalog;
		this.user = user;
		this.password = password;
	}

	public static HttpServer start(File catalog, int port, String user, String password) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Any URL path reaches this one handler, which takes the operation from the first element
		// in the service namespace, so one address serves both session and catalog calls; the real
		// server gives each service its own endpoint.
		server.createContext("/", new SawServer(catalog, user, password)::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
		System.out.println("Serving http://127.0.0.1:" + server.getAddress().getPort() + "/analytics/saw.dll");
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element request = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SawStub.NS, "*").item(0);
			String operation = request.getLocalName();
			body = "<" + operation + "Result xmlns=\"" + SawStub.NS + "\">" + answer(operation, request)
					+ "</" + operation + "Result>";
		} catch (Exception e) {
			status = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode>" + element("faultstring", e.getMessage())
					+ "<detail>" + element("error", e.toString()) + "</detail></soapenv:Fault>";
		}
		byte[] reply = ("<soapenv:Envelope xmlns:soapenv=\"" + ENV + "\"><soapenv:Body>" + body
				+ "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private String answer(String operation, Element request) throws Exception {
		if (operation.equals("logon")) {
			if (!user.equals(arg(request, "name")) || !password.equals(arg(request, "password"))) {
				throw new Exception("Invalid user name or password");
			}
			String sessionID = UUID.randomUUID().toString();
			sessions.add(sessionID);
			return element("sessionID", sessionID);
		}
		String sessionID = arg(request, "sessionID");
		if (!sessions.contains(sessionID)) {
			throw new Exception("Invalid session ID: " + sessionID);
		}
		if (operation.equals("logoff")) {
			sessions.remove(sessionID);
			return "";
		}
		String path = arg(request, "path");
		File file = find(path);
		if (operation.equals("getItemInfo")) {
			return itemInfo(path, file);
		} else if (operation.equals("getSubItems") && file.isDirectory()) {
			File[] children = file.listFiles();
			Arrays.sort(children);
			String items = "";
			for (File child : children) {
				items += itemInfo(path + "/" + name(child), child);
			}
			return items;
		} else if (operation.equals("readObject") && file.isFile()) {
			return element("catalogObject", Files.readString(file.toPath(), StandardCharsets.UTF_8));
		}
		throw new Exception("Cannot " + operation + " " + path);
	}

	private File find(String path) throws Exception {
		File found = catalog;
		for (String part : path.replaceFirst("^/", "").split("/")) {
			File[] match = found.listFiles(child -> name(child).equals(part));
			if (match == null || match.length == 0) {
				throw new Exception("Path not found: " + path);
			}
			found = match[0];
		}
		return found;
	}

	private static String name(File file) {
		return file.isDirectory() ? file.getName() : file.getName().replaceFirst("\\.[^.]*$", "");
	}

	private static String itemInfo(String path, File file) {
		return "<itemInfo>" + element("path", path) + element("type", file.isDirectory() ? "Folder" : "Object")
				+ element("signature", file.getName().substring(name(file).length()).replace(".", "")) + "</itemInfo>";
	}

	private static String arg(Element request, String name) {
		Node node = request.getElementsByTagNameNS(SawStub.NS, name).item(0);
		return node == null ? null : node.getTextContent();
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + name + ">";
	}
}
