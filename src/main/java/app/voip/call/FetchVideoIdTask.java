/*
 * Callable that CallFragment runs on the io scheduler to ask the web service for a new video id.
 * It sends the view model's conversation id, user name and chat id together with the given website
 * id and conversation type. The reply goes to ChatVideoIdCallback.
 */
package app.voip.call;

import chat.api.WebServiceClient;

import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

import java.util.concurrent.Callable;

public class FetchVideoIdTask
  implements Callable
{
  public final CallFragment fragment;
  public final String websiteId;
  public final String conversationType;

  public FetchVideoIdTask(CallFragment paramCallFragment, String paramString1, String paramString2)
  {
    fragment = paramCallFragment;
    websiteId = paramString1;
    conversationType = paramString2;
  }
  
  @Override
  public Object call()
    throws Exception
  {
    VideoCallViewModel localVideoCallViewModel = fragment.viewModel;
    return WebServiceClient.insertVideoInfo(localVideoCallViewModel.conversationId, websiteId, localVideoCallViewModel.userName, localVideoCallViewModel.pendingAction, conversationType);
  }
}
