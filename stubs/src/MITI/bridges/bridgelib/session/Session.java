package MITI.bridges.bridgelib.session;

/**
 * Stand-in for the host's session interface: one logon that a SessionPool hands out.
 */
public interface Session {
	boolean login();

	void logout();
}
