package app.table;

/** A named set of components. */
final class LayerSpec {
  /**
   * Only the label is set at construction; every other component stays null until assigned.
   */
  final String label;
  LabelCreator queue;
  Painter node;
  PathPainter keyMap;
  DecorPainter bounds;
  OverviewPainter frame;
  EdgePainterInterface cursorSpec;
  LabelSupport listener;
  PathCalculator painter;
  HitTester hitTester;
  BendEditor edgeSpec;
  EdgeIntersectionTester inset;
  UserDataHandler notifier;
  EdgePainter model;
  LayerOptions options;
  LayoutUpdater guide;
  PortCreator handler;

  /** @param label the name of this set */
  LayerSpec(String label) {
    this.label = label;
  }
}
