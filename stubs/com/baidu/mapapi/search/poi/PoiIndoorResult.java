// Stand-in for Baidu's indoor place result (not served here): never produced.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
