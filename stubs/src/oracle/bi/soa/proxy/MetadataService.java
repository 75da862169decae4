package oracle.bi.soa.proxy;

/**
 * Stand-in for the server's metadata service interface; the bridge calls none of its operations.
 */
public interface MetadataService {
}
