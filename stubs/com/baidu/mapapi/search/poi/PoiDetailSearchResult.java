// Stand-in for Baidu's place detail search result (not served here): never produced.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
