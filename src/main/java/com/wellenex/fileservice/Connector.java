/*
 * Servlet that handles GET and POST requests along one path. init loads a named configuration once
 * and keeps its factories for all requests. doProcess then uses them in a fixed order: it picks a
 * volume configuration, an encoder and an instruction, validates the instruction, runs it through
 * a processor, optionally applies ETag caching or answers 304, and serialises the result. Each
 * caught exception type maps to an error code written by the same serialiser, with a fixed JSON
 * body as the fallback. Once the try block is entered, a cleaner from the configuration always
 * runs and picks result or error cleanup by the success flag.
 */
package com.wellenex.fileservice;

import com.wellenex.fileservice.configuration.AbstractConfiguration;
import com.wellenex.fileservice.configuration.Configuration;
import com.wellenex.fileservice.configuration.VolumeConfiguration;
import com.wellenex.fileservice.exceptions.InvalidHashException;
import com.wellenex.fileservice.exceptions.InvalidInstructionException;
import com.wellenex.fileservice.exceptions.SerialiseException;
import com.wellenex.fileservice.exceptions.VolumeException;
import com.wellenex.fileservice.factories.CleanUpFactory;
import com.wellenex.fileservice.factories.EncoderFactory;
import com.wellenex.fileservice.factories.ProcessorFactory;
import com.wellenex.fileservice.factories.SerialiserFactory;
import com.wellenex.fileservice.instruction.Instruction;
import com.wellenex.fileservice.instruction.Open;
import com.wellenex.fileservice.process.Cleaner;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.Processor;
import com.wellenex.fileservice.process.Serialiser;
import com.wellenex.fileservice.process.results.ComplexError;
import com.wellenex.fileservice.process.results.SimpleError;
import com.wellenex.fileservice.service.Encoder;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The servlet which responds to all requests
 * 
 */
public class Connector extends HttpServlet {

  private static final long serialVersionUID = -1983805682729760893L;

  private CleanUpFactory cleanUpFactory;
  private Configuration configuration;
  private EncoderFactory encoderFactory;
  private ProcessorFactory<ProcessResult> processorFactory;
  private SerialiserFactory serialiserFactory;

  private static final Logger LOGGER = LoggerFactory.getLogger(Connector.class);

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.GenericServlet#init()
   */
  @Override
  public void init() {

    // The configuration name comes from a servlet init parameter. The container runs init before
    // any request, so the factory fields are set before doProcess reads them.
    String configurationName = getInitParameter("configuration");

    configuration = AbstractConfiguration.getConfiguration(configurationName);

    cleanUpFactory = configuration.getCleanUpFactory();
    encoderFactory = configuration.getEncoderFactory();
    processorFactory = configuration.getProcessFactory();
    serialiserFactory = configuration.getSerialiserFactory();

    // This overrides the configured cache setting only when the parameter is present.
    // Boolean.valueOf gives true only for "true" in any letter case, so a value such as "yes"
    // turns caching off.
    String cacheAllowed = getInitParameter("cacheAllowed");
    if (cacheAllowed != null) {
      configuration.setCacheAllowed(Boolean.valueOf(cacheAllowed));
    }
  }

