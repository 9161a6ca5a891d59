package javax.microedition.lcdui;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.herocraft.sdk.android.AppCtrl;

import java.util.Vector;

/**
 * The elements are rows of a vertical LinearLayout, the item's main view: check boxes for MULTIPLE,
 * radio buttons for EXCLUSIVE and POPUP, plain text for IMPLICIT. EXCLUSIVE, POPUP and IMPLICIT
 * keep exactly one element selected while there is any. A tap on a row changes the selection and
 * notifies the item state listener.
 */
public class ChoiceGroup extends Item implements Choice {

    private static final class Element {
        String string;
        Image image;
        Font font;
        boolean selected;
    }

    protected final int type;
    protected int fitPolicy = TEXT_WRAP_DEFAULT;
    protected final Vector elements = new Vector();
    protected final LinearLayout rows;

    public ChoiceGroup(String label, int choiceType) {
        this(label, choiceType, null, null);
    }

    /** Null stringElements (as List passes them) make an empty group. */
    public ChoiceGroup(String label, int choiceType, String[] stringElements, Image[] imageElements) {
        if (choiceType < EXCLUSIVE || choiceType > POPUP) {
            throw new IllegalArgumentException();
        }
        if (stringElements != null && imageElements != null && imageElements.length != stringElements.length) {
            throw new IllegalArgumentException();
        }
        type = choiceType;
        rows = new LinearLayout(AppCtrl.context);
        rows.setOrientation(LinearLayout.VERTICAL);
        setLabel(label);
        for (int i = 0; stringElements != null && i < stringElements.length; i++) {
            append(stringElements[i], imageElements == null ? null : imageElements[i]);
        }
        setMainView(rows);
    }

    private Element element(int elementNum) {
        if (elementNum < 0 || elementNum >= elements.size()) {
            throw new IndexOutOfBoundsException();
        }
        return (Element) elements.elementAt(elementNum);
    }

    private boolean exclusive() {
        return type != MULTIPLE;
    }

    /** Shows the elements again after any change. */
    private void refresh() {
        rows.removeAllViews();
        for (int i = 0; i < elements.size(); i++) {
            Element e = element(i);
            TextView row = type == MULTIPLE ? new CheckBox(AppCtrl.context)
                    : type == IMPLICIT ? new TextView(AppCtrl.context) : new RadioButton(AppCtrl.context);
            row.setText(e.string);
            if (e.image != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(AppCtrl.context.getResources(), e.image.bitmap), null, null, null);
            }
            if (e.font != null) {
                row.setTypeface(e.font.paint.getTypeface());
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, e.font.paint.getTextSize());
            }
            if (row instanceof CompoundButton) {
                ((CompoundButton) row).setChecked(e.selected);
            } else {
                row.setSelected(e.selected);
            }
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setSelectedIndex(index, type != MULTIPLE || !isSelected(index));
                    notifyStateChanged();
                }
            });
            rows.addView(row);
        }
    }

    public int append(String stringPart, Image imagePart) {
        insert(elements.size(), stringPart, imagePart);
        return elements.size() - 1;
    }

    public void delete(int elementNum) {
        boolean wasSelected = element(elementNum).selected;
        elements.removeElementAt(elementNum);
        if (wasSelected && exclusive() && elements.size() > 0) {
            element(Math.min(elementNum, elements.size() - 1)).selected = true;
        }
        refresh();
    }

    public void deleteAll() {
        elements.removeAllElements();
        refresh();
    }

    public int getFitPolicy() {
        return fitPolicy;
    }

    public Font getFont(int elementNum) {
        Font font = element(elementNum).font;
        return font != null ? font : Font.getDefaultFont();
    }

    public Image getImage(int elementNum) {
        return element(elementNum).image;
    }

    public int getSelectedFlags(boolean[] selectedArray) {
        if (selectedArray.length < elements.size()) {
            throw new IllegalArgumentException();
        }
        int count = 0;
        for (int i = 0; i < selectedArray.length; i++) {
            selectedArray[i] = i < elements.size() && element(i).selected;
            if (selectedArray[i]) {
                count++;
            }
        }
        return count;
    }

    /** -1 for MULTIPLE and for an empty group. */
    public int getSelectedIndex() {
        for (int i = 0; exclusive() && i < elements.size(); i++) {
            if (element(i).selected) {
                return i;
            }
        }
        return -1;
    }

    public String getString(int elementNum) {
        return element(elementNum).string;
    }

    public void insert(int elementNum, String stringPart, Image imagePart) {
        if (elementNum < 0 || elementNum > elements.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (stringPart == null) {
            throw new NullPointerException();
        }
        Element e = new Element();
        e.string = stringPart;
        e.image = imagePart;
        // The first element of an exclusive group is selected.
        e.selected = exclusive() && elements.isEmpty();
        elements.insertElementAt(e, elementNum);
        refresh();
    }

    public boolean isSelected(int elementNum) {
        return element(elementNum).selected;
    }

    public void set(int elementNum, String stringPart, Image imagePart) {
        Element e = element(elementNum);
        if (stringPart == null) {
            throw new NullPointerException();
        }
        e.string = stringPart;
        e.image = imagePart;
        refresh();
    }

    public void setFitPolicy(int fitPolicy) {
        if (fitPolicy < TEXT_WRAP_DEFAULT || fitPolicy > TEXT_WRAP_OFF) {
            throw new IllegalArgumentException();
        }
        this.fitPolicy = fitPolicy;
    }

    public void setFont(int elementNum, Font font) {
        element(elementNum).font = font;
        refresh();
    }

    /** An exclusive group selects the first true flag, or element 0 when there is none. */
    public void setSelectedFlags(boolean[] selectedArray) {
        if (selectedArray.length < elements.size()) {
            throw new IllegalArgumentException();
        }
        int first = -1;
        for (int i = 0; i < elements.size(); i++) {
            element(i).selected = selectedArray[i] && (!exclusive() || first < 0);
            if (selectedArray[i] && first < 0) {
                first = i;
            }
        }
        if (exclusive() && first < 0 && elements.size() > 0) {
            element(0).selected = true;
        }
        refresh();
    }

    /** In an exclusive group, deselecting is ignored and selecting deselects the others. */
    public void setSelectedIndex(int elementNum, boolean selected) {
        Element e = element(elementNum);
        if (!exclusive()) {
            e.selected = selected;
        } else if (selected) {
            for (int i = 0; i < elements.size(); i++) {
                element(i).selected = i == elementNum;
            }
        }
        refresh();
    }

    public int size() {
        return elements.size();
    }
}
