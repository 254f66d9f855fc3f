/*
 * Maps layout ids to generated data-binding classes for this module. Only
 * fragment_video_call_new_voip is known, and it produces a VideoCallBindingImpl.
 * collectDependencies supplies the other modules' mappers so the binding framework can resolve
 * their layouts too.
 */
package com.galribex.wg_voip_library;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import video.call.databinding.VideoCallBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTVIDEOCALLNEWVOIP = 1;

  /**
   * Translates R.layout ids into local case numbers; SparseIntArray.get returns 0 for an unknown
   * id, which the "> 0" checks treat as a layout not handled here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_video_call_new_voip, LAYOUT_FRAGMENTVIDEOCALLNEWVOIP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galribex.visitorpanel.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTVIDEOCALLNEWVOIP: {
          // The view tag must match the generated layout tag exactly before the binding is built.
          if ("layout/fragment_video_call_new_voip_0".equals(tag)) {
            return new VideoCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_call_new_voip is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For known layouts, the multi-view form only checks the first view's tag; it returns null in
    // every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
