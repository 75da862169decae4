package MITI.bridges.bridgelib;

import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the host's bridge library: reads and writes the cached XML files.
 */
public class MIRBridgeLib {
	public static Document parseXmlFile(File file, MIRLogger logger) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	public static void writeXmlFile(String xml, File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), xml, StandardCharsets.UTF_8);
	}
}
