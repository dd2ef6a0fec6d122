/*
 * Connects an ImportantMessageFragment to its inflated view. The constructor fills the three view
 * fields by id and wires the close and learn-more views to the fragment's click methods, and
 * unbind undoes all of it. A binding can be unbound only once, and a second unbind throws.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class ImportantMessageFragment_ViewBinding implements Unbinder {

    private ImportantMessageFragment target;

    private View closeButton;
    private View learnMoreButton;

    public ImportantMessageFragment_ViewBinding(final ImportantMessageFragment target, View source) {

        this.target = target;

        target.tvIrregularityScreenTitle = Utils.d(source, R.id.important_message_header_text,
                "field 'tvIrregularityScreenTitle'", TextView.class);
        target.tvIrregMessageContent = Utils.d(source, R.id.important_message_content,
                "field 'tvIrregMessageContent'", TextView.class);
        target.clImportantMessageLayout = Utils.d(source, R.id.cl_important_message,
                "field 'clImportantMessageLayout'", ConstraintLayout.class);

        // findRequiredView throws when the layout lacks this id, naming the bound method in the
        // message, so a mismatched layout fails at bind time instead of at the first click.
        closeButton = Utils.findRequiredView(source, R.id.iv_close_important_message_button,
                "method 'closeImportantMessageView'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs the
        // close method once.
        closeButton.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeImportantMessageView();
            }
        });

        learnMoreButton = Utils.findRequiredView(source, R.id.tv_learn_more,
                "method 'irregLearnMoreBtnClicked'");
        learnMoreButton.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.irregLearnMoreBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {

        ImportantMessageFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;

        target.tvIrregularityScreenTitle = null;
        target.tvIrregMessageContent = null;
        target.clImportantMessageLayout = null;

        // Removing the listeners stops the views from holding anonymous listeners that reference
        // the fragment.
        closeButton.setOnClickListener(null);
        closeButton = null;

        learnMoreButton.setOnClickListener(null);
        learnMoreButton = null;
    }
}
