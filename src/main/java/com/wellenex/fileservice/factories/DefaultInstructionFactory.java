/*
 * Turns the request parameters of a file-manager command into an Instruction object, decoding
 * hashed locations with the supplied Encoder. getInstruction reads cmd, then picks one of three
 * request shapes: a single target (optionally with current), a targets[] list, or neither. Within
 * each shape it matches the command name, and an unmatched name raises UNKNOWN_COMMAND. Location
 * decoding goes through getDecodedTarget and getDecodedTargets, with init requests falling back to
 * the first volume's root. Subclasses can change where targets come from by overriding getTarget,
 * getTargets and isInit.
 */
package com.wellenex.fileservice.factories;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.Volume;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.InvalidHashException;
import com.wellenex.fileservice.exceptions.InvalidInstructionException;
import com.wellenex.fileservice.exceptions.InvalidInstructionException.ErrorType;
import com.wellenex.fileservice.instruction.Archive;
import com.wellenex.fileservice.instruction.Dim;
import com.wellenex.fileservice.instruction.Duplicate;
import com.wellenex.fileservice.instruction.Extract;
import com.wellenex.fileservice.instruction.File;
import com.wellenex.fileservice.instruction.Get;
import com.wellenex.fileservice.instruction.Info;
import com.wellenex.fileservice.instruction.Instruction;
import com.wellenex.fileservice.instruction.Ls;
import com.wellenex.fileservice.instruction.MkDir;
import com.wellenex.fileservice.instruction.MkFile;
import com.wellenex.fileservice.instruction.Netmount;
import com.wellenex.fileservice.instruction.Open;
import com.wellenex.fileservice.instruction.Parents;
import com.wellenex.fileservice.instruction.Paste;
import com.wellenex.fileservice.instruction.Put;
import com.wellenex.fileservice.instruction.Rename;
import com.wellenex.fileservice.instruction.Resize;
import com.wellenex.fileservice.instruction.Rm;
import com.wellenex.fileservice.instruction.Search;
import com.wellenex.fileservice.instruction.Size;
import com.wellenex.fileservice.instruction.Tmb;
import com.wellenex.fileservice.instruction.Tree;
import com.wellenex.fileservice.instruction.Upload;
import com.wellenex.fileservice.service.Encoder;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultInstructionFactory implements InstructionFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultInstructionFactory.class);

	/**
	 * Flag parameters count as set only when exactly "1"; any other value or an absent parameter
	 * reads as false.
	 */
	public static final String TRUE = "1";

	/**
	 * Generate required instruction based on request & configuration.
	 * {@inheritDoc}
	 */
	@Override
	public Instruction getInstruction(HttpServletRequest request, Encoder encoder,
			VolumeConfiguration volumeConfiguration, Configuration config) throws InvalidInstructionException {
		Instruction instruction;

		final String cmd = request.getParameter("cmd");
		if (cmd == null) {
			// A missing cmd is reported as unknown with a null command name.
			throw new InvalidInstructionException(cmd, ErrorType.UNKNOWN_COMMAND, "No command given");
		}

		LOGGER.trace("Command '{}' received", cmd);

		// The target is fetched through the overridable getTarget, which is handed cmd so a
		// subclass can vary it per command; a present target takes precedence, and targets[] is
		// only read when it is null.
		final String target = getTarget(cmd, request, encoder, volumeConfiguration, config);
		final String current = request.getParameter("current");
		if (target != null) {
			final boolean init = isInit(request);
			// Decoding happens before the command is matched, so an unknown command with a bad
			// hash reports InvalidHashException rather than UNKNOWN_COMMAND.
			final FileLocation decodedTarget = getDecodedTarget(target, encoder, init, volumeConfiguration);

			// Single-target commands that need no current location; duplicate, extract, get and
			// resize sent without current fall through to the unknown-command error below.
			if (current == null) {
				if (cmd.equals("dim")) {
					instruction = new Dim(decodedTarget);
				} else if (cmd.equals("file")) {
					final boolean download = TRUE.equals(request.getParameter("download"));
					instruction = new File(decodedTarget, download);
				} else if (cmd.equals("ls")) {
					instruction = new Ls(decodedTarget);
				} else if (cmd.equals("mkdir")) {
					final String name = request.getParameter("name");
					instruction = new MkDir(decodedTarget, name);
				} else if (cmd.equals("mkfile")) {
					final String name = request.getParameter("name");
					instruction = new MkFile(decodedTarget, name);
				} else if (cmd.equals("open")) {
					final boolean tree = TRUE.equals(request.getParameter("tree"));
					FileLocation[] decodedTargets;

					int index = 0;

					// On init every volume is opened: volumes other than the target's fill the
					// leading slots in getVolumes order and the decoded target goes last. Example:
					// volumes A, B, C with the target in B gives [A root, C root, target].
					if (init) {
						decodedTargets = new FileLocation[volumeConfiguration.getVolumeMapping().size()];

						for (final Volume volume : volumeConfiguration.getVolumes()) {
							if (!volume.equals(decodedTarget.getVolume())) {
								decodedTargets[index++] = FileLocation.createFileLocation(volume, volume.getPath());
							}
						}
					} else {
						// Without init only the target is opened, so index stays 0.
						decodedTargets = new FileLocation[1];
					}
					decodedTargets[index] = decodedTarget;
					instruction = new Open(decodedTargets, init, tree);
				} else if (cmd.equals("parents")) {
					instruction = new Parents(decodedTarget);
				} else if (cmd.equals("put")) {
					final String content = request.getParameter("content");
					instruction = new Put(decodedTarget, content);
				} else if (cmd.equals("rename")) {
					final String name = request.getParameter("name");
					instruction = new Rename(decodedTarget, name);
				} else if (cmd.equals("search")) {
					// With a target, search covers only that location; without one, the later
					// branch searches every volume root.
					final String q = request.getParameter("q");
					final FileLocation[] decodedTargets = new FileLocation[1];
					decodedTargets[0] = decodedTarget;
					instruction = new Search(decodedTargets, q);
				} else if (cmd.equals("tree")) {
					instruction = new Tree(decodedTarget);
				} else if (cmd.equals("upload")) {
					// All values of the repeated upload parameter are passed on;
					// getParameterValues gives null if none were sent.
					final String[] upload = request.getParameterValues("upload");
					instruction = new Upload(decodedTarget, upload);
				} else {
					throw new InvalidInstructionException(cmd, ErrorType.UNKNOWN_COMMAND,
							new StringBuilder("Invalid process given for target: '").append(cmd).append("'")
									.toString());
				}
			} else {
				// A current hash that fails to decode throws here, before the command name is
				// checked.
				final FileLocation decodedCurrent = encoder.decode(current);
				if (cmd.equals("duplicate")) {
					instruction = new Duplicate(decodedTarget, decodedCurrent);
				} else if (cmd.equals("extract")) {
					instruction = new Extract(decodedTarget, decodedCurrent);
				} else if (cmd.equals("get")) {
					instruction = new Get(decodedTarget, decodedCurrent);
				} else if (cmd.equals("resize")) {
					// Height and width stay raw strings; the Resize instruction receives them
					// unparsed.
					final String height = request.getParameter("height");
					final String width = request.getParameter("width");
					instruction = new Resize(decodedTarget, decodedCurrent, height, width);
				} else {
					throw new InvalidInstructionException(cmd, ErrorType.UNKNOWN_COMMAND,
							new StringBuilder("Invalid process given for target / current: '").append(cmd).append("'")
									.toString());
				}
			}
		} else {
			// Reached only when no target was given; getTargets is the overridable source of the
			// list.
			final String[] targets = getTargets(cmd, request, encoder, volumeConfiguration, config);
			if (targets != null) {
				// Every entry is decoded before dispatch, so one bad hash aborts the whole
				// request.
				final FileLocation[] decodedTargets = getDecodedTargets(targets, encoder);
				if (cmd.equals("archive")) {
					// Archive combines the targets with a decoded current location and the
					// requested type parameter.
					final FileLocation decodedCurrent = encoder.decode(current);
					final String type = request.getParameter("type");
					instruction = new Archive(decodedTargets, decodedCurrent, type);
				} else if (cmd.equals("info")) {
					instruction = new Info(decodedTargets);
				} else if (cmd.equals("paste")) {
					final String src = request.getParameter("src");
					final String dst = request.getParameter("dst");
					final boolean cut = TRUE.equals(request.getParameter("cut"));
					// src and dst are decoded separately from the targets; cut is true only for
					// "1".
					instruction = new Paste(decodedTargets, encoder.decode(src), encoder.decode(dst), cut);
				} else if (cmd.equals("rm")) {
					instruction = new Rm(decodedTargets);
				} else if (cmd.equals("size")) {
					instruction = new Size(decodedTargets);
				} else {
					throw new InvalidInstructionException(cmd, ErrorType.UNKNOWN_COMMAND,
							new StringBuilder("Invalid process given for targets: '").append(cmd).append("'")
									.toString());
				}
			} else if (cmd.equals("netmount")) {
				// Netmount needs no location: all connection fields, including the password, are
				// passed through undecoded.
				final String protocol = request.getParameter("protocol");
				final String host = request.getParameter("host");
				final String path = request.getParameter("path");
				final String port = request.getParameter("port");
				final String user = request.getParameter("user");
				final String pass = request.getParameter("pass");
				final String alias = request.getParameter("alias");
				final String options = request.getParameter("options");
				instruction = new Netmount(protocol, host, path, port, user, pass, alias, options);
			} else if (cmd.equals("search")) {
				final String q = request.getParameter("q");

				// Without target or targets, search spans every volume, one root location each in
				// getVolumes order.
				final int volumeCount = volumeConfiguration.getVolumes().size();
				final FileLocation[] searchTargets = new FileLocation[volumeCount];
				for (int i = 0; i < volumeCount; i++) {
					searchTargets[i] = Volume.getRootLocation(volumeConfiguration.getVolumes().get(i));
				}

				instruction = new Search(searchTargets, q);
			} else if (cmd.equals("tmb")) {
				// Tmb takes its location from current, not from a target.
				final FileLocation decodedCurrent = encoder.decode(current);
				instruction = new Tmb(decodedCurrent);
			} else {
				// Any command matching none of the shapes above ends here, including a
				// single-target command sent with no target.
				throw new InvalidInstructionException(cmd, ErrorType.UNKNOWN_COMMAND,
						new StringBuilder("Invalid process given: '").append(cmd).append("'").toString());
			}
		}
		LOGGER.debug("Instruction: {}", instruction);
		return instruction;
	}

	/**
	 * Resolves the single target so that an init request never fails on it: an empty target or an
	 * undecodable hash both fall back to the first volume's root, while outside init a hash error
	 * propagates. An empty target without init still goes to the encoder. Example: init=1 with a
	 * hash the encoder rejects gives the first volume's root, while the same hash without init
	 * throws InvalidHashException.
	 */
	private FileLocation getDecodedTarget(String target, Encoder encoder, final boolean init,
			VolumeConfiguration volumeConfiguration) throws InvalidHashException {
		FileLocation decodedTarget;
		if (target.isEmpty() && init) {
			LOGGER.trace("No target at initialisation, getting first volume root");
			decodedTarget = getVolumeRoot(volumeConfiguration);
			LOGGER.trace("Target is now {}", decodedTarget);
		} else {
			try {
				decodedTarget = encoder.decode(target);
			} catch(final InvalidHashException e) {
				if (!init) {
					throw e;
				}
				LOGGER.trace("Hash Exception at initialisation, getting first volume root");
				decodedTarget = getVolumeRoot(volumeConfiguration);
				LOGGER.trace("Target is now {}", decodedTarget);
			}
		}
		return decodedTarget;
	}

	private FileLocation getVolumeRoot(VolumeConfiguration volumeConfiguration) {
		// Expects at least one volume; the first in getVolumes order is the default, opened at its
		// own path.
		final Volume defaultVolume = volumeConfiguration.getVolumes().get(0);
		return FileLocation.createFileLocation(defaultVolume, defaultVolume.getPath());
	}

	/**
	 * Output keeps input order and length; the first hash the encoder rejects aborts the whole
	 * batch with its InvalidHashException.
	 */
	protected FileLocation[] getDecodedTargets(String[] targets, Encoder encoder) throws InvalidHashException {
		final FileLocation[] decodedTargets = new FileLocation[targets.length];
		for (int i = 0; i < targets.length; i++) {
			decodedTargets[i] = encoder.decode(targets[i]);
		}
		return decodedTargets;
	}

	/**
	 * Gets the target from the request; subclasses may override.
	 * 
	 * @param cmd
	 *            The name of the process.
	 * @param request
	 *            The {@link HttpServletRequest} being decoded.
	 * @param encoder
	 *            The {@link Encoder} used to decode hashes.
	 * @param volumeConfiguration
	 *            The {@link VolumeConfiguration}.
	 * @param config
	 *            The {@link com.wellenex.fileservice.configuration.Configuration}.
	 * @return the target.
	 */
	protected String getTarget(final String cmd, HttpServletRequest request, Encoder encoder,
			VolumeConfiguration volumeConfiguration, Configuration config) {
		// getParameter returns null when target is absent, which sends getInstruction down the
		// multi-target branch.
		return request.getParameter("target");
	}

	/**
	 * Gets the targets from the request; subclasses may override.
	 * 
	 * @param cmd
	 *            The name of the cmd.
	 * @param request
	 *            The {@link HttpServletRequest} being decoded.
	 * @param encoder
	 *            The {@link Encoder} used to decode hashes.
	 * @param volumeConfiguration
	 *            The {@link VolumeConfiguration}.
	 * @param config
	 *            The {@link Configuration}.
	 * @return the targets.
	 */
	protected String[] getTargets(final String cmd, HttpServletRequest request, Encoder encoder,
			VolumeConfiguration volumeConfiguration, Configuration config) {
		// Reads the repeated targets[] parameter; it is null when absent, which leads to the
		// netmount, search and tmb cases.
		return request.getParameterValues("targets[]");
	}

	/**
	 * Initial requests are flagged by init=1; this decides the open fan-out and the fallback to
	 * the first volume root.
	 */
	protected boolean isInit(HttpServletRequest request) {
		return TRUE.equals(request.getParameter("init"));
	}
}
