/*
 * Checks that ExtentSet merges overlapping extents, keeps disjoint ones apart in start order and
 * counts lengths with both ends included. It also checks that the copy constructor gives a set
 * whose later merges leave the original unchanged.
 */
package matrix.util;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import org.junit.Test;

public class ExtentSetTest {

	private static void assertExtent(int start, int end, String source, ExtentSet.Extent<String> ext) {
		assertEquals(start, ext.getStart());
		assertEquals(end, ext.getEnd());
		assertEquals(source, ext.getSource());
	}

	@Test
	public void overlapsMergeAndDisjointExtentsStayApartInStartOrder() {
		ExtentSet<String> set = new ExtentSet<String>();
		set.add(new ExtentSet.Extent<String>(50, 60, "c"));
		set.add(new ExtentSet.Extent<String>(10, 20, "a"));
		set.add(new ExtentSet.Extent<String>(15, 30, "b"));
		Iterator<ExtentSet.Extent<String>> it = set.getExtents().iterator();
		// [10,20] and [15,30] overlap and become [10,30], which carries the source of the extent
		// added later, "b". [50,60] stays separate although it was added first.
		assertExtent(10, 30, "b", it.next());
		assertExtent(50, 60, "c", it.next());
		assertEquals(false, it.hasNext());
		// Both ends count: 30-10+1 = 21 and 60-50+1 = 11.
		assertEquals(21 + 11, set.getTotalLength());
	}

	@Test
	public void aCopyMergesWithoutChangingTheOriginal() {
		ExtentSet<String> set = new ExtentSet<String>();
		set.add(new ExtentSet.Extent<String>(10, 20, "a"));
		ExtentSet<String> copy = new ExtentSet<String>(set);
		// [5,12] overlaps [10,20], so the copy holds [5,20] with source "b", while the original
		// still holds [10,20] with "a".
		copy.add(new ExtentSet.Extent<String>(5, 12, "b"));
		assertExtent(5, 20, "b", copy.getExtents().iterator().next());
		assertExtent(10, 20, "a", set.getExtents().iterator().next());
		assertEquals(11, set.getTotalLength());
	}
}
