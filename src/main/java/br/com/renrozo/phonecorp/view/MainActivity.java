/*
 * The launcher activity: it supplies the activity_main layout through getLayoutId and installs the
 * toolbar after the base onCreate has run.
 */
package br.com.renrozo.phonecorp.view;

import android.os.Bundle;

import br.com.renrozo.phonecorp.R;

/**
 * The launcher screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar();
    }
}
