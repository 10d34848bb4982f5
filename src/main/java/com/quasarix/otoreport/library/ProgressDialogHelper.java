package com.quasarix.otoreport.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quasarix.otoreport.R;

/**
 * Dialog progress yang bisa dibatalkan, dipakai Api selama request berjalan.<br>
 * resId boleh layout (dipakai sebagai isi dialog) atau string (pesan); selain itu pesan bawaan.
 */
public class ProgressDialogHelper {

    private final Dialog dialog;
    private Runnable onCancel;

    public ProgressDialogHelper(Context context, int resId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        String type = context.getResources().getResourceTypeName(resId);
        dialog.setContentView("layout".equals(type) ? resId : R.layout.progress_dialog);
        TextView message = dialog.findViewById(R.id.progress_message);
        if (message != null) {
            message.setText("string".equals(type) ? resId : R.string.please_wait);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            if (onCancel != null) onCancel.run();
        });
    }

    public void setOnCancelListener(Runnable onCancel) {
        this.onCancel = onCancel;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
