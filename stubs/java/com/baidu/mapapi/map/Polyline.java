// Stand-in for the Baidu map SDK's Polyline overlay (the app only declares fields of this type).
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    private Polyline() {
    }
}
