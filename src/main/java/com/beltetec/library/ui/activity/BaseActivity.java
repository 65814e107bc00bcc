/*
 * Base activity that stays registered in ActivityStack for its whole lifetime. It also finds the
 * window's content root lazily and routes string-resource messages to the subclass's showMessage.
 */
package com.beltetec.library.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity = this;

    private ViewGroup contentView;


    protected ViewGroup getContentView() {
        if (contentView == null) {
            contentView = (ViewGroup) findViewById(android.R.id.content);
        }
        return contentView;
    }


    /**
     * 展示信息提示
     */
    protected void showMessageRes(@StringRes int messageRes) {
        String message = getString(messageRes);
        showMessage(message);
    }

    /**
     * 展示信息提示
     */
    protected abstract void showMessage(String message);


    @Override
    public void onBackPressed() {
        // Back only finishes the activity. onBackPressedWithResult runs the platform back handling
        // instead, which also pops fragment back stacks.
        finish();
    }

    public void onBackPressedWithResult() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // The activity is popped before super.onDestroy, so the stack no longer lists it while it
        // is torn down.
        ActivityStack.getInstance().pop(this);
        super.onDestroy();
    }
}
