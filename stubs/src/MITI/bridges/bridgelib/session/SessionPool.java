package MITI.bridges.bridgelib.session;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for the host's session pool: each thread gets its own session, logged in on first use.
 */
public class SessionPool<T extends Session> {
	private final Supplier<T> factory;
	private final Map<Thread, T> sessions = new HashMap<Thread, T>();

	public SessionPool(Supplier<T> factory) {
		this.factory = factory;
	}

	/**
	 * Returns null when the login of a new session fails.
	 */
	public synchronized T getSession() {
		T session = sessions.get(Thread.currentThread());
		if (session == null) {
			session = factory.get();
			if (!session.login()) {
				return null;
			}
			sessions.put(Thread.currentThread(), session);
		}
		return session;
	}

	public synchronized void close() {
		for (T session : sessions.values()) {
			session.logout();
		}
		sessions.clear();
	}
}
