package com.company.pg600.ui.control;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 异步通信类(有点类似信号量,回调,锁等)
 */
public class NotifyType
{
	/**
	 * 异步通信类型
	 */
	static public class PTLTYPE
	{
		/**请求*/
		static public final int REQUEST = 0x01;
		/**应答*/
		static public final int REPLY = 0x02;
	}
	
	/**用来实现异步通信的队列*/
	protected ArrayBlockingQueue<Integer> NotifyCommType = new ArrayBlockingQueue<Integer>(1);
	
	/**
	 * 清除异步通信类型
	 */
	public synchronized void ClearNotifyCommType()
	{
		// Drops a stale signal so the next wait does not return at once.
		NotifyCommType.clear();
	}
	
	/**
	 * 设置异步通信类型
	 * @param value 属性{@link #PTLTYPE}
	 */
	public synchronized void SetNotifyCommType(int value)
	{
		try
		{
			// The queue holds one item, so clearing before offer makes the newest value win
			// instead of being rejected.
			NotifyCommType.clear();
			NotifyCommType.offer(value);
		}
		catch(Exception e)
		{
			System.out.println(" err : " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获得异步通信类型
	 * @param timeout ms to wait;
	 * @return {@link #PTLTYPE}, or 0 on timeout
	 */
	public Integer GetNotifyCommType(int timeout)
	{
		// This method is not synchronized, because holding the lock while polling would block
		// SetNotifyCommType until the timeout. 0 is no PTLTYPE value, so it marks a timeout.
		Integer result = 0;
		try
		{
			//声明一个超时时间 ，同时需要自己设置一个超时单元 
			//TimeUnit.MILLISECONDS ：表示单位是毫秒
			Integer val = NotifyCommType.poll(timeout,TimeUnit.MILLISECONDS);
			//无数据可以返回时保留默认的返回数值
			if(val != null)
			{
				result = val;
			}
		}
		catch(Exception e)
		{
			System.out.println(" err : " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
}
