/*
 * Turns each parsed instruction into a ProcessResult by dispatching it to a matching processor. It
 * is the visitor half of a double dispatch: the overload chosen depends on the instruction's
 * concrete type, and each overload forwards to that type's singleton processor through
 * getInstance().execute(instruction). The class keeps no instance state; its only field is a
 * constant. A shared instance therefore holds nothing between calls, and everything that matters
 * lives in the processors. Adding an instruction type means adding a visit overload here and in
 * Processor. Until then, the instruction can only reach genericVisit.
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
import com.wellenex.fileservice.process.processes.ArchiveProcessor;
import com.wellenex.fileservice.process.processes.DimProcessor;
import com.wellenex.fileservice.process.processes.DuplicateProcessor;
import com.wellenex.fileservice.process.processes.ExtractProcessor;
import com.wellenex.fileservice.process.processes.FileProcessor;
import com.wellenex.fileservice.process.processes.GetProcessor;
import com.wellenex.fileservice.process.processes.InfoProcessor;
import com.wellenex.fileservice.process.processes.LsProcessor;
import com.wellenex.fileservice.process.processes.MkDirProcessor;
import com.wellenex.fileservice.process.processes.MkFileProcessor;
import com.wellenex.fileservice.process.processes.NetmountProcessor;
import com.wellenex.fileservice.process.processes.OpenProcessor;
import com.wellenex.fileservice.process.processes.ParentsProcessor;
import com.wellenex.fileservice.process.processes.PasteProcessor;
import com.wellenex.fileservice.process.processes.PutProcessor;
import com.wellenex.fileservice.process.processes.RenameProcessor;
import com.wellenex.fileservice.process.processes.ResizeProcessor;
import com.wellenex.fileservice.process.processes.RmProcessor;
import com.wellenex.fileservice.process.processes.SearchProcessor;
import com.wellenex.fileservice.process.processes.SizeProcessor;
import com.wellenex.fileservice.process.processes.TmbProcessor;
import com.wellenex.fileservice.process.processes.TreeProcessor;
import com.wellenex.fileservice.process.processes.UploadProcessor;

/**
 * Fixes the visitor's result type to ProcessResult. Every return value can then be handed to a
 * Serialiser, which picks between JSON output and a raw file stream based on the result's runtime
 * type.
 */
public class DefaultProcessor implements Processor<ProcessResult> {

    public static final String CLIENT_API = "2.1";

    @Override
    public ProcessResult genericVisit(Instruction instruction) {
        // Throws UnsupportedOperationException. Any instruction that reaches this fallback, rather
        // than one of the typed overloads below, fails the request instead of producing a result.
        throw new UnsupportedOperationException("For expansion only");
    }

    /**
     * Java picks the overload from the argument's static type at compile time. A call with an
     * Archive-typed reference lands here, while one made through a plain Instruction reference
     * cannot pick a typed overload on its own.
     */
    @Override
    public ProcessResult visit(Archive instruction) {
        return ArchiveProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Dim instruction) {
        return DimProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Duplicate instruction) {
        return DuplicateProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Extract instruction) {
        return ExtractProcessor.getInstance().execute(instruction);
    }

    /**
     * DefaultSerialiser.outputFile reads a File instruction back out of a FileResult, using its
     * target's volume system to open the bytes. If this processor returns a FileResult, the
     * response becomes a download rather than JSON.
     */
    @Override
    public ProcessResult visit(File instruction) {
        return FileProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Get instruction) {
        return GetProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Info instruction) {
        return InfoProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Ls instruction) {
        // Like every overload, this one looks the processor up again on each call instead of
        // caching it. Whatever getInstance returns at call time is what runs.
        return LsProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(MkDir instruction) {
        return MkDirProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(MkFile instruction) {
        return MkFileProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Netmount instruction) {
        return NetmountProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Open instruction) {
        return OpenProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Parents instruction) {
        return ParentsProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Paste instruction) {
        return PasteProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Put instruction) {
        return PutProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Rename instruction) {
        return RenameProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Resize instruction) {
        return ResizeProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Rm instruction) {
        return RmProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Search instruction) {
        return SearchProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Size instruction) {
        return SizeProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Tmb instruction) {
        return TmbProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Tree instruction) {
        return TreeProcessor.getInstance().execute(instruction);
    }

    @Override
    public ProcessResult visit(Upload instruction) {
        // The last overload. The list of overloads here must stay in step with the abstract
        // methods of Processor, or the class stops compiling.
        return UploadProcessor.getInstance().execute(instruction);
    }
}
