/*
 * Backs a list of ListItem rows that can be searched. setItems keeps the rows twice, as the shown
 * list and a full copy. The ItemFilter from getFilter matches a query against the copy and
 * publishes the matches into the shown list, after which the list redraws. getView picks a row
 * layout from each item's viewType (plain entry text, a notification line, or a header with icon
 * and label), and a small holder class fills it. HeaderItem and NotificationItem fix their
 * viewType in their constructors.
 */
package com.renrilor.android.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;
import com.renrilor.android.models.AirportModel;
import com.renrilor.android.models.CountryModel;

import app.selfservice.ListItem;
import shared.base.core.presentation.model.DocumentTypeOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for a filterable list of ListItem rows. items is the list on screen, which may be
 * filtered. allItems is the full list that every search runs against.
 */
public class FlyUpListAdapter extends BaseAdapter implements Filterable {

  /**
   * Swapped whole by setItems and publishResults; volatile makes each new reference visible across
   * the filter's worker thread and the UI thread.
   */
  private volatile List<ListItem> items;
  /**
   * Copied in setItems, so later changes to the caller's list do not alter what searches run
   * against.
   */
  private List<ListItem> allItems;
  /**
   * Created on the first getFilter call and null until then.
   */
  private ItemFilter filter;

  private final LayoutInflater inflater;

  /**
   * Both lists start empty and non-null, so getCount is 0 and a filter can run before setItems is
   * ever called.
   */
  public FlyUpListAdapter(Context context) {
      inflater = LayoutInflater.from(context);
      items = Collections.emptyList();
      allItems = Collections.emptyList();
  }

  public void setItems(List<ListItem> items) {
      this.items = items;
      this.allItems = new ArrayList<>(items);

      // An existing filter is given an empty query, which resets items to the full new list;
      // Filter delivers that result asynchronously, after the notify below.
      if (this.filter != null) {
          filter.filter("");
      }

      notifyDataSetChanged();
  }

  @Override
  public int getCount() {
      if (items != null) {
          return items.size();
      }
      return 0;
  }

  @Override
  public Filter getFilter() {
      if (filter == null) {
          filter = new ItemFilter();
      }
      return filter;
  }

  @Override
  public Object getItem(int position) {
      if (items == null || items.size() <= position) {
          return new DocumentTypeOption("");
      }
      return items.get(position);
  }

  @Override
  public long getItemId(int position) {
      // The position doubles as the id, so ids shift whenever filtering changes the shown list.
      return position;
  }

  @Override
  public int getViewTypeCount() {
      return 4;
  }

  @Override
  public int getItemViewType(int position) {
      // The row type comes from the item itself: HeaderItem gives 2 and NotificationItem gives 1,
      // while case 0 renders an item through its toString.
      final ListItem item = (ListItem) getItem(position);
      return item.viewType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

      final ListItem item = (ListItem) getItem(position);

      // Each call inflates a fresh view and builds a new holder for it; convertView is
      // overwritten, not reused.
      switch (getItemViewType(position)) {
          case 0: {
              convertView = inflater.inflate(R.layout.flyup_list_item, parent, false);
              new EntryHolder(convertView).bind(item.toString());
              break;
          }
          case 1: {
              convertView = inflater.inflate(R.layout.flyup_list_item_notification, parent, false);
              new NotificationHolder(convertView).bind();
              break;
          }
          case 2: {
              convertView = inflater.inflate(R.layout.flyup_list_item_header, parent, false);
              // Type 2 is the value HeaderItem sets, so the item is cast to it to reach its
              // resource ids.
              new HeaderHolder(convertView).bind((HeaderItem) item);
              break;
          }
      }

      return convertView;
  }

  class HeaderHolder {

      @BindView(R.id.flyUpHeaderIcon)
      ImageView icon;

      @BindView(R.id.flyUpHeaderLabel)
      EwCustomTextView label;

