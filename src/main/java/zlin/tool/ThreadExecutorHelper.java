/*
 * Lazily creates one shared thread pool and returns the same instance on later calls.
 */
package zlin.tool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutorHelper extends ThreadPoolExecutor
{
	
	private static ThreadExecutorHelper poolExecutor = null;
	
	private ThreadExecutorHelper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue)
	{
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}
	
	public static ThreadExecutorHelper getInstance()
	{
		if(poolExecutor==null){
			BlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(4);
			// Runs three threads with four queue slots. Keep-alive is 30,000 microseconds (30 ms)
			// and applies only to threads above the core count.
			poolExecutor = new ThreadExecutorHelper(3, 3, 30L*1000L, TimeUnit.MICROSECONDS, queue);
			// With all threads busy and the queue full, the oldest queued task is dropped to admit
			// the new one.
			poolExecutor.setRejectedExecutionHandler(new DiscardOldestPolicy());
		}
		return poolExecutor;
	}

}
