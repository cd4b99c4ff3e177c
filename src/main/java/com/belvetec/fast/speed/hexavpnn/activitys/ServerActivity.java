/*
 * Builds one row per choice with AddRow, the best-server row first and then Constant.ServerList in
 * list order. A row's click goes to Pick, which stores the choice in Constant.server and
 * Constant.Select_server and finishes; onDestroy then resets Constant.CheckOpenServerActivity.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.R;

/**
 * Server list. The first row is the best-server choice, an empty server that the main screen
 * shows as "best" and replaces by a random pick on connect. A pick is handed back through
 * Constant.server and closes the screen.
 */
public class ServerActivity extends AppCompatActivity {

    LinearLayout linServers;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        // Set before the first AddRow, which sizes every row from it.
        displayMetrics = getResources().getDisplayMetrics();
        linServers = findViewById(R.id.lin_servers);

        View best = AddRow(getString(R.string.best_server));
        Glide.with(this).load(R.drawable.best1).into((ImageView) best.findViewById(R.id.imgFlag));
        // Select_server is false for this row and true for a listed server, so the two kinds of
        // pick can be told apart.
        best.setOnClickListener(v -> Pick(new ModelServer("", "", "", "", "", ""), false));

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.best)
                .error(R.drawable.best);
        for (ModelServer modelServer : Constant.ServerList) {
            View row = AddRow(modelServer.getCountry());
            Glide.with(this).load(Constant.BaseUrl + "flag/" + modelServer.getFlag()).apply(requestOptions)
                    .into((ImageView) row.findViewById(R.id.imgFlag));
            row.setOnClickListener(v -> Pick(modelServer, true));
        }
    }

    public View AddRow(String country) {
        // Inflating against linServers without attaching gives the row layout params, which the
        // sizing below needs; addView then appends it.
        View row = getLayoutInflater().inflate(R.layout.item_server, linServers, false);
        // Sizes follow screen width: at 1080 px a row is 162 px high and the flag 86 px square.
        row.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);
        ImageView imgFlag = row.findViewById(R.id.imgFlag);
        imgFlag.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.08);
        imgFlag.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.08);
        ((TextView) row.findViewById(R.id.tvCountry)).setText(country);
        linServers.addView(row);
        return row;
    }

    public void Pick(ModelServer modelServer, boolean selected) {
        Constant.server = modelServer;
        Constant.Select_server = selected;
        finish();
    }

    /**
     * Clears the flag the main screen sets, so the server row opens this screen again.
     */
    @Override
    protected void onDestroy() {
        Constant.CheckOpenServerActivity = false;
        super.onDestroy();
    }
}
