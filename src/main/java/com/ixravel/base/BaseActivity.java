package com.ixravel.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activities extend this. It holds the members that their callers use.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
