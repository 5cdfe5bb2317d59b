/*
 * Configuration item wrapping a reflected Field that is given after construction through setField;
 * type code 6.
 */
package matrix.util.configuration;

import java.lang.reflect.Field;

/**
 * The field element.
 */
public class CField extends ConfItem {
	private Field field;

	public void setField(Field field) {
		this.field = field;
	}

	public Field getField() {
		return field;
	}

	/**
	 * setField must come first, since a null field makes getName throw.
	 */
	public String toString() {
		return "field name=" + field.getName() + " class=" + field.getDeclaringClass().getName();
	}

	public int getItemType() {
		return 6;
	}
}