      private HeaderHolder(View convertView) {
          ButterKnife.bind(this, convertView);
      }

      private void bind(HeaderItem item) {
          // labelResId is a string resource id, passed to setText(int), which looks the text up.
          icon.setImageResource(item.iconResId);
          label.setText(item.labelResId);
      }
  }

  class EntryHolder {
      @BindView(R.id.flyUpEntryText)
      EwCustomTextView label;

      private EntryHolder(View convertView) {
          ButterKnife.bind(this, convertView);
      }

      private void bind(String item) {
          label.setText(item);
      }
  }

  class NotificationHolder {
      @BindView(R.id.flyUpNotificationLabel)
      EwCustomTextView tvNotification;

      @BindString(R.string.module_airportselection_text_revokedpermissioninfo)
      String permissionLocationAirports;

      private NotificationHolder(View convertView) {
          ButterKnife.bind(this, convertView);
      }

      private void bind() {
          tvNotification.setText(permissionLocationAirports);
      }
  }

  /**
   * Runs searches for getFilter: performFiltering builds the subset of allItems that matches, and
   * publishResults makes that subset the shown list.
   */
  private class ItemFilter extends Filter {

      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
          final FilterResults results = new FilterResults();

          // A null or empty query returns allItems itself rather than a copy, so items and
          // allItems then share one list.
          if (charSequence == null || charSequence.length() == 0) {
              results.values = allItems;
              results.count = allItems.size();
          } else {
              // Sized for the worst case, where every item matches.
              final List<ListItem> filteredList = new ArrayList<>(allItems.size());
              for (final ListItem item : allItems) {
                  if (matches(item, charSequence)) {
                      filteredList.add(item);
                  }
              }
              results.values = filteredList;
              results.count = filteredList.size();
          }
          return results;
      }

      boolean matches(ListItem item, CharSequence charSequence) {
          // The query and each compared field are upper-cased with Locale.ROOT, so matching
          // ignores case and the device locale; for example "par" becomes "PAR" and matches the
          // name "Paris".
          final String filter = charSequence.toString().toUpperCase(Locale.ROOT);
          // modelType selects what is compared. Type 1 matches its name or getTLC value by
          // substring. Type 2 matches its country name by substring but its code only in full, so
          // "DE" matches a country coded "DE", while "D" can match only through the name.
          switch (item.modelType) {
              case 0: // normal object each row
                  return item.toString().toUpperCase(Locale.ROOT).contains(filter);
              case 1: // air port
                  final AirportModel airportModel = (AirportModel) item;
                  return airportModel.getName().toUpperCase(Locale.ROOT).contains(filter) ||
                      airportModel.getTLC().toUpperCase(Locale.ROOT).contains(filter);
              case 2: // country
                  final CountryModel cm = (CountryModel) item;
                  return cm.countryName.toUpperCase(Locale.ROOT).contains(filter) ||
                      cm.countryCode.toUpperCase(Locale.ROOT).equals(filter);
              default: // unknown
                  // Items with any other modelType never match a non-empty query.
                  return false;
          }
      }

      /**
       * Filter delivers this on the UI thread; replacing items and then notifying redraws the list
       * with the result.
       */
      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
          //noinspection unchecked
          items = (List<ListItem>) results.values;
          notifyDataSetChanged();
      }
  }

  /**
   * Header row of type 2 that carries a string resource for its label and a drawable resource for
   * its icon, read by HeaderHolder.bind.
   */
  public static class HeaderItem extends ListItem {

      private final int labelResId;
      private final int iconResId;

      public HeaderItem(int labelResId, int iconResId) {
          this.viewType = 2;
          this.labelResId = labelResId;
          this.iconResId = iconResId;
      }
  }

  /**
   * Row of type 1 that shows the revoked-permission info text; it carries no data of its own.
   */
  public static class NotificationItem extends ListItem {
      public NotificationItem() {
          this.viewType = 1;
      }
  }

}
