package matrix.util.export;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class MG_Group {

  private Vector contents, groups;
  private MG_Group father = null;
  private String vtId = null, fdtId = null, name = "";

  /**
   * Constructor
   */
  public MG_Group() {
    this.contents = new Vector();
    this.groups = new Vector();
    // The root group is its own father, so getFather() on the root returns the root.
    this.father = this;
  }

  /**
   * Constructor
   * @param father  The father.
   */
  public MG_Group(MG_Group father) {
    this();
    this.father = father;
  }

  /**
   * Get a reference to the father.
   * @return A reference to the father.
   */
  public MG_Group getFather() {
    return this.father;
  }

  /**
   * Add a new group. A reference to the new group will be returned.
   * @return A reference to the new group.
   */
  public MG_Group addGroup() {
    MG_Group group = new MG_Group(this);
    this.groups.addElement(group);
    return group;
  }

  /**
   * Add the given element to the group. Check, if an appropriate element for
   * this is already in the content-Vector. Else, create a new one.
   * @param element The element.
   * @param step  The step.
   */
  public void add(MG_Element element, int step) {
    MG_Element current = null;
    // Elements of step 0 are always appended as new contents.
    if (step == 0) {
      this.contents.addElement(element);
    }
    else {
      Enumeration en = this.contents.elements();
      while (en.hasMoreElements()) {
        current = (MG_Element) en.nextElement();
        // Contents are scanned in insertion order. The first element of the same type that exists
        // at the previous step but not yet at this one takes over the new element as its
        // continuation.
        if (element.getType() == current.getType()
            && !current.hasStep(step)
            // Steps der aktuellen Elemente enden im vorherigen step
            && current.hasStep(step - 1)) {
          current.addStep(element, step);
          return;
        }
      }
      // geeignetes Element konnte nicht gefunden werden
      // --> neues Element erzeugen.
      addNewElement(element, step);
    }
  }

  /**
   * Create a new Element of the copied Element-type.
   * @param element The element.
   * @param step  The step.
   */
  protected void addNewElement(MG_Element element, int step) {
    // A null element or an unknown type adds nothing.
    if (element == null) {
      return;
    }
    MG_Element newel = null;
    int type = element.getType();
    if (type == MG_Element.MG_TEXT) {
      MG_Text _el = (MG_Text) element;
      // The placeholder copies the element's values and stays invisible for steps 0 to step-1, so
      // at the transition only its opacity changes.
      newel = new MG_Text(_el.getString(), _el.getCoord(),
                          _el.getColor(), _el.getFont(),
                          _el.getFontMetrics(), step - 1);
      newel.addStep(_el, step);
    }
    else if (type == MG_Element.MG_LINE) {
      MG_Line _el = (MG_Line) element;
      newel = new MG_Line(_el.getCoord(), _el.getColor(), step - 1);
      newel.addStep(_el, step);
    }
    else if (type == MG_Element.MG_RECT) {
      MG_Rect _el = (MG_Rect) element;
      newel = new MG_Rect(_el.getBounds(), _el.getArcSize(), _el.getColor(),
                          _el.getFillColor(), step - 1);
      newel.addStep(_el, step);
    }
    else if (type == MG_Element.MG_OVAL) {
      MG_Oval _el = (MG_Oval) element;
      newel = new MG_Oval(_el.getBounds(), _el.getColor(),
                          _el.getFillColor(), step - 1);
      newel.addStep(_el, step);
    }
    else if (type == MG_Element.MG_ARC) {
      MG_Arc _el = (MG_Arc) element;
      newel = new MG_Arc(_el.getBounds(), _el.getStartAngle(),
                         _el.getArcAngle(), _el.getColor(),
                         _el.getFillColor(), step - 1);
      newel.addStep(_el, step);
    }
    else if (type == MG_Element.MG_POLYGON) {
      MG_Polygon _el = (MG_Polygon) element;
      newel = new MG_Polygon(_el.getPoints()[0],
                             _el.getPoints()[1],
                             _el.getColor(),
                             _el.getFillColor(),
                             step - 1);
      newel.addStep(_el, step);
    }
    else {
      return;
    }
    this.contents.addElement(newel);
  }

  /**
   * Get the elements as enumeration.
   * @return The enumeration.
   */
  public Enumeration getContents() {
    return this.contents.elements();
  }

  /**
   * Get the groups as enumeration.
   * @return The enumeration.
   */
  public Enumeration getGroups() {
    return this.groups.elements();
  }

  /**
   * Set the ids for this group.
   * @param id  [0] -- Vt-Id, [1] -- Fdt-Id
   */
  public void setId(String[] id) {
    // The array must hold at least two entries.
    this.vtId = id[0];
    this.fdtId = id[1];
  }

  /**
   * Get the ids for this group.
   * @return The String-array.
   */
  public String[] getId() {
    return new String[] {this.vtId, this.fdtId};
  }

  /**
   * Get a group given by Vt-Id
   * @param vtId  Vt-ID
   * @return The MG_Group for this Vt-ID.
   */
  public MG_Group getGroupByVtId(String vtId) {
    // A group matches itself first. Otherwise the search descends into each child whose Vt-Id
    // is a prefix of the wanted one, so ";1;2" leads towards ";1;2;3", until one finds it; ";1"
    // is also a prefix of ";10". Children without a Vt-Id are skipped.
    if (vtId.equals(this.vtId)) {
      return this;
    }
    for (int i = 0; i < this.groups.size(); i++) {
      MG_Group current = (MG_Group) this.groups.elementAt(i);
      if (current.getId()[0] == null) continue;
      if (vtId.startsWith(current.getId()[0])) {
        MG_Group found = current.getGroupByVtId(vtId);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Recursive test if the fdtId is in one of the sub-MG_Groups. Firstly it is
   * tested if this group has the given fdtId and a vtId different from the
   * given one.
   * <li> if (fdtId == this.fdtId && vtId != this.vtId) return this;
   * <li> else test every sub-MG_Group in decreasing order.
   * @param fdtId The Fdt-ID
   * @param vtId  The Vt-ID.
   * @param step  The step the first element of the found group must have.
   * @return {null} if no group is found, else the found MG_Group.
   */
  public MG_Group getGroupByFdtId(String fdtId, String vtId, int step) {
    // A group matches when its Fdt-Id equals the given one and its Vt-Id differs; a group whose
    // ids were never set does not match.
    if (fdtId.equals(this.fdtId) && !vtId.equals(this.vtId)) {
      return this;
    }
    MG_Element elem = null;
    MG_Group[] groups = new MG_Group[this.groups.size()];
    // Children are searched from last to first. A found group is accepted only if its first
    // content element has the step; empty groups throw NoSuchElementException and are skipped.
    for (int i = 0; i < this.groups.size(); i++) {
      groups[i] = ((MG_Group) this.groups.elementAt(this.groups.size()-i-1))
          .getGroupByFdtId(fdtId, vtId, step);
      int j = 0;
      if (groups[i] != null) {
        try {
          elem = (MG_Element) groups[i].getContents().nextElement();
          if (!elem.hasStep(step)) {
            continue;
          }
          return groups[i];
        }
        catch (NoSuchElementException ex){}
      }
    }
    return null;
  }

  /**
   * Only for debugging.
   * @return Toplevel-Line of the Group
   */
  public String toString() {
    return "MG_Group " + this.name + "vtId:" + this.vtId + " fdtId:" + this.fdtId +
        " " + this.groups;
  }

  /**
   * Set the name of the group for debugging.
   * @param name The name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get the name of the group.
   * @return The name.
   */
  public String getName() {
    return this.name;
  }

}
