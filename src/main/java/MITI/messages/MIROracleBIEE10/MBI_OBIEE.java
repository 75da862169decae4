/*
 * Error messages as enum constants, each a MessageFormat pattern whose {0} and {1} are filled from
 * the log arguments in order. The result is prefixed with ERROR: and logged together with the
 * cause.
 */
package MITI.messages.MIROracleBIEE10;

import MITI.util.log.MIRLogger;

import java.text.MessageFormat;

/**
 * The bridge's messages.
 */
public enum MBI_OBIEE {
	ERR_GENERIC_ERROR("Error: {0}"),
	ERR_GENERIC_ERROR_BAD_PAGE("The server answered with an error: {0}"),
	ERR_ERROR_RETRIEVING_REPORT("Error retrieving report {0}: {1}"),
	ERROR_RETRIEVING_DASHBOARD_PAGE("Error retrieving dashboard page {0}: {1}"),
	ERROR_FETCHING_FOLDER_ITEMS("Error fetching the items of folder {0}");

	private final String text;

	MBI_OBIEE(String text) {
		this.text = text;
	}

	/**
	 * For example, ERR_ERROR_RETRIEVING_REPORT with (/r, timeout) logs "ERROR: Error retrieving
	 * report /r: timeout".
	 */
	public void log(MIRLogger logger, Throwable e, Object... args) {
		logger.log("ERROR: " + MessageFormat.format(text, args), e);
	}

	public void log(Throwable e, Object... args) {
		log(MIRLogger.getLogger(), e, args);
	}
}
