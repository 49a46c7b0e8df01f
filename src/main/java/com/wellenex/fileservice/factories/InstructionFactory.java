package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.InvalidInstructionException;
import com.wellenex.fileservice.instruction.Instruction;
import com.wellenex.fileservice.service.Encoder;

import javax.servlet.http.HttpServletRequest;

/**
 * Maps request parameters onto an Instruction. An unknown command or a bad hash surfaces as
 * InvalidInstructionException, which getErrorResult turns into a client error;
 * InvalidHashException is a subtype.
 */
public interface InstructionFactory {

	/**
	 * Generate required instruction based on request & configuration.
	 * 
	 * @param request
	 *            The {@link HttpServletRequest}.
	 * @param encoder
	 *            The {@link Encoder}.
	 * @param volumeConfiguration
	 *            The {@link VolumeConfiguration}.
	 * @param config
	 *            The {@link Configuration} in use.
	 * @return the {@link Instruction}.
	 * @throws InvalidInstructionException Exception if unable to process request.
	 */
	Instruction getInstruction(HttpServletRequest request, Encoder encoder, VolumeConfiguration volumeConfiguration,
			Configuration config) throws InvalidInstructionException;
}
