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
  BoundsProvider bounds;
  OverviewPainter frame;
  EdgePainterInterface cursorSpec;
  LayerListener listener;
  LayerRenderer painter;
  HitTester hitTester;
  EdgeSpec edgeSpec;
  InsetProvider inset;
  ChangeNotifier notifier;
  EdgePainter model;
  LayerOptions options;
  GuideProvider guide;
  PortCreator handler;

  /** @param label the name of this set */
  LayerSpec(String label) {
    this.label = label;
  }
}
