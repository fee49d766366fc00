/*
 * Wraps another task and registers itself as that task's notifier, so each completion or failure
 * can restart the inner task instead of reaching the caller. Both repeat hooks return false here,
 * so subclasses decide when to repeat.
 */
package com.belranix.znap.core.entity.task;

import android.content.Context;

import com.belranix.znap.core.entity.ZnapException;

import java.io.Serializable;

public class RepeatingApiTask implements NonCriticalTask, NonCriticalTask.RepeatingTaskNotifier {

	private final NonCriticalTask task;

	private transient TaskNotifier realNotifier;
	private transient Context context;

	public RepeatingApiTask(NonCriticalTask task) {
		this.task = task;
	}

	@Override
	public void start(final Context context, TaskNotifier notifier) {
		this.context = context;
		this.realNotifier = notifier;
		
		task.start(context, this);
	}

	@Override
	public void onRepeat() {
		((RepeatingTaskNotifier)realNotifier).onRepeat();
	}
	
	@Override
	public void onTaskComplete(Serializable data) {

		if (repeatOnComplete(data)) {
			((RepeatingTaskNotifier) realNotifier).onRepeat();
			task.start(context, this);
			
		} else {
			realNotifier.onTaskComplete(data);
		}
	}

	protected boolean repeatOnComplete(Serializable data) {
		return false;
	}
	
	@Override
	public void onTaskFail(ZnapException exception) {

		if (repeatOnFail(exception))
			task.start(context, this);
		else
			realNotifier.onTaskFail(exception);
	}

	protected boolean repeatOnFail(ZnapException exception) {
		return false;
	}

}
