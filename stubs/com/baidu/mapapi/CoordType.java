// Stand-in for Baidu's map SDK coordinate types (not served here).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
