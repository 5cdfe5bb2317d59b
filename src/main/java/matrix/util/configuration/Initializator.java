package matrix.util.configuration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import matrix.util.Note;

/**
 * This class gathers method and constructor invocations for parsed
 * CInitialization objects. Values of method and constructor parameters will
 * be computed and stored in <code>Object</code> instances. Results of the
 * expressions that appear in the config file will be stored in
 * MethodWrapper and ConstructorWrapper instances. Executable methods
 * then take these constructs and compute their values.
 *
 */
public class Initializator {
    
    /**
     * The class itself follows the Singleton Pattern
     */
    private static Initializator theInstance = null;


    public static Initializator getInstance () {
	if (theInstance == null) 
	    theInstance = new Initializator ();
	
	return theInstance;
    }
    

    /**
     * Private constructor
     */
    private Initializator () {}
    

    /**
     * Finds a public method, inherited ones included, named as in cm whose parameter count matches
     * and whose every formal type accepts the matching actual type. When cm names no class, the
     * lookup uses the class of instance, which must then be non-null. Returns null if nothing
     * matches.
     */
    public Method createMethod (CMethod cm, Object[] params, Object instance) {
	
	Class cl = cm.getWrappedClass ();
	String methodName = cm.getMethodName ();
	
	if (cl == null)
	    cl = instance.getClass ();
	
	Class[] realparams = createFormalParams (params);

	Method[] methods = cl.getMethods ();
	Method res = null;
	

	for (int i=0; i<methods.length; i++) {
	    if (methods[i].getName ().equals (methodName)) {
		
		Class[] arg = methods[i].getParameterTypes ();
		
		if (arg.length == realparams.length) {

		    int k=0;
		    while (k<realparams.length && realparams[k] != null &&
			   arg[k].isAssignableFrom (realparams[k]))
			k++;
		    
		    if (k==realparams.length) {
			// When several overloads fit, the later one replaces the earlier only if its return
			// type is a subtype of the current choice's return type.
			if (res == null) {
			    
			    res = methods[i];
			} else {

			    // prefer the candidate with the more specific return type
			    if (res != null &&
				res.getReturnType ().isAssignableFrom 
				(methods[i].getReturnType ()))
				res = methods[i];
			}
		    }
		}
	    }
	}

	return res;
    }



    public Constructor createConstructor (CConstructor cc, Object[] params) {
	
	Class instClass = cc.getInstClass ();
	
	Class[] param = createFormalParams (params);
	Constructor constr;

	try {
	    // Unlike createMethod, getConstructor needs the exact parameter types, so a constructor
	    // declared with a supertype of an argument is not found.
	    constr = instClass.getConstructor (param);
	} catch (NoSuchMethodException e) {
	    Note.out (this, 
		      "Could not create constructor for class " + instClass);
	    return null;
	}
	return constr;
    }


    /**
     * Builds the parameter descriptions for the children of a config item
     */
    public Object[] createParams (ConfItem conf, Object instance) {
	
	Object[] res;
	ConfItem param;
	MethodWrapper method;
	ConstructorWrapper constr;
	Object[] methparams;
	
	
	// Holds one slot per child in child order. A child of an unknown type leaves its slot null.
	res = new Object [conf.getChildCount ()];
	
	for (int i=0; i<res.length; i++) {
	    param = conf.getChild (i);
	    
	    switch (param.getItemType ()) {
	    case 6: // field
		res[i] = ((CField) param).getField ();
		break;
	    case 10: // int
		res[i] = new Integer (((CInt) param).getInt ());
		break;
	    case 11: // string
		res[i] = ((CString) param).getString ();
		break;
	    case 12: // boolean
		res[i] = new Boolean (((CBoolean) param).getBoolean ());
		break;
	    case 13: // char
		res[i] = new Character (((CChar) param).getChar ());
		break;
	    case 9: // method
	        // Nested method and constructor items are resolved recursively against the same
	        // instance. Their arguments are kept as descriptions and only evaluated later.
	        methparams = createParams (param, instance);
		method = new MethodWrapper 
		    (createMethod ((CMethod) param, methparams, instance), methparams);
		res[i] = method; 
		break;
	    case 8: // constructor
		methparams = createParams (param, instance);
		constr = new ConstructorWrapper 
		    (createConstructor ((CConstructor) param, 
					methparams),
		     methparams);
		res[i] = constr;
		break;
	    default:
		Note.err (this, "unknown method param " + param.toString ());
	    }
	}
	
	return res;
    }
    

