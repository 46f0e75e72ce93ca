/*
 * Thread factory that sets a thread's name, daemon flag or priority only when that setting was
 * passed in as non-null, and otherwise keeps the Thread defaults.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class NamedThreadFactory implements ThreadFactory {

	public final String namePrefix;
	public final Integer priority;
	public final AtomicLong counter;
	public final Boolean daemon;

	public NamedThreadFactory(String namePrefix, AtomicLong counter, Boolean daemon, Integer priority) {
		this.namePrefix = namePrefix;
		this.counter = counter;
		this.daemon = daemon;
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		if (namePrefix != null) {
			// With a counter that starts at 0, threads are named prefix-0, prefix-1 and so on.
			// Factories given the same AtomicLong draw from one shared sequence.
			thread.setName(namePrefix + "-" + counter.getAndIncrement());
		}
		if (daemon != null) {
			thread.setDaemon(daemon);
		}
		if (priority != null) {
			thread.setPriority(priority);
		}
		return thread;
	}

}
