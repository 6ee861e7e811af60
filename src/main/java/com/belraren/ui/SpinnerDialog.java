/*
 * Shows a dialog with two spinners over one item list and reports each choice as a boolean, with
 * position 0 meaning true. onCreate builds the views, wires OK and Cancel, then restores the
 * selections from Env. OK calls ready with both flags and Cancel calls cancelled, and each then
 * dismisses the dialog.
 */
package com.belraren.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.belraren.dynamic_config.R;
import com.belraren.utils.Env;

import java.util.ArrayList;

public class SpinnerDialog extends Dialog {

    public interface DialogListener {
        /**
         * Each flag is true when its spinner sits on position 0.
         */
        void ready(boolean manConfData, boolean manAdTestData);
        void cancelled();
    }

    public ArrayList<String> firstItems;
    public ArrayList<String> secondItems;

    public Context context;
    public DialogListener listener;
    public Spinner firstSpinner;
    public Spinner secondSpinner;

    public SpinnerDialog(Context context, ArrayList<String> firstItems, DialogListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.firstItems = new ArrayList<>();
        // The empty list made on the line above is replaced, so firstItems is the caller's own
        // list reference.
        this.firstItems = firstItems;
        this.secondItems = new ArrayList<>();
        // both spinners show the same items
        this.secondItems = firstItems;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_dialog);


        firstSpinner = findViewById(R.id.dialog_spinner1);
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, firstItems);
        firstSpinner.setAdapter(adapter);

        Button ok = findViewById(R.id.dialogOK);
        Button cancel = findViewById(R.id.dialogCancel);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // secondSpinner is assigned further down in onCreate, but this code runs only on a
                // click, after onCreate has finished, so both spinners exist by then.
                int first = firstSpinner.getSelectedItemPosition();
                int second = secondSpinner.getSelectedItemPosition();
                listener.ready(first == 0, second == 0);
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.cancelled();
                dismiss();
            }
        });


        secondSpinner = findViewById(R.id.dialog_spinner2);
        ArrayAdapter adapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, secondItems);
        secondSpinner.setAdapter(adapter1);

        // These lookups return the same buttons as above, so the listeners set below replace the
        // earlier ones with identical behavior.
        Button ok1 = findViewById(R.id.dialogOK);
        Button cancel1 = findViewById(R.id.dialogCancel);

        ok1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int first = firstSpinner.getSelectedItemPosition();
                int second = secondSpinner.getSelectedItemPosition();
                listener.ready(first == 0, second == 0);
                dismiss();
            }
        });

        cancel1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.cancelled();
                dismiss();
            }
        });

        // Runs last because it needs both spinners found and already holding their adapters.
        restoreSelection(firstSpinner,secondSpinner);
    }

    /**
     * Maps stored flags to positions in the inverse of ready: true selects 0 and false selects 1.
     * When Env reports no stored values, both spinners default to 0, so pressing OK without
     * changes reports true for both.
     */
    public final void restoreSelection(Spinner first,Spinner second){
        if(Env.isManConfNoNull()){
            first.setSelection(Env.getManConfData() ? 0:1);
            second.setSelection(Env.getManAdTestData() ? 0:1);
        }else{
            first.setSelection(0);
            second.setSelection(0);
        }
    }
}
