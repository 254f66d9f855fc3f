/*
 * Data binding mapper that has no layouts of its own. tagRequiredIds stays empty, so both
 * getDataBinder overloads return null for every layout id, and collectDependencies passes lookups
 * on to the base adapters mapper.
 */
package com.galribex.visitorpanel;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredIds;

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with the empty table the tag check is
    // never reached.
    int tagRequired = tagRequiredIds.get(layoutId);
    if(tagRequired > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before views[0] is read.
    if(views != null && views.length != 0) {
      int tagRequired = tagRequiredIds.get(layoutId);
      if(tagRequired > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        } else {
          return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  static {
    // The table starts empty and nothing in this class adds to it.
    tagRequiredIds = new SparseIntArray(0);
  }
}
