package com.torrevo;

import android.support.v7.app.AppCompatActivity;

public class ViewOrderList extends AppCompatActivity {
}
