package app.table;

import java.util.HashMap;
import java.util.Map;

import app.layout.BufferedLayout;
import app.layout.LayoutStage;
import app.layout.Layouter;
import app.task.TaskResult;

/**
 * Runs a layouter on a buffered layout of the graph of a view, then hands the result on:
 * {@link #onResult} runs on the event thread, {@link #afterResult} on the task's thread, and
 * {@link #complete} on the event thread at the end. The task runs on a thread of its own when
 * it runs in the background. When its owner has a port configurator, the graph is configured
 * for the layout first and restored when the task completes.
 */
abstract class GraphTask implements Runnable {
    /** The handlers that act on the graph around the layout, by their class. */
    final Map handlers = new HashMap();
    final Graph2DImpl graph;
    final GraphView2 view;
    /** The result, once the layouter has run; null while there is none. */
    TaskResult result;
    private final Layouter layouter;
    private final boolean background;
    private volatile boolean cancelled;

    GraphTask(TaskOwner owner, GraphView2 view, Graph2DImpl graph, Layouter layouter, boolean background) {
        this.view = view;
        this.graph = graph;
        this.layouter = layouter;
        this.background = background;
        if (owner.getPortConfigurator() != null) {
            handlers.put(PortConfigurator.class, owner.getPortConfigurator());
        }
    }

    /** Runs the task: in the background on a thread of its own, else at once. */
    void start() {
        if (background) {
            new Thread(this, "GraphTask").start();
        } else {
            run();
        }
    }

    public void run() {
        final PortConfigurator configurator = (PortConfigurator) handlers.get(PortConfigurator.class);
        Layouter runner = layouter;
        if (configurator != null) {
            onEventThread(() -> configurator.configure(graph));
            LayoutStage stage = (LayoutStage) configurator.createPortLayouter();
            stage.setCoreLayouter(layouter);
            runner = stage;
        }
        BufferedLayout[] layout = new BufferedLayout[1];
        onEventThread(() -> layout[0] = new BufferedLayout(graph));
        if (!cancelled && runner.canLayout(layout[0])) {
            runner.doLayout(layout[0]);
            if (!cancelled) {
                result = new TaskResult(layout[0]);
                onEventThread(() -> onResult(result));
                afterResult(result);
            }
        }
        onEventThread(this::complete);
    }

    /** Stops the task: a result not yet handed on is dropped. */
    void cancel() {
        cancelled = true;
    }

    /** Runs the action on the event thread and waits for it to end. */
    void onEventThread(Runnable action) {
        Scheduler.onEventThread(action);
    }

    /** Receives the result, on the event thread. */
    protected abstract void onResult(TaskResult result);

    /** Receives the result after {@link #onResult}, on the task's thread. */
    protected void afterResult(TaskResult result) {
    }

    /** Ends the task, on the event thread: restores the graph for the port configurator. */
    protected void complete() {
        PortConfigurator configurator = (PortConfigurator) handlers.get(PortConfigurator.class);
        if (configurator != null) {
            configurator.restore(graph);
        }
    }
}
