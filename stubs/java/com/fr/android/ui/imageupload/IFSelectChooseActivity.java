// Stand-in for the FineReport mobile SDK's IFSelectChooseActivity (the SDK is not served by any registry): picks a picture for a fill-in upload cell and returns it for the cell (row, col, reportIndex).
package com.fr.android.ui.imageupload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fr.android.stable.IFLogger;

public class IFSelectChooseActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        try {
            startActivityForResult(pick, PICK);
        } catch (Exception e) {
            IFLogger.error("No picture app: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String picture = data.getData().toString();
        Intent result = new Intent();
        result.putExtra("row", getIntent().getIntExtra("row", 0));
        result.putExtra("col", getIntent().getIntExtra("col", 0));
        result.putExtra("reportIndex", getIntent().getIntExtra("reportIndex", 1));
        result.putExtra("value", picture);
        result.putExtra("realValue", picture);
        result.putExtra("type", "file");
        setResult(RESULT_OK, result);
        finish();
    }
}
