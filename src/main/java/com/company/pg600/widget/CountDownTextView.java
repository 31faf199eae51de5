/*
 * Shows a countdown as zero-padded days, hours, minutes and seconds, and switches to a finished
 * message at zero. startCountDown displays the start value, then a single-thread scheduler posts a
 * message every second to mHandler, which runs on the thread that created the view, decrements the
 * count and redraws through setTime. The scheduler thread only posts messages, so all text changes
 * happen on the handler's thread. Reaching zero or detaching from the window shuts the scheduler
 * down.
 */
package com.company.pg600.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.company.pg600.pro.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountDownTextView extends TextView{
	
	/**
	 * Seconds left; written by startCountDown and decremented only in mHandler.
	 */
	private long currentSecond = 0l;
	private ScheduledExecutorService executorService;
	
	private Context mContext;
	
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Pre-decrement: startCountDown(3) shows 3, the next ticks show 2 and 1, and the third
			// tick shows the finished text and stops the scheduler.
			if(--currentSecond <=0){
				if(executorService != null){
					if(!executorService.isShutdown()){
						executorService.shutdown();
					}
				}
				setText(R.string.overed);
			}else{
				CountDownTextView.this.setTime(currentSecond);
			}
		}
		
	};
	
	public CountDownTextView(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public CountDownTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.mContext = context;
	}
	
	/**
	 * Any running scheduler is shut down before a new one starts, so a restart never leaves two
	 * timers decrementing the same count. For seconds <= 0 the count is still stored but nothing
	 * new is scheduled.
	 */
	public void startCountDown(long seconds){
		this.currentSecond = seconds;
		if(seconds <=0){
			return ;
		}
		setTime(seconds);
		if(executorService != null){
			if(!executorService.isShutdown()){
				executorService.shutdown();
				executorService = null;
			}
		}
		executorService = Executors.newSingleThreadScheduledExecutor();
		// First tick after one second, then one second after each previous tick finishes.
		executorService.scheduleWithFixedDelay(new CountDownTask(), 1, 1, TimeUnit.SECONDS);
	}
	
	private void setTime(long second){
		StringBuffer sb = new StringBuffer();
		// Example: 90061 seconds gives day 1, hour 25 - 24 = 1, minute 1501 - 60 - 1440 = 1 and
		// second 1, each shown as "01" followed by its unit string.
		long day = second/(3600*24);
		long hour = second/3600 - day*24;
		long minute = second/60 - hour * 60 - day*24*60;
		long _second = second %60 % 60;
		
		if(day < 10){
			sb.append("0" + day + mContext.getString(R.string.day));
		}else{
			sb.append(day + mContext.getString(R.string.day));
		}
		
		if(hour < 10){
			sb.append("0" +hour + mContext.getString(R.string.hour));
		}else{
			sb.append(hour + mContext.getString(R.string.hour));
		}
		if(minute < 10){
			sb.append("0"+minute + mContext.getString(R.string.minutes));
		}else{
			sb.append(minute + mContext.getString(R.string.minutes));
		}
		if(_second < 10){
			sb.append("0"+_second + mContext.getString(R.string.second));
		}else{
			sb.append(_second + mContext.getString(R.string.second));
		} 
		setText(mContext.getString(R.string.leave_time) + sb.toString());
	}
	
	/** A view taken off its window stops ticking, so the thread no longer holds it. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(executorService != null){
			executorService.shutdown();
		}
	}

	private class CountDownTask implements Runnable{
		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
		}
	}
	
}
