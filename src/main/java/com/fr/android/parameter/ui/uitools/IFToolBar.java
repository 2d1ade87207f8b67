/*
 * Declares toolbar operations for setting a collect icon and hiding controls.
 */
package com.fr.android.parameter.ui.uitools;

public interface IFToolBar {
    public void setCollectIcon(int drawable);

    public void hideSubmit();

    public void hideFilter(boolean iswork);

    public void hideCollect();
}
