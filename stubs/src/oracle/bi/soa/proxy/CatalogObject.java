package oracle.bi.soa.proxy;

/**
 * Stand-in for the server's catalog object bean: the object's XML.
 */
public class CatalogObject {
	private final String catalogObject;

	public CatalogObject(String catalogObject) {
		this.catalogObject = catalogObject;
	}

	public String getCatalogObject() {
		return catalogObject;
	}
}
