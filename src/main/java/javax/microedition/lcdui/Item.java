/*
 * Base for form items. Each item owns a vertical LinearLayout tagged with the item, holding an
 * optional label TextView at index 0 and one main view after it. The layout bits become Android
 * gravity for TextView children. Commands are kept without duplicates, and clicks on the main view
 * fire the default command through the ItemCommandListener. The dfnc_ helpers read and write the
 * static table b and the per-item CMD.
 */
package javax.microedition.lcdui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.herocraft.sdk.android.AppCtrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.microedition.midlet.MidletAppConfig;

public abstract class Item {

	public final static int PLAIN			= 0;
	public final static int HYPERLINK		= 1;
	public final static int BUTTON			= 2;

	public static final int LAYOUT_DEFAULT =	0;
	public static final int LAYOUT_LEFT = 1;
	public static final int LAYOUT_RIGHT =		2;
	public static final int LAYOUT_CENTER =		3;
	public static final int LAYOUT_TOP =		16;
	public static final int LAYOUT_BOTTOM =		32;
	public static final int LAYOUT_VCENTER =	48;
	public static final int LAYOUT_NEWLINE_BEFORE =	0x100;
	public static final int LAYOUT_NEWLINE_AFTER =	0x200;
	public static final int LAYOUT_SHRINK =0x400;
	public static final int LAYOUT_EXPAND =	0x800;
	public static final int LAYOUT_VSHRINK =	0x1000;
	public static final int LAYOUT_VEXPAND =	0x2000;
	public static final int LAYOUT_2 =	0x4000;

	/**
	 * Static, so one table is shared by every item; dfnc_setHashtable writes it and
	 * dfnc_getHashtable returns it.
	 */
	private static Object b = null;
	public static final TextBox dTextBox = new TextBox("", "", 1, 0);
	public static final TextField dTextField = new TextField("1", "", 1, 0);

	/**
	 * One listener per item, attached to whichever view setMainView installs.
	 */
	private ClickListener clickListener = null;

	protected LinearLayout linearLayout;
	protected TextView lblLabel;
	protected int iLayout;
	protected int iGravity;
	/**
	 * Holds each command at most once; addCommand checks contains, which uses equals.
	 */
	protected Vector vCommands;
	protected ItemCommandListener itemCommandListener;
	protected Command commandDefault;
	/**
	 * The screen holding the item. It is checked by setLabel and notifyStateChanged, and set by
	 * the container itself, as List does.
	 */
	protected Screen container;
	/**
	 * Cleared by dfnc_prepareDEX_CRC and dfnc_setDEX_CRC. dfnc_getProperty and dfnc_setProperty
	 * dereference it for non-null input.
	 */
	protected Command CMD = null;

