package app.table;

public class EditorRestorer extends TransparentColorTask
{
	private final EditorBinder binder;
	private final Connector3 connector;
	private final boolean enabled;

	public EditorRestorer( 
		EditorBinder binder, 
		Connector3 connector ) 
	{
		super( binder, connector );
		this.binder = binder;
		this.connector = connector;
		// The enabled state is captured here, at construction, and not when restore is called.
		this.enabled = connector.isEnabled();
	}

	// Restores the saved color and enabled state of the connector
	public void redo() {
		connector.setColor( color );
		connector.setEnabled( enabled );
	}
}
