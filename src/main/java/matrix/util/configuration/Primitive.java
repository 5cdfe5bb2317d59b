package matrix.util.configuration;

/**
 * Wraps an int or boolean so a reflective lookup can match a primitive parameter type while the
 * value stays boxed.
 */
public class Primitive {
	final static int INT = 0;
	final static int BOOLEAN = 1;
	private int type;
	private Object value;
	
	public Primitive(Boolean val) {
		type = 1;
		value = val;
	}
	
	public Primitive(int val) {
		type = 0;
		value = new Integer(val);
	}
	
	/**
	 * Returns the primitive class, not the wrapper, which is what a constructor lookup needs.
	 */
	public Class getPrimitiveClass() {
		switch(type) {
			case 0:
				return Integer.TYPE;
			case 1:
				return Boolean.TYPE;
			default:
				return null;
		}
	}
	
	public Object getValue() {
		return value;
	}
}
