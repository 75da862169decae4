package MITI.bridges.mimb;

import java.io.File;

/**
 * Stand-in for the host's setup: its java folder holds axis2/axis2.xml.
 */
public class MIRSetup {
	public File getJavaDirectory() {
		return new File("stubs/java");
	}
}
