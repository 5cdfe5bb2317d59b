package matrix.fasta;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * This class writes records to a FASTA file.
 *
 */
public class FastaSerializer
{
    public static final int BASES_PER_LINE = 60;

    /**
     * Standard constructor.
     *
     */
    public FastaSerializer()
    {
        super();
    }

    /**
     * Open an output file.
     * 
     * @param file name of file to write
     */
    public void open(File file) throws IOException
    {
        stream = new PrintStream(new BufferedOutputStream(new FileOutputStream(file), 1000000));
    }

    /**
     * Attach to a print stream for output.
     * 
     * @param stream print stream to write to
     */
    public void open(PrintStream stream) throws IOException
    {
        this.stream = new PrintStream(stream);
    }

    /**
     * Closes the output stream.
     */
    public void close() throws IOException
    {
        this.stream.close();
    }
    
    /**
     * Output a fasta record to the stream.
     */
    public void writeRecord(FastaRecord record)
    {
        // Write the header record.
        this.stream.println(">" + record.getFullName());
        // Now loop through the sequence, splitting it up into BASES_PER_LINE-sized chunks.
        String seq = record.getSequence();
        int len = seq.length();
        int pos = 0;
        while (pos + BASES_PER_LINE <= len) {
            this.stream.println(seq.substring(pos, pos + BASES_PER_LINE));
            pos += BASES_PER_LINE;
        }
        String remainder = seq.substring(pos);
        if (remainder.length() > 0)
            this.stream.println(remainder);
    }
    
    /** print stream for output */
    private PrintStream stream;
 
}
