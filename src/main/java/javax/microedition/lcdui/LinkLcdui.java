/*
 * Lets code outside the package mark a displayable current or not current.
 */
package javax.microedition.lcdui;

public class LinkLcdui
{
	public static final void hideDisplayable(Displayable d)
	{
		d.setStateCurrent(false);
	}

	public static final void showDisplayable(Displayable d)
	{
		d.setStateCurrent(true);
	}
}
