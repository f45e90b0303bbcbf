// Stand-in for the map service's manager; the app only declares a field of it.
package com.baidu.mapapi;

public class BMapManager {
}
