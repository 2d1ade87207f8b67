// Stand-in for the FineReport mobile SDK's IFShareActivity (the SDK is not served by any registry): shows the screenshot of the report just taken (share.png) and passes it to a share app.
package com.fr.android.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.io.File;

public class IFShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final File picture = new File(getDir("share", Context.MODE_PRIVATE), "share.png");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        IFTopActionViewBar bar = new IFTopActionViewBar(this, "");
        bar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int shareId = IFResourceUtil.getStringId(this, "fr_share");
        bar.registerRightTextButton(shareId == 0 ? "" : getString(shareId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
                try {
                    startActivity(Intent.createChooser(send, null));
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(this);
        if (picture.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
