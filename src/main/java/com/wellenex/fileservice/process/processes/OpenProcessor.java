/*
 * Builds the listing for an Open instruction by walking its targets in order. For each target it
 * picks a location, then collects that location's directory details and, when the tree flag is set
 * and the location is not a root, its parent tree details. Results from all targets go into one
 * list. An init request is answered with InitOpenResult and any other request with OpenResult;
 * some missing targets end the call early with an error result.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.CmdFileLocation;
import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.instruction.Open;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.ComplexError;
import com.wellenex.fileservice.process.results.InitOpenResult;
import com.wellenex.fileservice.process.results.OpenResult;
import com.wellenex.fileservice.process.results.SimpleError;
import com.wellenex.fileservice.system.System;

import java.util.ArrayList;
import java.util.List;

public class OpenProcessor implements Process<Open> {
    private static final OpenProcessor OPEN_PROCESSOR = new OpenProcessor();

    private OpenProcessor() {
    }

    @Override
    public ProcessResult execute(Open open) {
        // The capacity of 50 only sizes the initial array; the list grows as needed.
        List<FileDetails> fileDetailsList = new ArrayList<>(50);

        // Each location details are added to the file details list.
        for (FileLocation fileLocation : open.getTargets()) {
            System system = fileLocation.getVolume().getSystem();
            FileLocation location;

            // An existing target is used as given, so the fallbacks below apply only to missing
            // targets and are tried in this order.
            if (system.isExists(fileLocation)) {
                location = fileLocation;
            } else if (fileLocation.isRoot()) {
                // A missing root gives a SimpleError right away, and the details gathered for
                // earlier targets are discarded.
                return new SimpleError("errNoVolumes");
            } else if (open.getInit()) {
                // For an init request, a missing non-root target falls back to the root of its own
                // volume, so the listing still opens somewhere.
                location = FileLocation.createFileLocation(fileLocation.getVolume(), fileLocation.getRoot());
            } else if (fileLocation instanceof CmdFileLocation) {
                // Only a CmdFileLocation carries a hash; the error reports it with a '#' prefix,
                // for example hash abc becomes "#abc".
                return new ComplexError("errOpen", "#"
                        + ((CmdFileLocation) fileLocation).getHash(), "errFolderNotFound");
            } else {
                throw new IllegalStateException("File location hash not available " + fileLocation);
            }

            fileDetailsList.addAll(system.getDirectoryDetails(location));

            // A root has no parents, so parent tree details are added only for non-root locations.
            if (open.getTree() && !location.isRoot()) {
                fileDetailsList.addAll(system.getParentTreeDetails(location));
            }
        }

        if (open.getInit()) {
            return new InitOpenResult(fileDetailsList);
        }

        return new OpenResult(fileDetailsList);
    }

    public static Process<Open> getInstance() {
        return OPEN_PROCESSOR;
    }
}
