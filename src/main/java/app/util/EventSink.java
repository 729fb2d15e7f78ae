/*
 * Single shared sink whose onEvent accepts any object and does nothing with it.
 */
package app.util;

public final class EventSink
{
	public static final EventSink INSTANCE = new EventSink();

	private EventSink()
	{

	}

	public void onEvent(Object event)
	{

	}
}
