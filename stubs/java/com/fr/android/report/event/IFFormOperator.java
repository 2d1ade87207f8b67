// Stand-in for the FineReport mobile SDK's IFFormOperator (the SDK is not served by any registry): the actions of a form's toolbar.
package com.fr.android.report.event;

public interface IFFormOperator {

    void doFilter();

    void doCollection();
}
