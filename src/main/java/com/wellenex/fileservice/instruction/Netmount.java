/*
 * The netmount command, which names no location and so extends AbstractInstruction directly;
 * accept calls the Processor's visit for Netmount.
 */
package com.wellenex.fileservice.instruction;

import com.wellenex.fileservice.process.Processor;

import org.apache.commons.lang.StringUtils;

public class Netmount extends AbstractInstruction {

	private final String protocol, host;

	public Netmount(String protocol, String host, String path, String port, String user, String pass, String alias, String options) {
		super("netmount");
		this.protocol = protocol;
		this.host = host;
	}

	@Override
	public boolean isValid() {
		// Valid only when protocol and host are both non-null and non-empty; the other arguments
		// play no part.
		return StringUtils.isNotEmpty(protocol) && StringUtils.isNotEmpty(host);
	}

	@Override
	public <T> T accept(Processor<T> processor) {
		return processor.visit(this);
	}
}
