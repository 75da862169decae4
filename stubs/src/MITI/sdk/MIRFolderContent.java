package MITI.sdk;

/**
 * Stand-in for the host's catalog content: an item's native id (its catalog path) and native type.
 */
public class MIRFolderContent {
	private final String nativeId;
	private final String nativeType;

	public MIRFolderContent(String nativeId, String nativeType) {
		this.nativeId = nativeId;
		this.nativeType = nativeType;
	}

	public String getNativeId() {
		return nativeId;
	}

	public String getNativeType() {
		return nativeType;
	}
}