    // returns the formal params of the passed object array; a null slot, or a method or
    // constructor that was not found, gives null, which matches no method
    public Class[] createFormalParams (Object[] params) {
	
	Class[] res = new Class [params.length];
	
	for (int i=0; i<res.length; i++) {
	    // Boxed Boolean, Integer and Character map to the primitive types, so {Integer 3, "x"}
	    // becomes {int, String}. This lets config values match methods declared with int, boolean
	    // or char parameters.
	    if (params[i] instanceof Boolean)
		res[i] = Boolean.TYPE;
	    else if (params[i] instanceof Integer)
		res[i] = Integer.TYPE;
	    else if (params[i] instanceof Character)
		res[i] = Character.TYPE;
	    else if (params[i] instanceof MethodWrapper)
		res[i] = ((MethodWrapper) params[i]).getMethod () == null ? null
		    : ((MethodWrapper) params[i]).getMethod ().getReturnType ();
	    else if (params[i] instanceof ConstructorWrapper)
		res[i] = ((ConstructorWrapper) params[i]).getConstr () == null ? null
		    : ((ConstructorWrapper) params[i]).getConstr ().getDeclaringClass ();
	    else if (params[i] instanceof Field)
		res[i] = ((Field) params[i]).getType ();
	    else if (params[i] != null)
		res[i] = params[i].getClass ();
	}	

	return res;
    }
    
    private Class getParamClass (Object obj) {
	if (obj instanceof ConstructorWrapper)
	    return ((ConstructorWrapper) obj).getConstr ().getDeclaringClass ();
	
	if (obj instanceof MethodWrapper)
	    return ((MethodWrapper) obj).getMethod ().getDeclaringClass (); 

	return obj.getClass ();
    }




    /**
     * This is where real values of parameters are computed
     */
    public Object[] getActualParams (Object[] params, Object instance) {

	// Wrappers are evaluated here, depth first, each time this runs. Fields are read from
	// instance, and plain values pass through unchanged.
	Object[] actualMethParams = new Object [params.length];
	ConstructorWrapper cw;
	MethodWrapper mw;

	for (int i=0; i<actualMethParams.length; i++)
	    if (params[i] instanceof ConstructorWrapper) {
		cw = (ConstructorWrapper) params[i];
		actualMethParams[i] = instantiateClass (cw.getConstr (),
							cw.getParams (),
							instance);
	    } else if (params[i] instanceof MethodWrapper) {
		mw = (MethodWrapper) params[i];
		actualMethParams[i] = invokeMethod (mw.getMethod (),
						    mw.getParams (),
						    instance);
	    } else if (params[i] instanceof Field) {
		try {
		    actualMethParams[i] = ((Field) params[i]).get (instance);
		} catch (IllegalAccessException e) {
		    Note.out (this, "Could not access field " + params[i]);
		    actualMethParams[i] = null;
		}
	    } else  
		actualMethParams[i] = params[i];
	
	return actualMethParams;
    }

    
    public Object invokeMethod (Method method, Object[] params, Object instance) {
	
	Object[] actualMethParams = getActualParams (params, instance);
	
	Object res;

	try {
	    // instance may be null only for static methods.
	    res = method.invoke (instance, actualMethParams);
	} catch (Exception e) {
	    Note.out (this, "Unable to invoke method " + method);
	    e.printStackTrace ();
	    res = null;
	}

	return res;
    }

    

    public Object instantiateClass (Constructor constructor, Object[] params,
				    Object instance) {

	Object[] actualMethParams = getActualParams (params, instance);
	
	Object res;

	try {
	    res = constructor.newInstance (actualMethParams);
	} catch (Exception e) {
	    Note.out (this, 
		      "Unable to instantiate class " + 
		      (constructor != null ? constructor.getDeclaringClass () : null));
	    e.printStackTrace ();
	    res = null;
	}
	
	return res;

    }

    

    /**
     * Runs all methods declared in the NODE initialization block.
     * Return values are collected in the returned array.
     */
    public Object[] initialize (CInitialization cm, Object instance) {
	
	Object[] res = new Object [cm.getChildCount ()];
	CMethod child;
	Object[] methParams;
	
	for (int i=0; i<res.length; i++) {
	    
	    // Every child of an initialization block must be a CMethod. Otherwise the cast throws.
	    child = (CMethod) cm.getChild (i);
	    methParams = createParams (child, instance);
	    // Each method is resolved and invoked in declaration order, so later calls see the effects
	    // of earlier ones.
	    res[i] = invokeMethod (createMethod (child, methParams, instance), 
				   methParams, instance);
	}
	    
	return res;
    }
    


    /************************************************************************
     *
     * Helper Classes
     *
     ***********************************************************************/


    /**
     * This class wraps methods in order to have their return values
     * resolved at run-time
     */
    class MethodWrapper {

	private Method meth;
	private Object[] params;

	public MethodWrapper (Method meth, Object[] params) {
	    this.meth = meth;
	    this.params = params;
	}
	
	public Method getMethod () {
	    return meth;
	}

	public Object[] getParams () {
	    return params;
	}
    }

    
    /**
     * This class wraps constructors in order to find instantiated
     * classes at run-time
     */
    class ConstructorWrapper {

	private Constructor constr;
	private Object[] params;

	public ConstructorWrapper (Constructor constr, Object[] params) {
	    this.constr = constr;
	    this.params = params;
	}
	
	public Constructor getConstr () {
	    return constr;
	}

	public Object[] getParams () {
	    return params;
	}
    }
}
