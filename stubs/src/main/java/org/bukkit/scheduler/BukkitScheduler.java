/* Stand-in for the Bukkit scheduler: sync tasks run on the one main thread at 20 ticks a second,
 * async tasks on a pool. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final AtomicInteger ids = new AtomicInteger(1);
	private final PriorityQueue<Task> queue = new PriorityQueue<>(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
	private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
	private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4, r -> {
		Thread t = new Thread(r, "Async task");
		t.setDaemon(true);
		return t;
	});
	private volatile long tick;

	private final class Task implements BukkitTask {
		final int id = ids.getAndIncrement();
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final boolean async;
		long next;
		volatile boolean cancelled;
		ScheduledFuture<?> future;

		Task(Plugin plugin, Runnable runnable, long delay, long period, boolean async) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.async = async;
			this.next = tick + Math.max(delay, async ? 0 : 1);
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}

		void runSafely() {
			if (cancelled || !plugin.isEnabled())
				return;
			try {
				runnable.run();
			} catch (Throwable e) {
				System.out.println("[WARN] Task #" + id + " for " + plugin.getName() + " generated an exception");
				e.printStackTrace(System.out);
			}
		}
	}

	private BukkitTask sync(Plugin plugin, Runnable r, long delay, long period) {
		Task t = new Task(plugin, r, delay, period, false);
		bind(r, t);
		tasks.put(t.id, t);
		synchronized (queue) {
			queue.add(t);
		}
		return t;
	}

	private BukkitTask async(Plugin plugin, Runnable r, long delay, long period) {
		Task t = new Task(plugin, r, delay, period, true);
		bind(r, t);
		tasks.put(t.id, t);
		if (period > 0)
			t.future = pool.scheduleAtFixedRate(t::runSafely, delay * 50, period * 50, TimeUnit.MILLISECONDS);
		else
			t.future = pool.schedule(() -> {
				tasks.remove(t.id);
				t.runSafely();
			}, delay * 50, TimeUnit.MILLISECONDS);
		return t;
	}

	private static void bind(Runnable r, BukkitTask t) {
		if (r instanceof BukkitRunnable)
			((BukkitRunnable) r).setTask(t);
	}

	/** Runs the sync tasks due at this tick; called by the main thread once a tick. */
	public void mainThreadHeartbeat() {
		tick++;
		List<Task> due = new ArrayList<>();
		synchronized (queue) {
			while (!queue.isEmpty() && queue.peek().next <= tick)
				due.add(queue.poll());
		}
		for (Task t : due) {
			if (t.cancelled)
				continue;
			t.runSafely();
			if (t.period > 0 && !t.cancelled) {
				t.next = tick + t.period;
				synchronized (queue) {
					queue.add(t);
				}
			} else {
				tasks.remove(t.id);
			}
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return sync(plugin, task, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return sync(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return sync(plugin, task, delay, Math.max(1, period));
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return async(plugin, task, 0, 0);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return async(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return async(plugin, task, delay, Math.max(1, period));
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return runTask(plugin, task).getTaskId();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period).getTaskId();
	}

	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return runTaskTimerAsynchronously(plugin, task, delay, period).getTaskId();
	}

	public void cancelTask(int id) {
		Task t = tasks.remove(id);
		if (t == null)
			return;
		t.cancelled = true;
		if (t.future != null)
			t.future.cancel(false);
		synchronized (queue) {
			queue.remove(t);
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (Task t : new ArrayList<>(tasks.values()))
			if (t.plugin == plugin)
				cancelTask(t.id);
	}

	/**
	 * True while the task is still scheduled, unlike CraftBukkit, where it is true only while an
	 * async task's body is executing.
	 */
	public boolean isCurrentlyRunning(int id) {
		return tasks.containsKey(id);
	}

	public void shutdown() {
		pool.shutdownNow();
	}
}
