/*
 * Binds a public constructor once from the types of stored arguments and calls it later on demand.
 * Nested MatrixConstructor arguments are built recursively at each call and Primitive arguments
 * are unwrapped, so one instance can create many independent objects.
 */
package matrix.util.configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MatrixConstructor {
	private Constructor type;
	private Object[] initargs;
	
	/**
	 * Parameter types come from each argument: a Primitive gives its primitive class, a nested
	 * MatrixConstructor gives the class it builds, anything else its runtime class; e.g.
	 * (Primitive(3), "x") looks up (int, String). getConstructor then needs an exact public match,
	 * so a subclass argument does not match a supertype parameter.
	 */
	public MatrixConstructor(Class cl, Object[] initargs) throws NoSuchMethodException {
		Class[] c = new Class[initargs.length];
		for(int i=0;i<initargs.length;i++)
			if(initargs[i] instanceof Primitive)
				c[i] = ((Primitive)initargs[i]).getPrimitiveClass();
			else if(initargs[i] instanceof MatrixConstructor)
				c[i] = ((MatrixConstructor)initargs[i]).type.getDeclaringClass();
			else c[i] = initargs[i].getClass();
		type = cl.getConstructor(c);
		this.initargs = initargs;
	}
	
	public Object newInstance() throws InstantiationException, 
		IllegalAccessException,
		IllegalArgumentException,
		InvocationTargetException {
	
		// convert any MatrixConstructor and Primitive arguments
		Object[] args = new Object[initargs.length];
		// Nested constructors run again on every call, so each result gets fresh argument objects.
		for(int i=0;i<args.length;i++)
			if(initargs[i] instanceof MatrixConstructor)
				args[i] = ((MatrixConstructor)initargs[i]).newInstance();
			else if(initargs[i] instanceof Primitive)
				args[i] = ((Primitive)initargs[i]).getValue();
			else args[i] = initargs[i];
		return type.newInstance(args);		
	}
}
