/*
 * Binds BaseActivity's toolbar field to the view with id app_toolbar, searching the window's decor
 * view by default, and clears the field on unbind.
 */
package br.com.renrozo.phonecorp.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.com.renrozo.agrotalk.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The optional lookup leaves mToolbar null when the layout has no such view instead of
    // failing.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.app_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
