package MITI.util.log;

/**
 * Stand-in for the host's logger: prints to stderr; its level comes from the system property
 * MIRLogger.level (6 adds debug messages and stack traces).
 */
public class MIRLogger {
	private static final MIRLogger LOGGER = new MIRLogger();

	public static MIRLogger getLogger() {
		return LOGGER;
	}

	public int getLevel() {
		return Integer.getInteger("MIRLogger.level", 5);
	}

	public void log(String message, Throwable e) {
		System.err.println(message);
		if (e != null && getLevel() >= 6) {
			e.printStackTrace();
		}
	}
}
