/*
 * Holds a fixed label plus mutable component slots, each of which stays null until a caller
 * assigns it.
 */
package app.table;

/** A named set of components. */
final class LayerSpec {
  final String label;
  LabelCreator labelCreator;
  Painter painter;
  PathPainter pathPainter;
  DecorPainter decorPainter;
  OverviewPainter overviewPainter;
  EdgePainterInterface edgePainterInterface;
  LabelSupport labelSupport;
  PathCalculator pathCalculator;
  HitTester hitTester;
  BendEditor bendEditor;
  EdgeIntersectionTester edgeIntersectionTester;
  UserDataHandler userDataHandler;
  EdgePainter edgePainter;
  LayerOptions options;
  LayoutUpdater layoutUpdater;
  PortCreator portCreator;

  /** @param label the name of this set */
  LayerSpec(String label) {
    this.label = label;
  }
}
