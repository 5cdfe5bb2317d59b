/*
 * Checks that GffRecord splits one tab-separated line into its nine columns, read as strings,
 * ints, a float and a char. It also checks that the ninth column is split at semicolons into
 * attributes, with values split at commas and percent-decoded. Two smaller tests cover a dot in
 * the score and phase columns, and an attribute key that GffAttribute does not know.
 */
package matrix.gff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class GffRecordTest
{
    @Test
    public void parsesTheNineColumnsAndTheAttributes()
    {
        // Name=a,b gives two values and Note=a%20b decodes to "a b", but Target keeps its spaces
        // and stays one value.
        GffRecord record = new GffRecord("chr1\tsrc\tgene\t100\t200\t0.5\t-\t2\tID=g1;Name=a,b;Note=a%20b;Target=e1 1 21 +");
        assertEquals("chr1", record.getSequenceName());
        assertEquals("src", record.getSource());
        assertEquals("gene", record.getType());
        assertEquals(100, record.getStart());
        assertEquals(200, record.getEnd());
        assertEquals(0.5f, record.getScore(), 0f);
        assertEquals('-', record.getStrand());
        assertEquals(2, record.getPhase());
        assertEquals(Arrays.asList("g1"), record.getAttributeValues(GffAttribute.ID));
        assertEquals(Arrays.asList("a", "b"), record.getAttributeValues(GffAttribute.NAME));
        assertEquals(Arrays.asList("a b"), record.getAttributeValues(GffAttribute.NOTE));
        assertEquals(Arrays.asList("e1 1 21 +"), record.getAttributeValues(GffAttribute.TARGET));
        // An attribute absent from the line reads as null, not as an empty list.
        assertNull(record.getAttributeValues(GffAttribute.PARENT));
    }

    @Test
    public void aDotLeavesScoreAndPhaseUnset()
    {
        GffRecord record = new GffRecord("chr1\tsrc\tgene\t1\t2\t.\t+\t.\tID=x");
        // A dot leaves score and phase at 0, the same value a record would hold for a real 0.
        assertEquals(0f, record.getScore(), 0f);
        assertEquals(0, record.getPhase());
    }

    @Test
    public void anUnknownAttributeRaises()
    {
        try {
            new GffRecord("chr1\tsrc\tgene\t1\t2\t.\t+\t.\tColour=red");
            fail();
        } catch (RuntimeException e) {
            // The message must name the rejected key, here Colour, so the bad attribute can be
            // found in the input.
            assertTrue(e.getMessage().contains("Colour"));
        }
    }
}
