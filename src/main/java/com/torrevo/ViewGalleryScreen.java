package com.torrevo;

import android.support.v7.app.AppCompatActivity;

public class ViewGalleryScreen extends AppCompatActivity {
}
