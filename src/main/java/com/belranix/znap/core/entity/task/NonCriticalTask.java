/*
 * Contract for a serializable task that is started with a context and reports either completion
 * with serializable data or failure as a ZnapException. The repeating notifier adds a callback for
 * each repeat.
 */
package com.belranix.znap.core.entity.task;

import android.content.Context;

import com.belranix.znap.core.entity.ZnapException;

import java.io.Serializable;

public interface  NonCriticalTask extends Serializable {
	public interface TaskNotifier {
		public void onTaskComplete(Serializable data);
		public void onTaskFail(ZnapException exception);
	}
	
	public interface RepeatingTaskNotifier extends TaskNotifier {
		public void onRepeat();
	}

	public void start(final Context context, final TaskNotifier notifier);
}
