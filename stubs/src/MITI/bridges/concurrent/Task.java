package MITI.bridges.concurrent;

import java.util.concurrent.Callable;

/**
 * Stand-in for the host's task: the host's executor calls it and reads its outcome.
 */
public abstract class Task implements Callable<Boolean> {
	protected boolean success;
	protected Exception exception;

	public abstract Boolean internalCall();

	public Boolean call() {
		return internalCall();
	}
}
