package MITI.messages.MIRModelBridge;

import MITI.util.log.MIRLogger;

/**
 * Stand-in for the host's bridge library messages: debug messages, shown from log level 6.
 */
public enum BLIB {
	DBG_DEBUG;

	public void log(String message) {
		log(null, message);
	}

	public void log(Throwable e, String message) {
		MIRLogger logger = MIRLogger.getLogger();
		if (logger.getLevel() >= 6) {
			logger.log("DEBUG: " + message, e);
		}
	}
}