	protected Item()
	{
		linearLayout = new LinearLayout(AppCtrl.context);
		lblLabel = new TextView(AppCtrl.context);

		iLayout = LAYOUT_DEFAULT;
		iGravity = 0;
		vCommands = new Vector();
		itemCommandListener = null;
		commandDefault = null;
		container = null;

		// Created before any setMainView call, which attaches it to the main view.
		clickListener = new ClickListener(this);
		linearLayout.setTag(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lblLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// With LAYOUT_DEFAULT, no gravity bits are set.
		setLayout(iLayout);
	}

	public void addCommand(Command c) {
		if (c == null) {
			throw new NullPointerException();
		}
		if (vCommands.contains(c)) {
			return;
		}
		vCommands.addElement(c);
	}

	public InputStream dfnc_cut7(InputStream dfnc_stream) throws IOException
	{
		return dfnc_stream;
	}

	protected Hashtable dfnc_getHashtable(String dfnc_key)
	{
		// A null key gives a fresh empty Properties. Any other key gives the shared table last
		// stored by dfnc_setHashtable, which may be null.
		return (dfnc_key == null) ? new Properties() : (Hashtable)b;
	}

	protected Object dfnc_getProperty(String name)
	{
		return (name == null) ? CMD : CMD.a(name);
	}

	protected byte[] dfnc_getResourceXorer(String dfnc_resource)
	{
		return (!dfnc_resource.equals(lblLabel.getText())) ? (new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0 }) : (new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0 });
	}

	protected boolean dfnc_isResourceXored(int field, String param, String[] parms)
	{
		boolean xored = false;
		if (parms == null)
		{
			return xored;
		}

		// Scans from index field. An exception on one entry, such as an invalid regex or a null
		// param, just skips it. Example: "a.png" against ".*\\.png" matches under XRES_REGEX
		// (String.matches needs a full match) but not under equals.
		for (int i = field; i < parms.length; i++)
		{
			try
			{
				if (parms[i] != null)
				{
					if (MidletAppConfig.XRES_REGEX)
					{
						if (param.matches(parms[i]))
						{
							return true;
						}
					} else
					{
						if (param.equals(parms[i]))
						{
							return true;
						}
					}
				}
			} catch (Exception e)
			{
			}
		}
		return xored;
	}

	public String dfnc_prepareDEX_CRC(Object object)
	{
		if (object != null)
		{
			CMD = null;
		}
		return getLabel();
	}

	public String dfnc_setDEX_CRC()
	{
		CMD = null;
		return getLabel();
	}

	protected Object dfnc_setHashtable(String key, Object table)
	{
		// A null key returns a new Properties and stores nothing. Otherwise the table is stored
		// statically and returned unchanged.
		if (key == null)
			table = new Properties();
		else
			Item.b = table;
		return table;
	}

	protected Object dfnc_setProperty(Object obj)
	{
		return (obj == null) ? CMD : CMD.b(obj);
	}

	protected int dfnc_xor(byte first, byte second)
	{
		// Subtraction binds tighter than ^. Example: 10 and 3 give 7 ^ 0xfa = 253.
		return (first - second ^ 0xfa);
	}

	public String getLabel() {
		// A label counts only while its TextView is child 0. After setLabel(null) removes it, this
		// returns null.
		if (this.linearLayout.getChildAt(0) == this.lblLabel) {
			return lblLabel.getText().toString();
		}
		return null;
	}

	public int getLayout()
	{
		return iLayout;
	}

	protected View getMainView()
	{
		int index = (this.linearLayout.getChildAt(0) == this.lblLabel ? 1 : 0);
		return this.linearLayout.getChildAt(index);
	}

	public int getMinimumHeight()
	{
		return getPreferredHeight();
	}

	public int getMinimumWidth()
	{
		return getPreferredWidth();
	}

	public int getPreferredHeight()
	{
		// Reports the layout's current measured size, so before the first layout pass it is 0.
		return this.linearLayout.getHeight();
	}

	public int getPreferredWidth()
	{
		return this.linearLayout.getWidth();
	}

	protected View getView()
	{
		return linearLayout;
	}

	public void notifyStateChanged() {
		if (container != null && container.itemStateListener != null) {
			container.itemStateListener.itemStateChanged(this);
		}
	}

	public void removeCommand(Command c) {
		// commandDefault is left as it is, so removing the default command does not stop clicks
		// from firing it.
		vCommands.removeElement(c);
	}

	public void setDefaultCommand(Command c) {
		// Null clears the default but leaves the old command in vCommands.
		if (c != null) {
			addCommand(c);
		}
		commandDefault = c;
	}
	
	public void setItemCommandListener(ItemCommandListener l) {
		this.itemCommandListener = l;
	}
	
	public void setLabel(String label)
	{
		if (container != null && container instanceof Alert)
		{
			throw new IllegalStateException();
		}
		this.lblLabel.setText(label);
		// The label view is removed or reinserted at index 0 so that the main view index used by
		// getMainView and setMainView stays right.
		if (label == null && this.linearLayout.getChildAt(0) == this.lblLabel)
		{
			this.linearLayout.removeViewAt(0);
		} else if (label != null && this.linearLayout.getChildAt(0) != this.lblLabel)
		{
			this.linearLayout.addView(this.lblLabel, 0);
		}
	}

	public void setLayout(int layout)
	{
		this.iLayout = layout;
		this.iGravity = 0;
		// The low two bits are the horizontal field (1 left, 2 right, 3 center), and 48 masks the
		// vertical field (16 top, 32 bottom, 48 center). Example: 0x23 gives center horizontal and
		// bottom; 0 adds no gravity.
		if ((iLayout & LAYOUT_CENTER) == LAYOUT_LEFT)
		{
			this.iGravity |= Gravity.LEFT;
		} else if ((iLayout & LAYOUT_CENTER) == LAYOUT_RIGHT)
		{
			this.iGravity |= Gravity.RIGHT;
		} else if ((iLayout & LAYOUT_CENTER) == LAYOUT_CENTER)
		{
			this.iGravity |= Gravity.CENTER_HORIZONTAL;
		}
		if ((iLayout & LAYOUT_VCENTER) == LAYOUT_TOP)
		{
			this.iGravity |= Gravity.TOP;
		} else if ((iLayout & LAYOUT_VCENTER) == LAYOUT_BOTTOM)
		{
			this.iGravity |= Gravity.BOTTOM;
		} else if ((iLayout & LAYOUT_VCENTER) == LAYOUT_VCENTER)
		{
			this.iGravity |= Gravity.CENTER_VERTICAL;
		}
		int count = this.linearLayout.getChildCount();
		// Only TextView children present now get the gravity. A view added later keeps its own
		// until setLayout runs again.
		for (int i = 0; i < count; i++)
		{
			View v = this.linearLayout.getChildAt(i);
			if (v != null && v instanceof TextView)
			{
				((TextView)v).setGravity(this.iGravity);
			}
		}
	}

	protected void setMainView(View mainView)
	{
		int index = (this.linearLayout.getChildAt(0) == this.lblLabel ? 1 : 0);
		// When a main view already sits at index, it is replaced. If it is the same view, the call
		// returns without reattaching the listener.
		if (this.linearLayout.getChildCount() == index + 1)
		{
			if (this.linearLayout.getChildAt(index) == mainView)
			{
				return;
			}
			this.linearLayout.removeViewAt(index);
		}
		mainView.setOnClickListener(clickListener);
		this.linearLayout.addView(mainView, index);
	}

	public void setPreferredSize(int width, int height)
	{
		// Values from -1 upward pass straight to the layout's minimum size.
		if (width < -1 || height < -1)
		{
			throw new IllegalArgumentException();
		}
		this.linearLayout.setMinimumWidth(width);
		this.linearLayout.setMinimumHeight(height);
	}

	// Forwards clicks on the item's view to its default command
	private final class ClickListener implements View.OnClickListener
	{
		private Item item = null;
		
		protected ClickListener(Item item)
		{
			this.item = item;
		}
		
		@Override
		public void onClick(View v)
		{
			// Nothing happens unless both a default command and a listener are set.
			if (this.item.commandDefault != null && this.item.itemCommandListener != null)
			{
				this.item.itemCommandListener.commandAction(this.item.commandDefault, this.item);
			}
		}
		
	}
}
