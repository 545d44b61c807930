// Stand-in for the Sherlock crash log library's base activity (com.brivania.sherlock.crashes.activity).
package com.brivania.sherlock.crashes.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
