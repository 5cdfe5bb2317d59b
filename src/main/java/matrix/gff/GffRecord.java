package matrix.gff;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a single GFF record.
 *
 */
public class GffRecord
{
    /**
     * Construct a GFF record from a file record.
     * 
     * @param line		line to parse into GFF
     */
    public GffRecord(String line)
    {
        // Save the record text.
        this.recordText = line;
        // Split it into tab-delimited fields.
        String[] lineTokens = line.split("\t");
        // Store the field values.
        this.sequenceName = lineTokens[0];
        this.source = lineTokens[1];
        this.type = lineTokens[2];
        this.start = Integer.parseInt(lineTokens[3]);
        this.end = Integer.parseInt(lineTokens[4]);
        // The score may be missing.
        if (! lineTokens[5].equals("."))
            this.score = Float.parseFloat(lineTokens[5]);
        this.strand = lineTokens[6].charAt(0);
        // The phase may also be missing.
        if (! lineTokens[7].equals("."))
            this.phase = Integer.parseInt(lineTokens[7]);
        this.attributesText = lineTokens[8];
        this.attributes = new LinkedHashMap<GffAttribute,List<String>>();
        // Parse the attributes.
        if (this.attributesText.length() > 0) {
            String[] attribStrs = this.attributesText.split(";");
            for (String attribStr : attribStrs) {
                String[] attribTokens = attribStr.split("=");
                GffAttribute attrName = GffAttribute.lookup(attribTokens[0]);
                if (attrName == null)
                    throw new RuntimeException("Unsupported attribute: " + attribTokens[0] + " in " + line);
                String[] valueTokens = attribTokens[1].split(",");
                // Create the value list.  We must unescape each value as we go; a plus sign is
                // kept as it is, as GFF escapes only with percent codes.
                List<String> valueList = new ArrayList<String>();
                for (String value : valueTokens) {
                	try {
                        valueList.add(URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
                	} catch (UnsupportedEncodingException e) {
                		throw new RuntimeException(e);
                	}
                }
                // Add this attribute to the list.
                this.attributes.put(attrName, valueList);
            }
        }
    }

    /**
     * @return the text of this record
     */
    public String getRecordText()
    {
        return this.recordText;
    }

    /**
     * @return the sequence identifier
     */
    public String getSequenceName()
    {
        return this.sequenceName;
    }

    /**
     * @return the source indicator
     */
    public String getSource()
    {
        return this.source;
    }

    /**
     * @return the annotation type
     */
    public String getType()
    {
        return this.type;
    }

    /**
     * @return the start position
     */
    public int getStart()
    {
        return this.start;
    }

    /**
     * @return the end position
     */
    public int getEnd()
    {
        return this.end;
    }

    /**
     * @return the annotation score
     */
    public float getScore()
    {
        return this.score;
    }

    /**
     * @return the annotation strand
     */
    public char getStrand()
    {
        return this.strand;
    }

    /**
     * @return the phase code
     */
    public int getPhase()
    {
        return this.phase;
    }

    /**
     * @return the attribute field text
     */
    public String getAttributesText()
    {
        return this.attributesText;
    }

    /**
     * @return the map of attributes for this record
     */
    public Map<GffAttribute, List<String>> getAttributes()
    {
        return this.attributes;
    }

    /**
     * Get the values of a particular attribute.  If the attribute is not present, a null
     * will be returned.
     * 
     * @param name		name of the attribute for which to search
     * 
     * @return a list of the values for the named attribute, or null if it does not exist
     */
    public List<String> getAttributeValues(GffAttribute name)
    {
        return this.attributes.get(name);
    }

    /** original text of this GFF line */
    private String recordText;
    /** scaffold identifier */
    private String sequenceName;
    /** source indicator */
    private String source;
    /** annotation type */
    private String type;
    /** location of leftmost base */
    private int start;
    /** location of rightmost base */
    private int end;
    /** annotator's confidence score */
    private float score;
    /** strand of the feature */
    private char strand;
    /** phase code */
    private int phase;
    /** attribute text */
    private String attributesText;
    /** attribute map */
    private Map<GffAttribute, List<String>> attributes;
}
