package matrix.fasta;

/**
 * A sequence and the name written in its FASTA header.
 *
 */
public class FastaRecord
{
    /**
     * Construct a record.
     * 
     * @param fullName name written after the ">" of the header line
     * @param sequence the sequence of bases
     */
    public FastaRecord(String fullName, String sequence)
    {
        this.fullName = fullName;
        this.sequence = sequence;
    }

    /**
     * @return the name written in the header line
     */
    public String getFullName()
    {
        return this.fullName;
    }

    /**
     * @return the sequence of bases
     */
    public String getSequence()
    {
        return this.sequence;
    }

    /** name written in the header line */
    private String fullName;
    /** sequence of bases */
    private String sequence;
}
