/*
 * Binds the single headline text view of a section header row holder and clears it on unbind,
 * throwing if unbind runs twice.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class BoardingPassListAdapter$ViewHolderHeadline_ViewBinding implements Unbinder {
  private BoardingPassListAdapter.ViewHolderHeadline target;

  public BoardingPassListAdapter$ViewHolderHeadline_ViewBinding(BoardingPassListAdapter.ViewHolderHeadline target,
      View source) {
    this.target = target;

    // Throws if the headline row lacks this id or the view there is not an EwCustomTextView.
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_headline, "field 'tvHeadline'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    BoardingPassListAdapter.ViewHolderHeadline target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadline = null;
  }
}
