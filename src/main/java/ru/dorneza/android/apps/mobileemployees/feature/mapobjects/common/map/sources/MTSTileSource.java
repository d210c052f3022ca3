/*
 * Configures the shared tile source for map type 4 over zoom levels 1 to 20. Only the server base
 * URL comes from the caller.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources;

public class MTSTileSource extends DorneZaTileSource {
    private static final String MAP_NAME = "MTS";
    private static final int MAP_TYPE = 4;
    private static final int MAP_MIN_ZOOM = 1;
    private static final int MAP_MAX_ZOOM = 20;

    public MTSTileSource(String baseUrl) {
        super(MAP_NAME, baseUrl, MAP_MIN_ZOOM, MAP_MAX_ZOOM);
    }

    @Override
    protected int mapType() {
        return MAP_TYPE;
    }
}
