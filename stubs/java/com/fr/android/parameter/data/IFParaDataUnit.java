// Stand-in for the FineReport mobile SDK's IFParaDataUnit (the SDK is not served by any registry): one option of a parameter editor (shown text, submitted value, chosen, typed in by the user).
package com.fr.android.parameter.data;

public class IFParaDataUnit {

    private String text;
    private String value;
    private boolean selected;
    private boolean customed;

    public IFParaDataUnit(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustomed() {
        return customed;
    }

    public void setCustomed(boolean customed) {
        this.customed = customed;
    }

    @Override
    public String toString() {
        return text;
    }
}
