/*
 * Runs the query of a Search instruction against each target, using the system behind that
 * target's volume. The matches from all targets are combined into one FileList. getInstance
 * returns one shared instance.
 */
package com.wellenex.fileservice.process.processes;

import com.wellenex.fileservice.FileLocation;
import com.wellenex.fileservice.instruction.Search;
import com.wellenex.fileservice.process.FileDetails;
import com.wellenex.fileservice.process.ProcessResult;
import com.wellenex.fileservice.process.results.FileList;
import com.wellenex.fileservice.system.System;

import java.util.ArrayList;
import java.util.List;

public class SearchProcessor implements Process<Search> {
    private static final SearchProcessor SEARCH_PROCESSOR = new SearchProcessor();

    private SearchProcessor() {
    }

    @Override
    public ProcessResult execute(Search search) {
        // The capacity of 50 only sizes the initial array; any number of matches fits.
        List<FileDetails> fileDetailsList = new ArrayList<>(50);

        for (FileLocation location : search.getTargets()) {
            System system = location.getVolume().getSystem();
            // The same query string is passed for every target, and matches are appended in target
            // order without removing duplicates, so overlapping targets can report an entry twice.
            fileDetailsList.addAll(system.getSearchResults(location, search.getQ()));
        }
        return new FileList(fileDetailsList);
    }

    public static Process<Search> getInstance() {
        return SEARCH_PROCESSOR;
    }
}
