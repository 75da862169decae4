package MITI.sdk;

/**
 * Stand-in for the host's stored catalog item, such as a report.
 */
public class MIRStoreContent extends MIRFolderContent {
	public MIRStoreContent(String nativeId, String nativeType) {
		super(nativeId, nativeType);
	}
}
