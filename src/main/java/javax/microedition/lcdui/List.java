/*
 * A List screen that forwards every Choice operation to one unlabeled inner ChoiceGroup, whose
 * view it adds to its layout. The list becomes the group's container and installs its own state
 * listener, so a selection change in an IMPLICIT list fires the select command at the command
 * listener.
 */
package javax.microedition.lcdui;

public class List extends Screen implements Choice {

	/**
	 * One static instance shared by every List; removeCommand compares against it by identity.
	 */
	public static final Command SELECT_COMMAND	= new Command("OK", Command.OK, 0);
	private ChoiceGroup choiceGroup = null;
	private Command selectCommand = null;

	public List(String title, int listType)
	{
		this(title, listType, null, null);
	}
	
	public List(String title, int listType, String[] namesItems, Image[] imagesItems) {
		super.setTitle(title);
		choiceGroup = new ChoiceGroup(null, listType, namesItems, imagesItems);
		layoutScreen.addView(choiceGroup.getView());
		// A tap on an element of an IMPLICIT list sends the select command to the command listener.
		choiceGroup.container = this;
		itemStateListener = new ItemStateListener() {
			public void itemStateChanged(Item item) {
				// Fires only for IMPLICIT lists, and only while a select command and a command
				// listener are both set at the time of the change.
				if (choiceGroup.type == IMPLICIT && selectCommand != null && commandListener != null)
					commandListener.commandAction(selectCommand, List.this);
			}
		};
		// The default select command is only stored, not added to the screen's commands.
		setSelectCommand(SELECT_COMMAND);
	}

	@Override
	public int append(String stringPart, Image imagePart) {
		return choiceGroup.append(stringPart, imagePart);
	}
	
	@Override
	public void delete(int elementNum) {
		choiceGroup.delete(elementNum);
	}
	
	@Override
	public void deleteAll() {
		choiceGroup.deleteAll();
	}
	
	@Override
	public int getFitPolicy() {
		return choiceGroup.getFitPolicy();
	}
	
	@Override
	public Font getFont(int elementNum) {
		return choiceGroup.getFont(elementNum);
	}
	
	@Override
	public Image getImage(int elementNum) {
		return choiceGroup.getImage(elementNum);
	}
	
	@Override
	public int getSelectedFlags(boolean[] selectedArray) {
		return choiceGroup.getSelectedFlags(selectedArray);
	}
	
	@Override
	public int getSelectedIndex() {
		return choiceGroup.getSelectedIndex();
	}
	
	
	@Override
	public String getString(int elementNum) {
		return choiceGroup.getString(elementNum);
	}
	
	@Override
	public void insert(int elementNum, String stringPart, Image imagePart) {
		choiceGroup.insert(elementNum, stringPart, imagePart);
	}

	@Override
	public boolean isSelected(int elementNum) {
		return choiceGroup.isSelected(elementNum);
	}
	
	@Override
	public void removeCommand(Command cmd) {
		super.removeCommand(cmd);
		// Matched by identity. Removing SELECT_COMMAND clears the select command, so IMPLICIT
		// selections then fire nothing. Removing some other command that was set as select command
		// leaves it in place.
		if (cmd == SELECT_COMMAND) {
			this.setSelectCommand(null);
		}
	}
	
	@Override
	public void set(int item, String value, Image image)
	{
		choiceGroup.set(item, value, image);
	}

	@Override
	public void setFitPolicy(int fitPolicy) {
		choiceGroup.setFitPolicy(fitPolicy);
	}
	
	@Override
	public void setFont(int elementNum, Font font) {
		choiceGroup.setFont(elementNum, font);
	}

	public void setSelectCommand(Command selectCommand) {
		// Only stores the command, not adding it to the screen. Null turns the IMPLICIT
		// notification off.
		this.selectCommand = selectCommand;
	}

	@Override
	public void setSelectedFlags(boolean[] selectedArray) {
		choiceGroup.setSelectedFlags(selectedArray);
	}
	
	@Override
	public void setSelectedIndex(int elementNum, boolean selected) {
		choiceGroup.setSelectedIndex(elementNum, selected);
	}
	
	
	@Override
	public int size()
	{
		return choiceGroup.size();
	}
}
