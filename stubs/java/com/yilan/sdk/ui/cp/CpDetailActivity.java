/** Stand-in for YiLan's author page: a plain placeholder activity (a TextView naming it). Needs an
 * <activity> entry for this class in the app manifest; without one, start() only logs.
 */
package com.yilan.sdk.ui.cp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.yilan.sdk.data.entity.Provider;

public class CpDetailActivity extends Activity {
    public static void start(Context context, Provider provider, int from) {
        if (context == null) return;
        Intent intent = new Intent(context, CpDetailActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CpDetailActivity", "not declared in the manifest", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("一览作者主页（占位页）");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.WHITE);
        setContentView(text);
    }
}
