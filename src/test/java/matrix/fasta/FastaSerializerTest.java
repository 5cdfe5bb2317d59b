/*
 * Checks that FastaSerializer, called open, writeRecord, close, writes a '>' header per record and
 * splits each sequence into lines of sixty bases.
 */
package matrix.fasta;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class FastaSerializerTest
{
    private static String bases(int n)
    {
        StringBuilder seq = new StringBuilder();
        // Cycling ACGT makes bases(60) the first sixty of bases(130).
        for (int i = 0; i < n; i++)
            seq.append("ACGT".charAt(i % 4));
        return seq.toString();
    }

    @Test
    public void writesAHeaderAndLinesOfSixty() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FastaSerializer serializer = new FastaSerializer();
        serializer.open(new PrintStream(out));
        serializer.writeRecord(new FastaRecord("seq1 long", bases(130)));
        serializer.writeRecord(new FastaRecord("seq2", bases(60)));
        serializer.close();
        // The optional carriage return lets either line ending pass.
        String[] lines = out.toString().split("\r?\n");
        // 130 bases give lines of 60, 60 and 10; substring(120) is those last ten.
        String[] expected = {">seq1 long", bases(60), bases(60), bases(130).substring(120),
            ">seq2", bases(60)};
        assertArrayEquals(expected, lines);
    }
}
