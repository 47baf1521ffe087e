package com.cyteno.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyteno.Fragment.About_us;
import com.cyteno.Fragment.AppliedJobList;
import com.cyteno.Fragment.BasicInfo;
import com.cyteno.Fragment.FavouriteJobList;
import com.cyteno.Fragment.Profile;
import com.cyteno.Fragment.SignIn;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener {
    public static TextView header;
    public static ImageView header_icon;
    public static TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        header = (TextView) findViewById(R.id.header);
        header_icon = (ImageView) findViewById(R.id.header_icon);
        logout = (TextView) findViewById(R.id.logout);

        header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicInfo.getInstance().enableEdit();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(Main2Activity.this).edit().clear().apply();
                Intent intent = new Intent(Main2Activity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        int[] menu = {R.id.menu_profile, R.id.menu_availability, R.id.menu_applied, R.id.menu_favourite, R.id.menu_about, R.id.menu_signin};
        for (int id : menu) {
            findViewById(id).setOnClickListener(this);
        }
        if (savedInstanceState == null) {
            onClick(findViewById(MySingleton.getInstance(this).getData("token").isEmpty() ? R.id.menu_signin : R.id.menu_profile));
        }
    }

    @Override
    public void onClick(View item) {
        header.setText(((TextView) item).getText());
        header_icon.setVisibility(View.GONE);
        logout.setVisibility(View.GONE);
        Fragment fragment;
        switch (item.getId()) {
            case R.id.menu_profile:
                fragment = new Profile();
                break;
            case R.id.menu_availability:
                fragment = new AvailabilityNew();
                break;
            case R.id.menu_applied:
                fragment = new AppliedJobList();
                break;
            case R.id.menu_favourite:
                fragment = new FavouriteJobList();
                break;
            case R.id.menu_about:
                fragment = new About_us();
                break;
            default:
                fragment = new SignIn();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
