/*
 * Binds CourseListPlayActivity's expandable list field to the view with id expandableListView. It
 * looks the view up in the window's decor view unless a source view is given, and sets the field
 * back to null on unbind. unbind works once: a second call throws, because target has already been
 * cleared.
 */
package com.pelnorio.hengzhen.cc_play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;

public class CourseListPlayActivity_ViewBinding implements Unbinder {
  private CourseListPlayActivity target;

  @UiThread
  public CourseListPlayActivity_ViewBinding(CourseListPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListPlayActivity_ViewBinding(CourseListPlayActivity target, View source) {
    this.target = target;

    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableListView = null;
  }
}
