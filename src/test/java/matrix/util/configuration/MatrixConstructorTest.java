/*
 * Checks that MatrixConstructor looks up a constructor as soon as it is built and creates the
 * object in newInstance. Primitive values and nested MatrixConstructor arguments are turned into
 * values before the call.
 */
package matrix.util.configuration;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

public class MatrixConstructorTest {

	@Test
	public void buildsFromPrimitivesAndNestedConstructors() throws Exception {
		MatrixConstructor point = new MatrixConstructor(Point.class,
			new Object[] {new Primitive(1), new Primitive(2)});
		MatrixConstructor size = new MatrixConstructor(Dimension.class,
			new Object[] {new Primitive(3), new Primitive(4)});
		// The nested Point(1,2) and Dimension(3,4) are built first and passed to Rectangle(Point,
		// Dimension), giving x 1, y 2, width 3 and height 4.
		MatrixConstructor rect = new MatrixConstructor(Rectangle.class, new Object[] {point, size});
		assertEquals(new Rectangle(1, 2, 3, 4), rect.newInstance());
	}

	@Test(expected = NoSuchMethodException.class)
	public void aClassWithoutSuchAConstructorRaises() throws Exception {
		// Point has no constructor taking a boolean, so the MatrixConstructor constructor itself
		// raises, before any newInstance.
		new MatrixConstructor(Point.class, new Object[] {new Primitive(Boolean.TRUE)});
	}
}
