package com.bravaren.v1.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.R;

import app.shared.domain.model.submenu.SubMenuAccountFooterItem;
import app.shared.domain.model.submenu.SubMenuEnumeratedItem;
import app.shared.domain.model.submenu.SubMenuHeaderItem;
import app.shared.domain.model.submenu.SubMenuIconItem;
import app.shared.domain.model.submenu.SubMenuImageHeaderItem;
import app.shared.domain.model.submenu.SubMenuItem;
import app.shared.domain.model.submenu.SubMenuTextFooterItem;
import app.shared.ui.base.view.click.listener.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a submenu list. Each item's getType() value picks both the holder class in
 * onCreateViewHolder and the casts in onBindViewHolder, so the two switches must use the same type
 * numbers.
 */
public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.ViewHolder>
{
    /**
     * Owned by the adapter and changed only through replaceItems and clearItems, each followed by
     * a full data-set notification.
     */
    private final List<SubMenuItem> items = new ArrayList<>();

    /**
     * May be null; every click path checks it before calling.
     */
    private ItemSelectionListener listener;

    public SubMenuAdapter(ItemSelectionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Binds the data from the {@code SubMenuAccountFooterItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindAccountFooter(@NonNull SubMenuAccountFooterItem item, @NonNull SubMenuAccountFooterViewHolder viewHolder)
    {
        // Each button is shown only when its text resource is non-zero, so the footer can show
        // two, one or no buttons.
        bindButton(viewHolder.btnFirst, item.getFirstButtonText(), item.getFirstButtonId());
        bindButton(viewHolder.btnSecond, item.getSecondButtonText(), item.getSecondButtonId());
    }

    /**
     * Binds the data from the {@code SubMenuImageHeaderItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindImageHeader(@NonNull SubMenuImageHeaderItem item, @NonNull SubMenuImageHeaderViewHolder viewHolder)
    {
        // A value of 0 or below hides the image view explicitly, so a recycled holder does not
        // keep the previous picture.
        if (item.imageRes > 0)
        {
            viewHolder.ivHeaderImage.setVisibility(View.VISIBLE);
            viewHolder.ivHeaderImage.setImageResource(item.imageRes);
        }
        else
        {
            viewHolder.ivHeaderImage.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the data form the {@code SubMenuHeaderItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindHeader(@NonNull SubMenuHeaderItem item, @NonNull SubMenuHeaderViewHolder viewHolder)
    {
        if (item.layoutRes > 0)
        {
            viewHolder.llHeader.setVisibility(View.VISIBLE);

            // The container is cleared only when it holds exactly one child, so rebinding a reused
            // holder replaces that header instead of stacking a second one.
            if (viewHolder.llHeader.getChildCount() == 1)
            {
                viewHolder.llHeader.removeAllViews();
            }
            // A new view is inflated on every bind, even when the layout resource is the same as
            // before.
            View viewFromLayout = inflateLayout(item.layoutRes, viewHolder.llHeader);
            // Index 0 puts the inflated content ahead of any other child of the container.
            viewHolder.llHeader.addView(viewFromLayout, 0);
        }
        else
        {
            viewHolder.llHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the data form the {@link SubMenuIconItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindIconItem(@NonNull SubMenuIconItem item, @NonNull SubMenuViewHolder viewHolder)
    {
        if(item.iconRes > 0)
        {
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            viewHolder.ivIcon.setImageResource(item.iconRes);
            viewHolder.tvTitle.setPadding(viewHolder.titlePadding[0], viewHolder.titlePadding[1], viewHolder.titlePadding[2], viewHolder.titlePadding[3]);
        }
        else
        {
            viewHolder.ivIcon.setVisibility(View.GONE);
            viewHolder.tvTitle.setPadding(DpPixelConverter.dpToPx(15), DpPixelConverter.dpToPx(10), 0, DpPixelConverter.dpToPx(10));
        }

        viewHolder.tvTitle.setText(item.title);
    }

    /**
     * Binds the data from the {@code SubMenuTextFooterItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindTextFooter(@NonNull SubMenuTextFooterItem item, @NonNull SubMenuTextFooterViewHolder viewHolder)
    {
        // Only null hides the footer; an empty string still leaves a visible, empty text view.
        if (item.text != null)
        {
            viewHolder.tvFooterText.setVisibility(View.VISIBLE);
            viewHolder.tvFooterText.setText(item.text);
        }
        else
        {
            viewHolder.tvFooterText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the data form the {@link SubMenuEnumeratedItem}.
     *
     * @param item the object that provides data
     * @param viewHolder the holder of the views to which the data is bound
     */
    private void bindEnumerated(@NonNull SubMenuEnumeratedItem item, @NonNull SubMenuEnumeratedViewHolder viewHolder)
    {

        // Null and empty both hide the enumerator, and the title then gets its padding from dp
        // values converted to pixels.
        if(item.enumerator != null && !item.enumerator.isEmpty())
        {
            viewHolder.tvEnumerator.setVisibility(View.VISIBLE);
            viewHolder.tvEnumerator.setText(item.enumerator);
            viewHolder.tvTitle.setPadding(viewHolder.titlePadding[0], viewHolder.titlePadding[1], viewHolder.titlePadding[2], viewHolder.titlePadding[3]);
        }
        else
        {
            viewHolder.tvEnumerator.setVisibility(View.GONE);
            viewHolder.tvTitle.setPadding(DpPixelConverter.dpToPx(15), DpPixelConverter.dpToPx(10) , 0, DpPixelConverter.dpToPx(10));
        }

        viewHolder.tvTitle.setText(item.title);
    }

    /**
     * Creates and inflates a {@code View} from a layout resource.
     *
     * @param layout the resource identifier of the layout to inflate
     * @param viewGroup the layout in which the inflated {@code View} is placed
     * @return a {@code View} inflated from the layout
     */
    private View inflateLayout(@LayoutRes int layout, @NonNull ViewGroup viewGroup)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false: the parent supplies layout params, but RecyclerView or addView
        // attaches the view itself, and attaching it here as well would fail.
        return inflater.inflate(layout, viewGroup, false);
    }

    /**
     * Configures the button provided by the invoker of the method.
     *
     * @param button the button to be configured
     * @param newTxtId the resource identifier of the string used as a button title
     * @param id the identifier of the button
     */
    private void bindButton(@NonNull EwCustomButton button, @StringRes int newTxtId, int id)
    {
        // 0 is never a valid resource id, so it marks an absent button. Visible buttons get their
        // style from the button id.
        if (newTxtId != 0)
        {
            button.setVisibility(View.VISIBLE);
            button.setText(newTxtId);
            button.setButtonType(mapButtonType(id));
        }
        else
        {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Removes all elements from the current {@code items} and adds new data.
     */
    public void replaceItems(@NonNull List<SubMenuItem> newItems)
    {
        // The elements are copied into the adapter's own list, so later changes to newItems are
        // not seen here.
        items.clear();
        items.addAll(newItems);
        // A full refresh rebinds every visible holder and runs no per-item animations.
        notifyDataSetChanged();
    }

    /**
     * Clears the list of {@code items} and notifies the adapter about data change.
     */
    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SubMenuAdapter.ViewHolder holder, int position)
    {
        // Guards get(position) when the list is empty.
        if (!items.isEmpty())
        {
            SubMenuItem item = items.get(position);
            // A null item is not bound and leaves holder.item unchanged; getItemViewType gives it
            // type 0.
            if (item != null)
            {
                // Each cast relies on onCreateViewHolder having built the matching holder for the
                // same type number. Types with no case here are left unbound but still stored in
                // holder.item.
                switch (item.getType())
                {
                    case 6:
                        bindAccountFooter((SubMenuAccountFooterItem) item, (SubMenuAccountFooterViewHolder) holder);
                        break;
                    case 4:
                        bindImageHeader((SubMenuImageHeaderItem) item, (SubMenuImageHeaderViewHolder) holder);
                        break;
                    case 5:
                        bindTextFooter((SubMenuTextFooterItem) item, (SubMenuTextFooterViewHolder) holder);
                        break;
                    case 8:
                        bindHeader((SubMenuHeaderItem) item, (SubMenuHeaderViewHolder) holder);
                        break;
                    case 2:
                        bindIconItem((SubMenuIconItem) item, (SubMenuViewHolder) holder);
                        break;
                    case 3:
                        bindEnumerated((SubMenuEnumeratedItem) item, (SubMenuEnumeratedViewHolder) holder);
                        break;
                }
                // Click listeners read this field at tap time, so it has to be updated on every
                // bind of a reused holder.
                holder.item = item;
            }
            // Visibility is set in both branches because a holder that showed the last row may
            // later be reused for a middle row. Layouts without a divider leave it null.
            if (position == items.size()-1)
            {
                /* no separator for last item -> hide it */
                if (holder.divider != null)
                {
                    holder.divider.setVisibility(View.GONE);
                }
            }
            else
            {
                /* show separator for all other items -> show it */
                if (holder.divider != null)
                {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public SubMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view;

        // Unknown types, including 0 for null items, fall back to the image header layout.
        switch (viewType)
        {
            case 8:
                view = inflateLayout(R.layout.submenu_header, parent);
                return new SubMenuHeaderViewHolder(view);
            case 6:
                view = inflateLayout(R.layout.submenu_footer_account, parent);
                return new SubMenuAccountFooterViewHolder(view);
            case 5:
                view = inflateLayout(R.layout.submenu_footer_text, parent);
                return new SubMenuTextFooterViewHolder(view);
            case 4:
                view = inflateLayout(R.layout.submenu_header_image, parent);
                return new SubMenuImageHeaderViewHolder(view);
            case 3:
                view = inflateLayout(R.layout.submenu_list_item_enumerator, parent);
                return new SubMenuEnumeratedViewHolder(view);
            case 2:
                view = inflateLayout(R.layout.submenu_list_item, parent);
                return new SubMenuViewHolder(view);
            default:
                view = inflateLayout(R.layout.submenu_header_image, parent);
                return new SubMenuImageHeaderViewHolder(view);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Null entries map to type 0, which neither switch handles with its own case.
        return items.get(position) != null ? items.get(position).getType() : 0;
    }

    /**
     * Transforms the identifier of a button to a corresponding button type, which
     * is later used to provide proper style for the button UI.
     *
     * @param id the identifier of the button
     * @return a button type based on the received value
     */
    private int mapButtonType(int id)
    {
        // Login maps to 1, logout to 2 and every other id to 3. The result is passed to
        // setButtonType.
        int buttonType;
        switch (id)
        {
            case R.id.nav_login:
                buttonType = 1;
                break;
            case R.id.nav_logout:
                buttonType = 2;
                break;
            default:
                buttonType = 3;
        }
        return buttonType;
    }

    /**
     * A listener interface, which is used to pass over a data item the user selected in the list.
     */
    public interface ItemSelectionListener
    {
        /**
         * This method is invoked when the user selects one of the items.
         */
        void onItemSelected(SubMenuItem item);
    }

    /**
     * Non-static inner class so that holders can reach the adapter's listener. Subclasses must
     * call ButterKnife.bind before they use their bound views.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder
    {
        SubMenuItem item;

        @BindView(R.id.divider)
        View divider;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }

        /**
         * Creates a click listener for the views inside each {@link ViewHolder}.
         *
         * @return a click listener will be fired on user tap
         */
        View.OnClickListener createClickListener()
        {
            // Reads item when tapped, not when the listener is created, so a reused holder reports
            // the item it currently shows.
            return new ActionClickListener(view ->
            {
                if (listener != null)
                {
                    listener.onItemSelected(this.item);
                }
            });
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for items with an optional icon and a title.
     */
    class SubMenuViewHolder extends ViewHolder
    {
        @BindView(R.id.info_list_item_txt_content)
        EwCustomTextView tvTitle;

        @BindView(R.id.info_list_item_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        @BindView(R.id.container)
        ConstraintLayout container;

        final int[] titlePadding;

        private SubMenuViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // Binding comes before setOnClickListener because container stays null until it is
            // bound. The same order holds in every holder below.
            ButterKnife.bind(this, itemView);
            titlePadding = new int[]{tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom()};
            container.setOnClickListener(createClickListener());
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for items with an optional enumerator and a title.
     */
    class SubMenuEnumeratedViewHolder extends ViewHolder
    {
        @BindView(R.id.info_list_item_txt_enumerator)
        EwCustomTextView tvEnumerator;

        @BindView(R.id.info_list_item_txt_content)
        EwCustomTextView tvTitle;

        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        @BindView(R.id.container)
        ConstraintLayout container;

        final int[] titlePadding;

        private SubMenuEnumeratedViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            titlePadding = new int[]{tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom()};
            container.setOnClickListener(createClickListener());
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for header items showing a single image.
     */
    class SubMenuImageHeaderViewHolder extends ViewHolder
    {
        @BindView(R.id.iv_header)
        ImageView ivHeaderImage;

        private SubMenuImageHeaderViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivHeaderImage.setOnClickListener(createClickListener());
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for header items whose content is inflated from a layout resource.
     */
    class SubMenuHeaderViewHolder extends ViewHolder
    {
        @BindView(R.id.ll_header)
        LinearLayout llHeader;

        private SubMenuHeaderViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llHeader.setOnClickListener(createClickListener());
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for footer items with a text value.
     */
    class SubMenuTextFooterViewHolder extends ViewHolder
    {
        @BindView(R.id.tv_footer)
        EwCustomTextView tvFooterText;

        private SubMenuTextFooterViewHolder(@NonNull final View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvFooterText.setOnClickListener(createClickListener());
        }
    }

    /**
     * The {@link SubMenuAdapter}'s holder for footer items with two account buttons.
     */
    class SubMenuAccountFooterViewHolder extends ViewHolder
    {
        @BindView(R.id.btn_first)
        EwCustomButton btnFirst;

        @BindView(R.id.btn_second)
        EwCustomButton btnSecond;

        /**
         * Null-checks the listener like createClickListener, but passes the given item instead of
         * the bound one.
         */
        private void notifyListener(SubMenuItem item)
        {
            if (listener != null)
            {
                listener.onItemSelected(item);
            }
        }
        private SubMenuAccountFooterViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnFirst.setOnClickListener(new ActionClickListener( view ->
            {
                // Reports a new SubMenuItem of type 1 that carries the first button's id, not the
                // footer item itself. The cast uses item as bound at tap time, so this holder must
                // have been bound with a SubMenuAccountFooterItem.
                notifyListener(new SubMenuItem(1, ((SubMenuAccountFooterItem) item).getFirstButtonId()));
            }));
            btnSecond.setOnClickListener(new ActionClickListener( view ->
            {
                // Same as the first button, but with the second button's id.
                notifyListener(new SubMenuItem(1, ((SubMenuAccountFooterItem) item).getSecondButtonId()));
            }));
        }
    }
}
