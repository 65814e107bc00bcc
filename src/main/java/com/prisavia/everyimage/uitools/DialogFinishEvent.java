/*
 * Callback interface with a single no-argument finish notification.
 */
package com.prisavia.everyimage.uitools;

public interface DialogFinishEvent {
	abstract void OnFinish();
}
