/*
 * Runs an AppIntro walkthrough of three slides, and both skipping and finishing open Main2Activity
 * and close this screen.
 */
package com.cyteno.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyteno.Fragment.ForstFragment;
import com.cyteno.Fragment.FourthFragment;
import com.cyteno.Fragment.SecondFragment;
import com.github.paolorotolo.appintro.AppIntro;

public class WelcomePage extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(new ForstFragment());
        addSlide(new SecondFragment());
        addSlide(new FourthFragment());
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The superclass handler runs first, then openMain; finish in openMain keeps back from
        // Main2Activity from reopening the intro.
        super.onSkipPressed(currentFragment);
        openMain();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, Main2Activity.class));
        finish();
    }
}
