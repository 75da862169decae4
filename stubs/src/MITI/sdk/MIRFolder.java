package MITI.sdk;

/**
 * Stand-in for the host's a folder of content.
 */
public class MIRFolder extends MIRFolderContent {
	public MIRFolder(String nativeId, String nativeType) {
		super(nativeId, nativeType);
	}
}
