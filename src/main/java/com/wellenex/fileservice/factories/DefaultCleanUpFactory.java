/*
 * Hands out one DefaultCleaner per factory instance, created lazily on first request; request and
 * configuration are ignored.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.Cleaner;
import com.wellenex.fileservice.process.DefaultCleaner;

import javax.servlet.http.HttpServletRequest;

public class DefaultCleanUpFactory implements CleanUpFactory {

	private volatile Cleaner cleaner;

	@Override
	public Cleaner getCleaner(HttpServletRequest request, Configuration config) {
		// Double-checked locking on the volatile field means concurrent first calls still create
		// just one cleaner.
		Cleaner temp = cleaner;
		if (temp == null) {
			synchronized (this) {
				temp = cleaner;
				if (temp == null) {
					temp = new DefaultCleaner();
					cleaner = temp;
				}
			}
		}
		return temp;
	}
}
