/*
 * Callback that reports a clicked View together with its integer position.
 */
package com.torrevo.listeners;

import android.view.View;

public interface RecyclerClickListener {

    void onClickEvent(View v, int position);

}
