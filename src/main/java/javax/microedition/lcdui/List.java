package javax.microedition.lcdui;

/**
 * Every Choice operation is delegated to a single unlabelled ChoiceGroup, whose view forms the
 * screen's content.
 */
public class List extends Screen implements Choice {

	public static final Command SELECT_COMMAND	= new Command("OK", Command.OK, 0);
	private ChoiceGroup a = null;
	private Command b = null;

	public List(String title, int listType)
	{
		this(title, listType, null, null);
	}
	
	public List(String title, int listType, String[] namesItems, Image[] imagesItems) {
		super.setTitle(title);
		a = new ChoiceGroup(null, listType, namesItems, imagesItems);
		layoutScreen.addView(a.getView());
		// A tap on an element of an IMPLICIT list sends the select command to the command listener.
		a.container = this;
		itemStateListener = new ItemStateListener() {
			public void itemStateChanged(Item item) {
				if (a.type == IMPLICIT && b != null && commandListener != null)
					commandListener.commandAction(b, List.this);
			}
		};
		// SELECT_COMMAND is stored as the select command only. It is not added through addCommand
		// here.
		setSelectCommand(SELECT_COMMAND);
	}

	@Override
	public int append(String stringPart, Image imagePart) {
		return a.append(stringPart, imagePart);
	}
	
	@Override
	public void delete(int elementNum) {
		a.delete(elementNum);
	}
	
	@Override
	public void deleteAll() {
		a.deleteAll();
	}
	
	@Override
	public int getFitPolicy() {
		return a.getFitPolicy();
	}
	
	@Override
	public Font getFont(int elementNum) {
		return a.getFont(elementNum);
	}
	
	@Override
	public Image getImage(int elementNum) {
		return a.getImage(elementNum);
	}
	
	@Override
	public int getSelectedFlags(boolean[] selectedArray) {
		return a.getSelectedFlags(selectedArray);
	}
	
	@Override
	public int getSelectedIndex() {
		return a.getSelectedIndex();
	}
	
	
	@Override
	public String getString(int elementNum) {
		return a.getString(elementNum);
	}
	
	@Override
	public void insert(int elementNum, String stringPart, Image imagePart) {
		a.insert(elementNum, stringPart, imagePart);
	}

	@Override
	public boolean isSelected(int elementNum) {
		return a.isSelected(elementNum);
	}
	
	@Override
	public void removeCommand(Command cmd) {
		super.removeCommand(cmd);
		// The check is by identity, so only removing SELECT_COMMAND itself clears the select
		// command. Removing any other command leaves it in place.
		if (cmd == SELECT_COMMAND) {
			this.setSelectCommand(null);
		}
	}
	
	@Override
	public void set(int item, String value, Image image)
	{
		a.set(item, value, image);
	}

	@Override
	public void setFitPolicy(int fitPolicy) {
		a.setFitPolicy(fitPolicy);
	}
	
	@Override
	public void setFont(int elementNum, Font font) {
		a.setFont(elementNum, font);
	}

	public void setSelectCommand(Command selectCommand) {
		this.b = selectCommand;
	}

	@Override
	public void setSelectedFlags(boolean[] selectedArray) {
		a.setSelectedFlags(selectedArray);
	}
	
	@Override
	public void setSelectedIndex(int elementNum, boolean selected) {
		a.setSelectedIndex(elementNum, selected);
	}
	
	
	@Override
	public int size()
	{
		return a.size();
	}
}
