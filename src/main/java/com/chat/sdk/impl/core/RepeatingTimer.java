/*
 * Runs onDoingAtTime() repeatedly on the thread that constructed the timer, with a fixed pause
 * between runs. A background HandlerThread only waits out each delay and then posts this Runnable
 * to the creator's Handler. run() does the work and then schedules the next delay, so each pause
 * starts after a run ends. Subclasses override onDoingAtTime().
 */
package com.chat.sdk.impl.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class RepeatingTimer implements Handler.Callback, Runnable {
	final static long DEFAULT_TIME_DELAY = 1000 * 10;
	private final Handler mMain = new Handler();
	private Handler mHandler;
	private static final int MSG = 1;
	private final long mTimeDelay;

	public RepeatingTimer(long timeDelayInMillis) {
		mTimeDelay =timeDelayInMillis;
	}

	public RepeatingTimer() {
		this(DEFAULT_TIME_DELAY);
	}

	public void start() {
		// A live timer thread is reused, and a new delay is queued only when none is pending, so
		// repeated start() calls do not stack extra chains.
		if (mHandler != null && mHandler.getLooper().getThread().isAlive()) {
			if (!mHandler.hasMessages(MSG)) {
				sendMsg();
			}
		} else {
			HandlerThread handlerThread = new HandlerThread("timer-thread");
			handlerThread.start();
			mHandler = new Handler(handlerThread.getLooper(), this);
			sendMsg();
		}
	}

	void sendMsg() {
		mHandler.sendEmptyMessageDelayed(MSG, mTimeDelay);// 延时10秒，检查一次网络
	}

	public void stop() {
		if (mMain != null) mMain.removeCallbacks(this);
		if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		if (mMain != null) mMain.removeCallbacks(this);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			// Quitting ends the timer thread; with mHandler null, the next start() builds a new
			// one.
			mHandler.getLooper().quit();
			mHandler = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG:
				mMain.post(this);
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void run() {
		onDoingAtTime();
		sendMsg();
	}

	protected void onDoingAtTime() {

	}
}
