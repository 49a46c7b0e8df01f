/*
 * Supplies the Cleaner for a request, with the active Configuration available to implementations
 * choosing one.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.process.Cleaner;

import javax.servlet.http.HttpServletRequest;

public interface CleanUpFactory {

	Cleaner getCleaner(HttpServletRequest request, Configuration config);
}
