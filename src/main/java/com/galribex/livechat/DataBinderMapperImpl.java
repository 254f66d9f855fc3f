/*
 * Maps layout resource ids to data-binding classes for two layouts of this module, and lists the
 * mappers of three other modules as dependencies. getDataBinder first turns the resource id into a
 * local constant through the lookup table. An unknown id gives 0 and so null, leaving other
 * mappers to handle it. A known id requires the root view's tag to equal the expected layout tag,
 * or the call throws.
 */
package com.galribex.livechat;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;

import app.chat.binding.ChatDetailBindingImpl;
import app.chat.binding.LoggedInResourcesBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCHAT = 1;

  private static final int LAYOUT_FRAGMENTLOGGEDINRESOURCES = 2;

  /**
   * SparseIntArray.get returns 0 for an absent key, so the local constants start at 1 and 0 keeps
   * meaning the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galribex.livechat.R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galribex.livechat.R.layout.fragment_logged_in_resources, LAYOUT_FRAGMENTLOGGEDINRESOURCES);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galribex.visitorpanel.DataBinderMapperImpl());
    result.add(new com.galribex.wg_voip_library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCHAT: {
          // For example, a root view inflated from fragment_chat with tag "layout/fragment_chat_0"
          // yields a ChatDetailBindingImpl; any other tag on that layout throws instead of
          // returning null.
          if("layout/fragment_chat_0".equals(tag)) {
            return new ChatDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGGEDINRESOURCES: {
          if("layout/fragment_logged_in_resources_0".equals(tag)) {
            return new LoggedInResourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logged_in_resources is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Neither layout in the table has a multi-root binding, so even a known id whose first view
    // carries a tag ends here with null.
    return null;
  }
}
