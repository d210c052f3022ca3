/*
 * Defines the osmdroid online tile source that all three map sources share. They differ only in
 * name, zoom range and the map type number sent with each request. The constructor fixes 256-pixel
 * PNG tiles and builds a single URL pattern from the base URL plus the query template, and
 * getTileURLString fills that pattern for each tile.
 */
package ru.dorneza.android.apps.mobileemployees.feature.mapobjects.common.map.sources;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

public abstract class DorneZaTileSource extends OnlineTileSourceBase {
    private static final String TILE_URL_TEMPLATE = "?x=%d&y=%d&z=%d&maptype=%d&v=2";
    private static final String TILE_SOURCE_EXTENSION = ".png";
    private static final int TILE_SIZE = 256;

    public DorneZaTileSource(String name, String baseUrl, int minZoom, int maxZoom) {
        super(name, minZoom, maxZoom, TILE_SIZE, TILE_SOURCE_EXTENSION, new String[]{
                String.format("%s%s", baseUrl, TILE_URL_TEMPLATE)
        });
    }

    /**
     * Returns the map type sent with each tile request.
     *
     * @return map type
     */
    protected abstract int mapType();

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // The base URL is now a format pattern, so it must not contain a literal percent sign. For
        // x=3, y=5, zoom 4 and map type 3 the result is "<base>?x=3&y=5&z=4&maptype=3&v=2".
        return String.format(getBaseUrl(),
                MapTileIndex.getX(pMapTileIndex),
                MapTileIndex.getY(pMapTileIndex),
                MapTileIndex.getZoom(pMapTileIndex),
                mapType());
    }
}
