/*
 * A handle over an EdgeLayout whose begin and end calls may nest. onBegin and onEnd run only when
 * isNested is false after enter or leave.
 */
package app.table;

import app.graph.Handle;

class RefreshableHandle extends Handle implements Refreshable
{
	private final EdgeLayout layout;

	RefreshableHandle( EdgeLayout layout ) {
		super( layout );
		this.layout = layout;
	}

	public PathPoint current() {
		return ( PathPoint ) getTarget();
	}

	public void begin() {
		enter();
		if (!isNested()) {
			onBegin();
		}
	}

	public void end() {
		leave();
		if (!isNested()) {
			onEnd();
		}
	}
}
