/*
 * Visitor contract with one typed visit method per instruction kind, plus a genericVisit fallback.
 * T is the result type; DefaultProcessor fixes it to ProcessResult.
 */
package com.wellenex.fileservice.process;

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

/**
 * Overloads are chosen at compile time from the argument's static type, so dispatch on an
 * instruction's concrete class depends on the instruction calling the matching overload itself.
 * Each new instruction type needs a method here, and every implementation must then supply it.
 */
public interface Processor<T> {

    /**
     * All un-implemented instruction visits go here
     */
    T genericVisit(Instruction instruction);

    T visit(Archive instruction);

    T visit(Dim instruction);

    T visit(Duplicate instruction);

    T visit(Extract instruction);

    T visit(File instruction);

    T visit(Get instruction);

    T visit(Info instruction);

    T visit(Ls instruction);

    T visit(MkDir instruction);

    T visit(MkFile instruction);

    T visit(Netmount instruction);

    T visit(Open instruction);

    T visit(Parents instruction);

    T visit(Paste instruction);

    T visit(Put instruction);

    T visit(Rename instruction);

    T visit(Resize instruction);

    T visit(Rm instruction);

    T visit(Search instruction);

    T visit(Size instruction);

    T visit(Tmb instruction);

    T visit(Tree instruction);

    T visit(Upload instruction);

}
