package MITI.sdk;

/**
 * Stand-in for the host's folder of catalog content.
 */
public class MIRFolder extends MIRFolderContent {
	public MIRFolder(String nativeId, String nativeType) {
		super(nativeId, nativeType);
	}
}
