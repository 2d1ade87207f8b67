/*
 * Activity whose onCreate starts a login to a report server through IFIntegrationUtils, skipping
 * the welcome screen. It also holds two Rhino script strings and an initUI method that builds a
 * full-screen light-gray LinearLayout and sets it as the content view.
 */
package com.fr.android.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.activity.IFIntegrationUtils;

public class StartActivity extends Activity {

    private static final String TEMP_INFO = "temp_info";

    /**
     * Script that loads this class by name through javaLoader and reflects a static method
     * jsCallJava taking one String. It wraps that method in a JS function of the same name, and
     * Test calls the wrapper with no argument.
     */
    private static final String JS_CALL_JAVA_FUNCTION = "var ScriptAPI = java.lang.Class.forName(\"" +
            StartActivity.class.getName() +
            "\", true, javaLoader);" +
            "var methodRead = ScriptAPI.getMethod(" +
            "\"jsCallJava\", " +
            "[java.lang.String]);" +
            "function jsCallJava(url) {return methodRead.invoke(null, url);}" +
    "function Test(){ return jsCallJava(); }";

    /**
     * Script whose Test function returns a fixed string.
     */
    private static final String JAVA_CALL_JS_FUNCTION = "function Test(){ return 'XXXXXXXXXXXXXXXxx'; }";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity, a server address and three fixed strings; what happens next is
        // decided inside IFIntegrationUtils.
        IFIntegrationUtils.loginWithoutWelcome(this, "http://192.168.100.134:8075/WebReport/ReportServer", "w", "w","sss");

    }

    private void initUI()
    {
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.LTGRAY);
        LinearLayout hbarLayout = new LinearLayout(this);
        hbarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView leftText = new TextView(this);
        leftText.setLayoutParams(new LinearLayout.LayoutParams(200 , 800));
        leftText.setGravity(Gravity.CENTER);
        leftText.setText("test");
        leftText.setTextColor(Color.GREEN);
        leftText.setTextSize(20);

        // Only rootLayout becomes the content view.
        setContentView(rootLayout);
    }


}
