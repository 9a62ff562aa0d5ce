package app.table;

import app.layout.Layouter;
import app.task.TaskResult;

class ListenerTask extends GraphTask{
	private final ResultListener listener;
	private final Runnable doneListener;
	private final TaskOwner owner;

	ListenerTask(TaskOwner owner, GraphView2 view, Graph2DImpl tree, Layouter request, boolean editable, ResultListener listener, Runnable done){
		super(owner, view, tree, request, editable);
		this.owner= owner;
		this.listener= listener;
		this.doneListener= done;
	}

	/**
	 * Each result's items are handed to the owner to apply to the graph.
	 */
	protected void onResult(TaskResult result){
		owner.applyItems(graph, result.getItems());
	}

	/**
	 * This runs after the base completion and after the views are repainted. The listener hears
	 * only when there is a result; the done callback always runs.
	 */
	protected void complete(){
		super.complete();
		graph.updateViews();

		if (result != null && listener != null){
			listener.accept(result);
		}

		if (doneListener != null){
			doneListener.run();
		}
	}
}
