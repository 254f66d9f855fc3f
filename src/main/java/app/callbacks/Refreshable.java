/*
 * Declares a single no-argument refresh callback that returns nothing.
 */
package app.callbacks;

public interface Refreshable
{
	public void refresh();
}
