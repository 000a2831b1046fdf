// Stand-in for taiang.libdialog's PopupBean: one choice of a ListPopupWindow.
package taiang.libdialog.popupwindow;

/**
 * index is the row (and, in a multiple choice, the bit 1 << index of the mask); itemId and strId
 * are the caller's codes for the choice; checked is its starting state in a multiple choice.
 */
public class PopupBean {
    final int index;
    private final int itemId;
    private final String strId;
    private final String uName;
    final boolean checked;

    public PopupBean(int index, int itemId, String uName) {
        this(index, itemId, null, uName, false);
    }

    public PopupBean(int index, int itemId, String strId, String uName) {
        this(index, itemId, strId, uName, false);
    }

    public PopupBean(int index, int itemId, String uName, boolean checked) {
        this(index, itemId, null, uName, checked);
    }

    private PopupBean(int index, int itemId, String strId, String uName, boolean checked) {
        this.index = index;
        this.itemId = itemId;
        this.strId = strId;
        this.uName = uName;
        this.checked = checked;
    }

    public int getItemId() {
        return itemId;
    }

    public String getStrId() {
        return strId;
    }

    public String getuName() {
        return uName;
    }

    @Override
    public String toString() {
        return uName;
    }
}
