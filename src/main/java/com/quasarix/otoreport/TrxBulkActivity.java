package com.quasarix.otoreport;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

public class TrxBulkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    public static void onBulkClick(TrxBulkActivity activity, EditText first, EditText second, EditText third,
                                   TextView firstLabel, TextView secondLabel, TextView thirdLabel, View view) {
        firstLabel.setText(first.getText());
        secondLabel.setText(second.getText());
        thirdLabel.setText(third.getText());
    }
}
