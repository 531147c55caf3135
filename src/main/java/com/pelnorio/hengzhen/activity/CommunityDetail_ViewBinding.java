/*
 * Connects a CommunityDetail screen's views to its fields and sends clicks on three of them to its
 * OnClick method. unbind undoes all of this. The constructor finds each required view under the
 * source view and casts it to the field's type. It keeps the three clickable views in fields so
 * unbind can detach their listeners later. unbind works once: a second call finds target already
 * cleared and throws IllegalStateException.
 */
package com.pelnorio.hengzhen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.utils.CircleImageView;

public class CommunityDetail_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; null means the bindings were already cleared.
   */
  private CommunityDetail target;

  /**
   * These three fields keep the click-wired views, because unbind clears the screen's fields first
   * and still has to reach these views to remove their listeners.
   */
  private View view2131689791;

  private View view2131689675;

  private View view2131689781;

  @UiThread
  public CommunityDetail_ViewBinding(CommunityDetail target) {
    // The search root is the window's decor view, so the content layout must already be set.
    // Otherwise the required lookups below fail with an exception naming the missing field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetail_ViewBinding(final CommunityDetail target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.imageHead, "field 'imageHead'", CircleImageView.class);
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.CommunityContent = Utils.findRequiredViewAsType(source, R.id.CommunityContent, "field 'CommunityContent'", TextView.class);
    target.ImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.ImgRecyclerView, "field 'ImgRecyclerView'", RecyclerView.class);
    // Btn_dianzan is found once as a plain View and then cast, because the same view fills the
    // BtnDianzan field and also gets the click listener.
    View view = Utils.findRequiredView(source, R.id.Btn_dianzan, "field 'BtnDianzan' and method 'OnClick'");
    target.BtnDianzan = Utils.castView(view, R.id.Btn_dianzan, "field 'BtnDianzan'", Button.class);
    view2131689791 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so rapid taps reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.PraiseCount = Utils.findRequiredViewAsType(source, R.id.PraiseCount, "field 'PraiseCount'", TextView.class);
    target.CommentsCount = Utils.findRequiredViewAsType(source, R.id.CommentsCount, "field 'CommentsCount'", TextView.class);
    target.CommentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.CommentsRecyclerView, "field 'CommentsRecyclerView'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.tvEmptyBtn = Utils.findRequiredViewAsType(source, R.id.tvEmptyBtn, "field 'tvEmptyBtn'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.EdCommentsContent = Utils.findRequiredViewAsType(source, R.id.EdCommentsContent, "field 'EdCommentsContent'", EditText.class);
    // imgBack and SendCommentContent are bound only for clicks; no screen field keeps them.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'OnClick'");
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.SendCommentContent, "method 'OnClick'");
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before anything else, so a repeated
    // unbind fails at the null check.
    CommunityDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the screen holding no view references after unbind.
    target.tvTitle = null;
    target.imageHead = null;
    target.friendName = null;
    target.timeText = null;
    target.CommunityContent = null;
    target.ImgRecyclerView = null;
    target.BtnDianzan = null;
    target.PraiseCount = null;
    target.CommentsCount = null;
    target.CommentsRecyclerView = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.tvEmptyBtn = null;
    target.llEmpty = null;
    target.EdCommentsContent = null;

    // Detaching the listeners drops the anonymous listeners, which reference the screen.
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
  }
}
