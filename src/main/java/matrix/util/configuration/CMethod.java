package matrix.util.configuration;

/**
 * The method element.
 */
public class CMethod extends ConfItem {
	private Class wrappedClass;
	private String methodName;
	private boolean isStatic;

	/**
	 * A method looked up in the class of the instance it is called on.
	 */
	public CMethod(Class wrappedClass, String methodName) {
		this(wrappedClass, methodName, false);
	}

	/**
	 * @param isStatic true when the element names the class of the method
	 */
	public CMethod(Class wrappedClass, String methodName, boolean isStatic) {
		this.wrappedClass = wrappedClass;
		this.methodName = methodName;
		this.isStatic = isStatic;
	}

	public Class getWrappedClass() {
		return wrappedClass;
	}

	public String getMethodName() {
		return methodName;
	}

	public boolean isStatic() {
		return isStatic;
	}

	public String toString() {
		return "method name=" + methodName + (wrappedClass != null ? " class=" + wrappedClass.getName() : "");
	}

	public int getItemType() {
		return 9;
	}
}
