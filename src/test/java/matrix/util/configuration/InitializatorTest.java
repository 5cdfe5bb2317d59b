/*
 * Checks Initializator, the reflection helper behind the configuration calls. createMethod finds a
 * method fitting the argument values, either on a named class or on the given instance.
 * createParams turns a CMethod's children into argument values, and invokeMethod calls the method.
 * When the call throws, invokeMethod returns null and prints a message to System.out instead of
 * passing the exception on.
 */
package matrix.util.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.lang.reflect.Method;

import org.junit.Test;

public class InitializatorTest {

	/**
	 * Offers a primitive-parameter method, a supertype parameter, an overloaded pair and a public
	 * field for the lookups below.
	 */
	public static class Target {
		public String label;

		public String join(int i, boolean b, char c) {
			return i + " " + b + " " + c;
		}

		public int length(CharSequence s) {
			return s.length();
		}

		public Object pick(Object o) {
			return o;
		}

		public String pick(String s) {
			return s;
		}

		public String echo(String s) {
			return s;
		}
	}

	private final Initializator init = Initializator.getInstance();

	@Test
	public void primitiveValuesMatchPrimitiveParameters() {
		Object[] params = {new Integer(3), Boolean.TRUE, new Character('c')};
		// With no class on the CMethod the method is looked up on the Target instance, and the
		// boxed Integer, Boolean and Character must match int, boolean and char.
		Method m = init.createMethod(new CMethod(null, "join"), params, new Target());
		assertEquals("3 true c", init.invokeMethod(m, params, new Target()));
	}

	@Test
	public void anArgumentMatchesAParameterOfItsSupertype() {
		Object[] params = {"abc"};
		// The class is named on the CMethod, so no instance is passed for the lookup, and a String
		// argument fits the CharSequence parameter.
		Method m = init.createMethod(new CMethod(Target.class, "length", true), params, null);
		assertEquals(new Integer(3), init.invokeMethod(m, params, new Target()));
	}

	@Test
	public void theOverloadWithTheMoreSpecificReturnTypeIsChosen() {
		// Both pick(Object) and pick(String) accept "s"; the String overload must win, as its
		// return type shows.
		Method m = init.createMethod(new CMethod(Target.class, "pick", true), new Object[] {"s"}, null);
		assertEquals(String.class, m.getReturnType());
	}

	@Test
	public void aFieldArgumentIsReadFromTheInstance() throws Exception {
		CMethod echo = new CMethod(null, "echo");
		CField field = new CField();
		field.setField(Target.class.getField("label"));
		echo.addChild(field);
		Target target = new Target();
		target.label = "from the instance";
		// The CField child becomes the value of label read from target, so params holds "from the
		// instance".
		Object[] params = init.createParams(echo, target);
		Method m = init.createMethod(echo, params, target);
		assertEquals("from the instance", init.invokeMethod(m, params, target));
	}

	@Test
	public void aCallThatFailsIsLogged() throws Exception {
		Method m = Integer.class.getMethod("parseInt", String.class);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture the printed failure and is restored in finally, even if
		// an assertion fails.
		System.setOut(new PrintStream(printed));
		try {
			// parseInt("x") throws, and invokeMethod must catch this and return null.
			assertNull(init.invokeMethod(m, new Object[] {"x"}, null));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Unable to invoke method " + m));
	}
}
