/*
 * Unchecked exception for a configuration that cannot be loaded or an element that cannot be
 * built.
 */
package matrix.util.configuration;

public class MatrixConfigurationException 
	extends RuntimeException
	{
	
	public MatrixConfigurationException(String message)
		{
		super(message);
		}

	}
