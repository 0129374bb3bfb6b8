/*
 * Shows a dialog with a title, confirm and cancel buttons and an optional text field, sized to 80%
 * of the screen width. The constructor only stores texts and the listener. onCreate then inflates
 * the layout and applies them, and null button texts keep the layout's own labels. Confirm leaves
 * dismissing to the listener, while cancel dismisses before calling doCancel; with no listener,
 * both buttons just dismiss.
 */
package im.autobot.drive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import im.autobot.drive.R;

public class ConfirmDialog extends Dialog {


    private String title;
    private String confirmButtonText;
    private String cacelButtonText;
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private ConfirmDialog confirmDialog;

    public interface ClickListenerInterface {
        public void doConfirm(ConfirmDialog confirmDialog);
        public void doCancel(ConfirmDialog confirmDialog);

    }

    private EditText inputET;

    private boolean inputIsShow;


    /**
     * Keeps a reference to itself so the inner click listener can pass the dialog to callbacks and
     * dismiss it.
     */
    public ConfirmDialog(Context context, String title, String confirmButtonText, String cacelButtonText, boolean inputIsShow, ClickListenerInterface clickListenerInterface) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        if(confirmButtonText!=null)
            this.confirmButtonText = confirmButtonText;
        if(cacelButtonText!=null)
            this.cacelButtonText = cacelButtonText;

        this.inputIsShow = inputIsShow;
        this.clickListenerInterface = clickListenerInterface;
        this.confirmDialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        setContentView(view);

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView sureBtn = (TextView) view.findViewById(R.id.confirm);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
        inputET = (EditText) view.findViewById(R.id.et_input);
        View lineView=(View)view.findViewById(R.id.line);

        // Hides both the input field and its separator line when no input is wanted.
        if(!inputIsShow){
            inputET.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        titleTv.setText(title);
        if(confirmButtonText!=null)
            sureBtn.setText(confirmButtonText);
        if(cacelButtonText!=null)
            cancelBtn.setText(cacelButtonText);

        sureBtn.setOnClickListener( new clickListener());
        cancelBtn.setOnClickListener( new clickListener());

        Window dialogWindow = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸密度信息

        // On a 1080-pixel-wide screen, this makes the dialog 864 pixels wide.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }

    private class clickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confirm:
                    if(clickListenerInterface == null){
                        confirmDialog.dismiss();
                    } else {
                        clickListenerInterface.doConfirm(confirmDialog);
                    }
                    break;
                case R.id.cancel:
                    if(clickListenerInterface == null){
                        confirmDialog.dismiss();
                    } else {
                        confirmDialog.dismiss();
                        clickListenerInterface.doCancel(confirmDialog);
                    }
                    break;
            }
        }
    };

    /**
     * Returns null until the dialog has been created, because init assigns the field in onCreate.
     */
    public EditText getEditText(){
        return inputET;
    }


}
