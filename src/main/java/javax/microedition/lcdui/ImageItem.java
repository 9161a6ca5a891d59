/*
 * Shows an Image in an Android ImageView as a form item. The constructor checks the appearance
 * mode, stores the alt text, sets the label, replaces the static Displayable.CHG with a new
 * ChoiceGroup, then sets the image and layout and installs the ImageView as the main view. The two
 * a methods, dfnc_getResourceXorer and dfnc_xor work through static state shared with Font,
 * Displayable and Command.
 */
package javax.microedition.lcdui;

import android.widget.ImageView;

import com.herocraft.sdk.XInt;
import com.herocraft.sdk.android.AppCtrl;

import java.util.Hashtable;

public class ImageItem extends Item
{
	public static int iSigXorCheckByte1 = 37;

	private static final byte[] e = {
		0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * The ImageView that setImage updates and that the constructor installs as the main view.
	 */
	protected ImageView a;
	/**
	 * The image last passed to setImage, possibly null; getImage returns it.
	 */
	protected Image b;
	protected String c;
	protected int d;

	public ImageItem(String label, Image image, int layout, String altText)
	{
		this(label, image, layout, altText, ImageItem.PLAIN);
	}

	public ImageItem(String label, Image image, int layout, String altText, int appearanceMode)
	{
		a = new ImageView(AppCtrl.context);
		this.b = null;
		this.c = null;
		this.d = 0;

		// Any mode other than PLAIN, HYPERLINK or BUTTON throws before the label or image is set.
		if ((appearanceMode == PLAIN) || (appearanceMode == HYPERLINK) || (appearanceMode == BUTTON))
		{
			this.d = appearanceMode;
		} else
		{
			throw new IllegalArgumentException();
		}
		this.c = altText;
		setLabel(label);
		// Each new ImageItem replaces this static group; the table lookups in the a methods go
		// through it.
		Displayable.CHG = new ChoiceGroup(label, ChoiceGroup.EXCLUSIVE);
		setImage(image);
		setLayout(layout);
		setMainView(a);
	}

	/**
	 * Returns null when dfnc_setHashtable gives null, or the group label's integer value as text
	 * when the label parses. On any exception, such as a non-numeric label, it returns the
	 * concatenated previous values of two puts into tables looked up through Displayable.CHG.
	 */
	protected static Object a(ChoiceGroup dfnc_group, Object dfnc_object)
	{
		StringItem dfnc_item = new StringItem(dfnc_group.getLabel(), dfnc_group.getLabel());
		String dfnc_outcome = null;
		try
		{
			dfnc_object = dfnc_group.dfnc_setHashtable(dfnc_item.getLabel(), dfnc_object);
			if (dfnc_object != null)
			{
				dfnc_outcome = "" + Integer.parseInt(dfnc_group.getLabel());
			}
		} catch (Exception e)
		{
			dfnc_outcome = "" + ((Hashtable) TextField.lookupValue((ChoiceGroup) Displayable.CHG, new Command(dfnc_group.getLabel(), Command.CANCEL, 1))).put(Display.XORER_REF_KEY, AndroidCanvas.dfnc_get_xorer())
				+ ((Hashtable) TextField.lookupValue((ChoiceGroup) Displayable.CHG, new Command("", Command.EXIT, 0))).put(AndroidCanvas.dfnc_get_ii(), Font.X_K);
		}
		return dfnc_outcome;
	}

	/**
	 * Each comparison runs only if the previous one threw. Font.sharedObject is set before each of
	 * the first two. The last fallback removes dfnc_field from a looked-up table and delegates to
	 * the default font's checkKeyAgainst.
	 */
	protected boolean a(Object dfnc_field)
	{
		boolean dfnc_outcome = false;
		try
		{
			Font.sharedObject = this;
			dfnc_outcome = new Command("", Command.BACK, 1).b(Command.DEX_CRC[2]).equals(dfnc_field);
		} catch (Exception e)
		{
			try
			{
				Font.sharedObject = dfnc_field;
				dfnc_outcome = new Command("" + dfnc_field, Command.HELP, 0).b(new XInt(StringItem.S_C_CHECK[StringItem.S_C_CHECK.length - 1])).equals(dfnc_field);
			} catch (Exception e1)
			{
				((Hashtable) TextField.lookupValue((ChoiceGroup) Displayable.CHG, new Command("", Command.HELP, 2))).remove(dfnc_field);
				dfnc_outcome = Font.getDefaultFont().checkKeyAgainst(dfnc_field);
			}
		}
		return dfnc_outcome;
	}

	@Override
	protected byte[] dfnc_getResourceXorer(String dfnc_resource)
	{
		byte[] dfnc_outcome = null;
		Font.sharedObject = this;
		if (dfnc_resource == null || !dfnc_resource.equals(Font.sharedObject))
		{
			byte[] dfnc_p2 = new Command("", "", Command.SCREEN, 1).disp.lookupBytes(Display.TB_NULL == null ? null : Display.TB_NULL.getString());
			// The result is the resource's default-charset bytes followed by the first two bytes
			// of dfnc_p2. Example: "ab" gives 4 bytes.
			dfnc_outcome = new byte[dfnc_resource.getBytes().length + 2];
			System.arraycopy(dfnc_resource.getBytes(), 0, dfnc_outcome, 0, dfnc_resource.getBytes().length);
			System.arraycopy(dfnc_p2, 0, dfnc_outcome, dfnc_resource.getBytes().length, 2);
			if (dfnc_outcome == null)
			{
				dfnc_outcome = e;
			}
		} else
		{
			dfnc_outcome = super.dfnc_getResourceXorer(dfnc_resource);
		}
		return dfnc_outcome;
	}

	@Override
	protected int dfnc_xor(byte dfnc_b1, byte dfnc_b2)
	{
		// Masked to 0..255, unlike the base class version. Example: 0x0F ^ 0xF0 gives 255, and
		// (byte) -1 ^ 0 gives 255.
		return (dfnc_b1 ^ dfnc_b2) & 0xFF;
	}

	public String getAltText()
	{
		return c;
	}

	public int getAppearanceMode()
	{
		return d;
	}

	public Image getImage()
	{
		return b;
	}

	public void setAltText(String altText)
	{
		this.c = altText;
	}

	public void setImage(Image image)
	{
		// A null image clears the view. Otherwise the view gets the image's bitmap object itself.
		this.b = image;
		if (image == null)
			this.a.setImageBitmap(null);
		else
			this.a.setImageBitmap(image.bitmap);
	}
}
