package matrix.gff;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This enum defines the attribute keys for GFF records. 
 *
 */

public enum GffAttribute {
	/** unique ID of feature */
    ID("ID"),
	/** name of feature */
    NAME("Name"),
	/** alias list of feature */
    ALIAS("Alias"),
	/** parent IDs list of feature */
    PARENT("Parent"),
	/** target sequence ID and start-stop in gap-format */
    TARGET("Target"),
	/** multi-alignment gap-formatted string for target sequence */
    GAP("Gap"),
    /** derives-from field */
    DERIVES_FROM("Derives_from"),
    /** notes list of feature */
    NOTE("Note"),
    /** database cross-references for feature */
    DBXREF("Dbxref"),
    /** ontology terms for feature */
    ONTOLOGY_TERM("Ontology_term"),
    /** query sequence, position in query, and strand for match */
    QUERY("Query"),
    /** mismatch list for match */
    MISMATCHES("Mismatches"),
    /** group (seg01.1, seg01.2, segn2.1, etc.) */
    GROUP("Grp"),
    /** contig priority (for overlap) */
    PRIORITY("Pri"),
    /** source DNA sequence file */
    SOURCE("Src"),
    /** source DNA sequence file index (for group expanded contig) */
    INDEX("Index"),
    /** GenBank key */
    GBKEY("gbkey"),
    /** Genome representation */
    GENOME("genome"),
    /** Molecule Type */
    MOL_TYPE("mol_type"),
    /** Old name */
    OLD_NAME("old-name"),
    /** genome strain */
    STRAIN("strain"),
    /** genome subspecies */
    SUB_SPECIES("sub-species"),
    /** gene name */
    GENE("gene"),
    /** locus tag */
    LOCUS_TAG("locus_tag"),
    /** protein name */
    PRODUCT("product"),
    /** protein ID */
    PROTEIN_ID("protein_id"),
    /** translation table */
    TRANSL_TABLE("transl_table"),
    /** gene synonyms */
    GENE_SYNONUM("gene_synonym"),
    /** true if genome is circular */
    IS_CIRCULAR("Is_circular");

    private String name;
    
    /**
     * Construct an attribute object for a specified attribute name.
     * @param newName name of the attribute
     */
    GffAttribute(String newName) {
        this.name = newName;
    }
    
    /**
     * @return the attribute's name
     */
    public String getName() {
        return this.name;
    }
    
    /**
     * Map of names to attributes.
     */
    private static Map<String, GffAttribute> nameMap = new HashMap<String, GffAttribute>();
    
    static {
    	for (GffAttribute attribute : EnumSet.allOf(GffAttribute.class))
    		nameMap.put(attribute.getName(), attribute);
    }
    
    /**
     * @return the attribute with a specified name
     * @param name a name to look for
     */
    public static GffAttribute lookup(String name) {
        return nameMap.get(name);
    }
}
