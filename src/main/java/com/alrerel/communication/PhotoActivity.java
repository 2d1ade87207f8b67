/*
 * Declares an AppCompat activity that adds no fields, views or behavior.
 */
package com.alrerel.communication;

import android.support.v7.app.AppCompatActivity;

public class PhotoActivity extends AppCompatActivity {
}
