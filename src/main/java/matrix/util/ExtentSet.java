package matrix.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An extent set is a list of extents.  This allows extents to be added.  When a
 * new extent is added a check is made to ensure that all extents in the current
 * set are disjoint.
 *
 */
public class ExtentSet<T> {
	
	/** map of extents, sorted by start position */
	TreeMap<Integer, Extent<T>> extentsByStart = new TreeMap<Integer, Extent<T>>();
	
	/**
	 * This is the type of objects in the tree.
	 */
	public static class Extent<T> {
		
		/**
		 * This nested class contains a range of sequence locations and an
		 * optional source object (which is where the extent came from or
		 * is otherwise meaningful).
		 * @param start		the start location of the extent
		 * @param end		the end location of the extent
		 * @param source	the source of the extent (may be null)
		 */
		public Extent(int start, int end, T source) {
			this.start = start; this.end = end; this.source = source;
		}
		/**
		 * This nested class contains a range of sequence locations and an
		 * optional source object (which is where the extent came from or
		 * is otherwise meaningful).  This version does not specify a source
		 * object.
		 * 
		 * @param start		the start location of the extent
		 * @param end		the end location of the extent
		 */
		public Extent(int start, int end) {
			this(start, end, null);
		}

		/**
		 * This constructor makes a copy of an extent.  (Only shallow
		 * copy is made.)
		 * 
		 * @param old	the source extent to copy
		 */
		public Extent(Extent<T> old) {
			this.start = old.start; this.end = old.end;
			this.source = old.source;
		}
		/** start of the extent */
		private int start;
		/** end of the extent */
		private int end;
		/** source of the extent (meaning is application-dependent) */
		private T source;
		/**
		 * @return the start position of the extent
		 */
		public int getStart() {
			return this.start;
		}
		/**
		 * @param start the extent's start position to set
		 */
		private void setStart(int start) {
			this.start = start;
		}
		/**
		 * @return the extent's end position
		 */
		public int getEnd() {
			return this.end;
		}
		/**
		 * @param end the end position to set
		 */
		private void setEnd(int end) {
			this.end = end;
		}
		/**
		 * @return the source object
		 */
		public T getSource() {
			return this.source;
		}
		
	}
	
	/**
	 * Construct an empty extent set.
	 */
	public ExtentSet() {
	}
	
	/**
	 * Construct an ExtentSet from an old one.
	 * 
	 * @param oldSet	original ExtentSet
	 */
	public ExtentSet(ExtentSet<T> oldSet) {
		this();
		// Copy each extent, since extents are modified when merged.
		for (Map.Entry<Integer, Extent<T>> current : oldSet.extentsByStart.entrySet()) {
			this.add(new Extent<T>(current.getValue()));
		}
	}
	
	/**
	 * Add an extent to the set.  All the extents in the set must be disjoint.  If any
	 * of them overlap, they are combined and the source of the new extent is used.
	 * 
	 * @param extent	the extent to add
	 */
	public void add(Extent<T> extent) {
		int newStart = extent.getStart();
		int newEnd = extent.getEnd();
		// We start by locating all the extents that overlap the new extent.  These
		// will be merged into one.
		List<Extent<T>> overlapList = new ArrayList<Extent<T>>();
		for (Extent<T> ext : this.extentsByStart.values()) {
			if (ext.end < newStart)
				;
			else if (ext.start > newEnd) 
				break;
			else	
				overlapList.add(ext);
		}
		// Get the total number of overlaps.
		int overlaps = overlapList.size();
		if (overlaps > 0) {
			// Expand the start position of the new extent if it starts before
			// the first one in the list.
			int overlapStart = overlapList.get(0).start;
			if (overlapStart < newStart)
				extent.setStart(overlapStart);
			// Expand the end position of the new extent if the last one
			// extends past it.
			int overlapEnd = overlapList.get(overlaps - 1).end;
			if (overlapEnd > newEnd)
				extent.setEnd(overlapEnd);
			// Now erase all the overlaps from the tree.
			for (Extent<T> overlap : overlapList)
				this.extentsByStart.remove(overlap.getStart());
		}
		// Finally, add the new extent.
		this.extentsByStart.put(extent.getStart(), extent);
	}
	
	/**
	 * @return the list of extents in this set.
	 */
	public Collection<Extent<T>> getExtents() {
		return this.extentsByStart.values();
	}
	
	/**
	 * @return the total number of positions covered by the extents in the set
	 */
	public int getTotalLength() {
		int length = 0;
		for (Extent<T> ext : this.extentsByStart.values())
			length += 1 + ext.end - ext.start;
		return length;
	}
	
}