  /**
   * Handle both GET and POST requests
   * 
   * @param request
   *          the request
   * @param response
   *          the response
   * @param post
   *          true if POST requst; otherwise GET
   * @throws ServletException
   * @throws IOException
   */
  private void doProcess(HttpServletRequest request, HttpServletResponse response, boolean post) throws ServletException,
      IOException {

    ProcessResult processResult = null;
    boolean success = false;

    Cleaner cleaner;

    // This has to happen before any request parameter is read, which the factories below may do.
    // The servlet API ignores the encoding once parameters have been parsed.
    request.setCharacterEncoding("UTF-8");

    // It is obtained outside the try so every catch branch can use it for error output. A failure
    // here leaves doProcess without running the cleaner.
    Serialiser serialiser = serialiserFactory.getSerialiser(request, configuration);
    // This stays null if the lookup below throws, and is then handed to the cleaner as null.
    VolumeConfiguration volumeConfiguration = null;

    try {

      volumeConfiguration = configuration.getVolumeConfigurationFactory().getVolumeConfiguration(request, configuration);

      Encoder encoder = encoderFactory.getEncoder(volumeConfiguration, request, configuration);

      Instruction instruction = configuration.getInstructionFactory().getInstruction(request, encoder, volumeConfiguration, configuration);

      // validate the command
      if (!instruction.isValid()) {
        throw new InvalidInstructionException(instruction.getInstructionName(), InvalidInstructionException.ErrorType.INVALID_COMMAND);
      }

      Processor<ProcessResult> process = processorFactory.getProcessor(request, configuration);
      processResult = instruction.accept(process);

      LOGGER.trace("Result is {}", processResult);

      // Errors that the processor returns, rather than throws, still count as failures, so the
      // cleaner takes its error branch.
      success = !(processResult instanceof SimpleError || processResult instanceof ComplexError);

      // An Open instruction with the init flag is never cached. The token is the hex form of the
      // result checksum, so an identical result on a later request gives the same ETag.
      if (configuration.isCacheAllowed() && !isInit(instruction)) {

        String token = processResult.getChecksum().toHexString();

        String previousToken = request.getHeader("If-None-Match");

        // add ETag header to allow Client to cache it
        response.setHeader("cache-control", "private, max-age=0, no-cache");
        response.setHeader("ETag", token);

        // A matching If-None-Match ends the request with 304 and no body. The return still passes
        // through finally, so the cleaner runs.
        if ((previousToken != null) && (previousToken.equals(token))) {
          LOGGER.trace("ETag match: returning 304 Not Modified");
          // This echoes back the If-Modified-Since value that the client sent.
          response.setHeader("Last-Modified", request.getHeader("If-Modified-Since"));
          response.sendError(HttpServletResponse.SC_NOT_MODIFIED);
          return;
        }

        // Milliseconds are cleared because HTTP dates carry whole seconds. A time 10.734 seconds
        // past the minute is sent as 10.000.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        response.setDateHeader("Last-Modified", cal.getTime().getTime());
      }

      serialiser.serialiseResult(request, response, processResult, encoder);

    } catch (VolumeException e) {

      LOGGER.error("Failed to process request, could not get volume configuration", e);
      processResult = new SimpleError("errNoVolumes");
      returnError(request, response, serialiser, processResult);

    } catch (InvalidHashException e) {

      LOGGER.error("Failed to process request, instruction contained invalid hashes", e);
      processResult = InvalidInstructionException.getErrorResult(e);
      returnError(request, response, serialiser, processResult);

    } catch (InvalidInstructionException e) {

      LOGGER.error("Failed to process request, instruction invalid", e);
      processResult = InvalidInstructionException.getErrorResult(e);
      returnError(request, response, serialiser, processResult);

    } catch (SecurityException e) {

      LOGGER.error("Failed to process request, access denied", e);
      processResult = new SimpleError("errAccess");
      returnError(request, response, serialiser, processResult);

    } catch (SerialiseException e) {

      // Serialisation itself failed here, so the fixed JSON body is written instead of calling the
      // serialiser again.
      LOGGER.error("Failed to process request, could not produce output", e);
      processResult = new SimpleError("errUnknown");
      outputGeneralError(response);

    } catch (Exception e) {

      LOGGER.error("Failed to process request", e);
      processResult = new SimpleError("errUnknown");
      outputGeneralError(response);

    } finally {
      cleaner = cleanUpFactory.getCleaner(request, configuration);

      if (success) {
        cleaner.cleanResult(request, response, processResult, volumeConfiguration);
      } else {
        cleaner.cleanError(request, response, processResult, volumeConfiguration);
      }
    }
  }

  /**
   * Only an Open instruction can carry the init flag. Every other instruction type counts as not
   * init.
   */
  private boolean isInit(Instruction instruction) {
    if (instruction instanceof Open) {
      return ((Open) instruction).getInit();
    } else {
      return false;
    }
  }

  /**
   * This writes a fixed JSON error without using any serialiser, so it still works when
   * serialisation is what failed.
   */
  private void outputGeneralError(HttpServletResponse response) throws IOException {

    response.setContentType("application/json");
    response.getWriter().println("{\"error\" : \"errUnknown\"}");
    response.getWriter().flush();
  }

  /**
   * It tries the configured serialiser first and falls back to the fixed JSON body on
   * SerialiseException. An IOException propagates out of the calling catch block, and finally
   * still runs.
   */
  private void returnError(HttpServletRequest request, HttpServletResponse response, Serialiser serialiser, ProcessResult errorResult)
      throws IOException {

    try {

      LOGGER.trace("Error is {}", errorResult);

      serialiser.serialiseError(request, response, errorResult);

    } catch (SerialiseException es) {
      outputGeneralError(response);
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    // GET and POST share doProcess and differ only in the flag they pass.
    doProcess(request, response, false);
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doProcess(request, response, true);
  }

}
