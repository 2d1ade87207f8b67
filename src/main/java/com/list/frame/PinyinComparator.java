package com.list.frame;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// "@" always sorts first and "#" always last; "@" is tested before "#", so comparing "@"
		// with "#" gives -1 from either side.
		if("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())){
			return -1;
		}else if("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())){
			return 1;
		}else {
			// Throws if either model has null sort letters.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
