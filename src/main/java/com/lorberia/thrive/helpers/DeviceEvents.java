/*
 * Lists six device event kinds, from screen changes to boot and shutdown.
 */
package com.lorberia.thrive.helpers;

public enum DeviceEvents {
	SCREEN_ON, SCREEN_OFF, INTERVAL, BOOTUP, SHUTDOWN, INTERVENE
}
