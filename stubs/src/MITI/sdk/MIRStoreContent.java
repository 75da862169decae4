package MITI.sdk;

/**
 * Stand-in for the host's a stored item, such as a report.
 */
public class MIRStoreContent extends MIRFolderContent {
	public MIRStoreContent(String nativeId, String nativeType) {
		super(nativeId, nativeType);
	}
}
