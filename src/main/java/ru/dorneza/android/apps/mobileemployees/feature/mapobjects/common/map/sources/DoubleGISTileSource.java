/*
 * Configures the shared tile source for map type 5 over zoom levels 1 to 18. Only the server base
 * URL comes from the caller.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources;

public class DoubleGISTileSource extends DorneZaTileSource {
    private static final String MAP_NAME = "2GIS";
    private static final int MAP_TYPE = 5;
    private static final int MAP_MIN_ZOOM = 1;
    private static final int MAP_MAX_ZOOM = 18;

    public DoubleGISTileSource(String baseUrl) {
        super(MAP_NAME, baseUrl, MAP_MIN_ZOOM, MAP_MAX_ZOOM);
    }

    @Override
    protected int mapType() {
        return MAP_TYPE;
    }
}
