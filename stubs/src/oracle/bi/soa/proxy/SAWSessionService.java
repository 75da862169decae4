package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

/**
 * Stand-in for the server's session service interface.
 */
public interface SAWSessionService {
	String logon(String name, String password) throws RemoteException;

	void logoff(String sessionID) throws RemoteException;
}
