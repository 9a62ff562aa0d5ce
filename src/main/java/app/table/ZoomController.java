package app.table;

/**
 * Something whose zoom is set in whole steps: the zoom level, in percent.
 */
interface ZoomController {

    int getZoomLevel();

    void setZoomLevel(int level);
}
