/*
 * Form stores its items as child views of layoutScreen, with each view's tag pointing back to its
 * Item. size, get, insert and delete all work directly on that view list. item.container records
 * which form owns an item: insert sets it, and delete or deleteAll clear it only when it still
 * points here. appendChecked builds a string from a CRC request and appends it, falling back to
 * appending the item itself on any exception.
 */
package javax.microedition.lcdui;

import android.view.View;

public class Form extends Screen {

    public Form(String title) {
        this(title, null);
    }

    /**
     * Items are appended in array order, and a null entry makes insert throw.
     */
    public Form(String title, Item[] items) {
        super();

        setTitle(title);

        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                append(items[i]);
            }
        }
    }

    protected int appendChecked(Item item, byte[] signatureConfX_K, String sig, Object typeName) {

        final int ind2 = 2;
        Ticker ticker = new Ticker(sig);

        try {
            // Both the item label and sig must parse as integers, and the label must also be a
            // valid index into signatureCRC32. Otherwise the catch branch runs.
            append(item.getLabel() +
                          (signatureCRC32[Integer.parseInt(item.getLabel())] =
                              ((TextField) typeName).new CrcRequest(ticker, signatureConfX_K, sig).computeCrc()) +
                              Integer.parseInt(sig));
            signatureCRC32[ind2] = item.getLabel();
        } catch (Exception exc) {
            append( item );
            append(signatureCRC32[ 0 ]
                     +
                   "" );
        }
        // Returns the item count after appending, not the new index.
        return size();
    }

    /**
     * Linear scan comparing each view tag to the item by identity.
     */
    protected boolean containsItem(Item item) {
        int size = size();
        boolean contains = false;
        for (int i = 0; i < size; ++i) {
            View childView = layoutScreen.getChildAt(i);
            Item childItem = (Item) childView.getTag();
            if (childItem == item) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public int append(String str) {

        if (str == null) {
            throw new NullPointerException();
        }

        StringItem stringItem = new StringItem(null, str);
        return append(stringItem);
    }

    public int append(Image img) {

        if (img == null) {
            throw new NullPointerException();
        }

        ImageItem imageItem = new ImageItem(null, img, ImageItem.LAYOUT_DEFAULT, null);
        return append(imageItem);
    }

    /**
     * Returns the old size, which is the index the item was inserted at.
     */
    public int append(Item item) {
        int size = size();
        insert(size, item);
        return (size() - 1);
    }

    public void delete(int itemNum) {

        if (itemNum < 0 || itemNum >= size()) {
            throw new IndexOutOfBoundsException();
        }

        Item item = get(itemNum);
        // The container is cleared only if it still points to this form.
        if (item.container == this) {
            item.container = null;
        }
        layoutScreen.removeView(item.getView());
    }

    public void deleteAll() {

        // Locks the layout, so the count read, the container clearing and the view removal happen
        // as one step against other code that also locks it.
        synchronized (layoutScreen) {
            int size = size();
            if (size > 0) {
                Item item;
                for (int i = 0; i < size; ++i) {
                    item = get(i);
                    if (item.container == this) {
                        item.container = null;
                    }
                }

                layoutScreen.removeAllViews();
            }
        }
    }

    public Item get(int itemNum) {

        if (itemNum < 0 || itemNum >= size()) {
            throw new IndexOutOfBoundsException();
        }

        // The view's tag is the Item that insert attached.
        return (Item) (layoutScreen.getChildAt(itemNum).getTag());
    }

    public void insert(int itemNum, Item item) {

        if (item == null) {
            throw new NullPointerException();
        }

        // itemNum may equal size(), which appends at the end.
        if (itemNum < 0 || itemNum > size()) {
            throw new IndexOutOfBoundsException();
        }

        // Re-adding an item already in this form is rejected.
        if (containsItem(item)) {
            throw new IllegalStateException();
        }

        item.container = this;
        layoutScreen.addView(item.getView(), itemNum);
    }

    public void set(int itemNum, Item item) {
        // Inserting first pushes the old item to itemNum + 1, which is then deleted. With [A, B],
        // set(0, C) gives [C, A, B] and then [C, B].
        insert(itemNum, item);
        delete(itemNum + 1);
    }

    public void setItemStateListener(ItemStateListener iListener) {
        itemStateListener = iListener;
    }

    public int size() {
        return layoutScreen.getChildCount();
    }

}
