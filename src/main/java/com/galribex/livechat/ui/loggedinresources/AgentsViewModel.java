/*
 * Declares no members of its own; all its behaviour comes from WgBaseViewModel.
 */
package com.galribex.livechat.ui.loggedinresources;

import com.galribex.livechat.common.WgBaseViewModel;

public class AgentsViewModel extends WgBaseViewModel {
}
