/*
 * Text or voice notification kinds as T and V with aliases.
 */
package com.belranix.core.type;

public enum NotificationType {
	T, V;

	public static final NotificationType TEXT = NotificationType.T;
	public static final NotificationType VOICE = NotificationType.V;
}
