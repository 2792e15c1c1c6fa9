// Stand-in for Baidu's place detail result (not served here): never produced.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
