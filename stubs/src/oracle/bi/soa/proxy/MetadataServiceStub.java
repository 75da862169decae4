package oracle.bi.soa.proxy;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Stand-in for the server's metadata service client proxy.
 */
public class MetadataServiceStub extends SawStub implements MetadataService {
	public MetadataServiceStub(ConfigurationContext ctx, String endpoint) throws AxisFault {
		super(ctx, endpoint);
	}
}
