package matrix.parser;

/**
 * Represents a single MatrixRecord
 * Tab separated, one base call per taxon
 * Format: Chromosome	Position	BaseCall1	BaseCall2 ...
 * 			1		1199		G		g		g ...
 *
 */
public class MatrixRecord
{

	/**
	 * Construct a record from a single line
	 */
	public MatrixRecord(String line)
	{

		String[] tokens = line.split("\t");
		chr = Integer.parseInt(tokens[0]);
		pos = Integer.parseInt(tokens[1]);
		
		values = new char[tokens.length-2];
		for(int i=0; i < values.length; i++)
		{
			String tmp = tokens[i+2];
			//If string with more than 1 char, or empty string
			if(tmp.length()!=1)		throw new RuntimeException("BaseCall " + tmp);
			
			values[i] = tokens[i+2].charAt(0);
		}
	}

	
	public int getChr()
	{
		return this.chr;
	}
	
	public int getPos()
	{
		return this.pos;
	}
	
	public char[] getValues()
	{
		return this.values;
	}
	
	/** Chromosome number*/
	private int chr;
	/** Position on that chromosome */
	private int pos;
	/** Array of values for each taxon at that position */
	private char[] values;
}
