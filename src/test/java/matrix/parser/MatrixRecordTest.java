/*
 * Checks that MatrixRecord reads a tab-separated line as chromosome number, position and one char
 * per remaining column, keeping case.
 */
package matrix.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MatrixRecordTest
{
	@Test
	public void parsesChromosomePositionAndBaseCalls()
	{
		MatrixRecord record = new MatrixRecord("1\t1199\tG\tg\tn");
		assertEquals(1, record.getChr());
		assertEquals(1199, record.getPos());
		assertArrayEquals(new char[] {'G', 'g', 'n'}, record.getValues());
	}

	/**
	 * Each base call column must hold exactly one character: "gg" and an empty column both raise.
	 */
	@Test(expected = RuntimeException.class)
	public void aTwoCharacterCallRaises()
	{
		new MatrixRecord("1\t1199\tG\tgg");
	}

	@Test(expected = RuntimeException.class)
	public void anEmptyCallRaises()
	{
		new MatrixRecord("1\t1199\t\tg");
	}
}
