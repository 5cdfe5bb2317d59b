/*
 * Configuration item holding a class, printed by toString through getName; type code 17.
 */
package matrix.util.configuration;

/**
 * The structure element.
 */
public class CStructure extends ConfItem {
	private Class structure;

	public CStructure(Class structure) {
		this.structure = structure;
	}

	public String toString() {
		return "structure class=" + structure.getName();
	}

	public int getItemType() {
		return 17;
	}
}
