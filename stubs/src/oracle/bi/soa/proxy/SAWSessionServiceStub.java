package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Stand-in for the server's session service client proxy.
 */
public class SAWSessionServiceStub extends SawStub implements SAWSessionService {
	public SAWSessionServiceStub(ConfigurationContext ctx, String endpoint) throws AxisFault {
		super(ctx, endpoint);
	}

	public String logon(String name, String password) throws RemoteException {
		return text(call("logon", "name", name, "password", password), "sessionID");
	}

	public void logoff(String sessionID) throws RemoteException {
		call("logoff", "sessionID", sessionID);
	}
}
