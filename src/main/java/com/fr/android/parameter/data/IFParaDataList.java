/*
 * Keeps an ordered list of IFParaDataUnit entries and their selection state, in either
 * single-select or multi-select mode. getText and getValue read the selection back: in
 * multi-select mode they join every selected unit with the delimiter, and in single-select mode
 * they return the first selected unit. setSelectedUnit, cleanSelected, deSelectUnit and
 * selectAllUnits change the selection according to the mode. In multi-select mode, call
 * setDelimiter with a non-null string before getText or getValue, because the trailing delimiter
 * is removed using its length.
 */
package com.fr.android.parameter.data;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;

public class IFParaDataList {
    private ArrayList<IFParaDataUnit> list = new ArrayList<IFParaDataUnit>();
    private boolean customUnit;
    /**
     * Chooses whether getText and getValue join all selected units (true) or return only the first
     * one (false), and whether setSelectedUnit clears the other selections first.
     */
    private boolean multiSelect;
    private String delimiter;

    public void setParams(boolean customUnit, boolean multiSelect) {
        this.customUnit = customUnit;
        this.multiSelect = multiSelect;
    }

    public void setDelimiter(String str){
        this.delimiter = str;
    }

    public void addUnit(IFParaDataUnit unit) {
        list.add(unit);
    }

    public void addUnit(int index, IFParaDataUnit unit) {
        list.add(index, unit);
    }

    public void removeUnit(IFParaDataUnit unit) {
        list.remove(unit);
    }

    public void removeUnit(int index) {
        if (list.size() > index) {
            list.remove(index);
        }
    }

    public void clearList() {
        list.clear();
    }

    public int getSize() {
        return list.size();
    }

    /**
     * In multi-select mode each selected unit's text is appended together with the delimiter, and
     * the last delimiter is then cut off. For example, A and B selected with "," build "A,B," and
     * return "A,B". In single-select mode the first selected text is returned at once.
     */
    public String getText() {
        String ret = "";
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (multiSelect) {
                if (unit.isSelected()) {
                    ret += unit.getText() + delimiter;
                }
            } else {
                if (unit.isSelected()) {
                    return unit.getText();
                }
            }
        }
        int length = ret.length();
        // When nothing is selected this returns early, so the substring below never gets a
        // negative end index.
        if(length <= 0) { return ""; }
        return ret.substring(0, length - delimiter.length());
    }

    public String getValue() {
        return getValue(false);
    }

    /**
     * Joins values the same way getText joins text. With escape set, each value is wrapped in
     * double quotes, giving "1","2". The quotes are added only in multi-select mode; the
     * single-select branch returns the bare value.
     */
    public String getValue(boolean escape) {
        String quote = "";
        if (escape) {
            quote = "\"";
        }
        String ret = "";
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (multiSelect) {
                if (unit.isSelected()) {
                    ret += quote + unit.getValue() + quote + delimiter;
                }
            } else {
                if (unit.isSelected()) {
                    return unit.getValue();
                }
            }
        }
        int length = ret.length();
        if (length <= 0) {
            return "";
        }
        return ret.substring(0, length - delimiter.length());
    }

    /**
     * An index past the end gives null instead of an exception; a negative index goes straight to
     * the list.
     */
    public IFParaDataUnit get(int index) {
        if (index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    public boolean containsText(String text) {
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit tmp = list.get(i);
            if (IFComparatorUtils.equals(tmp.getText(), text)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsValue(String value) {
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit tmp = list.get(i);
            if (IFComparatorUtils.equals(tmp.getValue(), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only a unit whose value and text both equal str, unlike containsText and
     * containsValue, which each check one field.
     */
    public boolean contains(String str) {
        for (IFParaDataUnit unit : list) {
            if (IFComparatorUtils.equals(unit.getValue(), str) && IFComparatorUtils.equals(unit.getText(), str)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUnit(String text, String value) {
        for (IFParaDataUnit unit : list) {
            if (IFComparatorUtils.equals(unit.getText(), text) && IFComparatorUtils.equals(unit.getValue(), value)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(IFParaDataUnit unit) {
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit tmp = list.get(i);
            if (IFComparatorUtils.equals(tmp, unit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first pass moves selected units to the front, and the second pass puts custom units in
     * front of those, so custom units end up first. Removing at i and inserting at 0 shifts the
     * already visited unit i-1 into slot i, so each unit is visited once. Moved units end up in
     * reverse order: [a,B,C] with B and C selected becomes [C,B,a].
     */
    public void sort() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                IFParaDataUnit unit = list.get(i);
                list.remove(i);
                list.add(0, unit);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCustomed()) {
                IFParaDataUnit unit = list.get(i);
                list.remove(i);
                list.add(0, unit);
            }
        }
    }

    /**
     * Compares by text only and deselects just the first match.
     */
    public boolean deSelectUnit(String str) {
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (IFComparatorUtils.equals(unit.getText(), str)) {
                unit.setSelected(false);
                return true;
            }
        }
        return false;
    }

    /**
     * A blank string clears the selection and counts as success. Matching tries text before value
     * and takes the first unselected match. In multi-select mode, repeated calls with a duplicated
     * text therefore select the next duplicate each time. In single-select mode everything has
     * already been deselected before the function returns false.
     */
    public boolean setSelectedUnit(String str) {
        if(IFStringUtils.isBlank(str)){
            cleanSelected();
            return true;
        }
        if (!multiSelect) {
            for (IFParaDataUnit unit : list) {
                unit.setSelected(false);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (!unit.isSelected() &&
                    IFComparatorUtils.equals(unit.getText(), str)) {
                unit.setSelected(true);
                return true;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            IFParaDataUnit unit = list.get(i);
            if (!unit.isSelected() &&
                    IFComparatorUtils.equals(unit.getValue(), str)) {
                unit.setSelected(true);
                return true;
            }
        }
        return false;
    }

    public void selectAllUnits() {
        for (IFParaDataUnit unit : list) {
            unit.setSelected(true);
        }
    }

    /**
     * In multi-select mode every unit is cleared. In single-select mode units are cleared up to
     * and including the first selected one, and the loop then stops, since at most one unit is
     * expected to be selected.
     */
    public void cleanSelected() {
        for (IFParaDataUnit unit : list) {
            if (!multiSelect && unit.isSelected()) {
                unit.setSelected(false);
                break;
            } else {
                unit.setSelected(false);
            }
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean allSelected() {
        for (IFParaDataUnit unit : list) {
            if (!unit.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public int getCustomNum() {
        int num = 0;
        for (IFParaDataUnit unit : list) {
            if (unit.isCustomed()) {
                num ++;
            }
        }
        return num;
    }

    /**
     * Removes only the first custom unit and reports whether one was found.
     */
    public boolean removeCustom() {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCustomed()) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            list.remove(index);
            return true;
        }
        return false;
    }


}
