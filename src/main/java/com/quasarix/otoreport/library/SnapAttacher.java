package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Membuat carousel banner berhenti tepat di tengah satu item. */
public class SnapAttacher {

    public void attach(RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }
}
