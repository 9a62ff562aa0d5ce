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
            onEventThread(new Step(Step.CONFIGURE, configurator));
            LayoutStage stage = (LayoutStage) configurator.createPortLayouter();
            stage.setCoreLayouter(layouter);
            runner = stage;
        }
        Step buffer = new Step(Step.BUFFER, null);
        onEventThread(buffer);
        BufferedLayout layout = buffer.layout;
        if (!cancelled && runner.canLayout(layout)) {
            runner.doLayout(layout);
            if (!cancelled) {
                result = new TaskResult(layout);
                onEventThread(new Step(Step.RESULT, null));
                afterResult(result);
            }
        }
        onEventThread(new Step(Step.COMPLETE, null));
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

    /** A part of the task run on the event thread: configure, buffer the layout, hand on the result or complete. */
    private final class Step implements Runnable {
        static final int CONFIGURE = 0, BUFFER = 1, RESULT = 2, COMPLETE = 3;
        private final int kind;
        private final PortConfigurator configurator;
        /** The buffered layout, once a BUFFER step has run. */
        BufferedLayout layout;

        Step(int kind, PortConfigurator configurator) {
            this.kind = kind;
            this.configurator = configurator;
        }

        public void run() {
            if (kind == CONFIGURE) {
                configurator.configure(graph);
            } else if (kind == BUFFER) {
                layout = new BufferedLayout(graph);
            } else if (kind == RESULT) {
                onResult(result);
            } else {
                complete();
            }
        }
    }
}
