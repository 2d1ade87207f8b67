/*
 * Orders SortModel items by their sort-letter strings using String.compareTo, keeping "@" entries
 * at the front and "#" entries at the end.
 */
package com.list.frame;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// "@" always sorts first and "#" always last; two "@" or two "#" are equal.
		if(("@".equals(o1.getSortLetters()) || "#".equals(o1.getSortLetters()))
				&& o1.getSortLetters().equals(o2.getSortLetters())){
			return 0;
		}else if("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())){
			return -1;
		}else if("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())){
			return 1;
		}else {
			// Any other pair of values is compared lexicographically by character code.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
