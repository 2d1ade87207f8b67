// Stand-in for the Baidu map SDK (not served by any registry): the result type of a point-to-address lookup (the callers never ask for one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
