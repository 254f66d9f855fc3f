/*
 * Abstract data binding for the fragment_video_call_new_voip layout, holding the call screen views
 * that a VideoCallViewModel drives. The constructor receives every view of the layout but keeps
 * only the seven that bindings update: the video and mic buttons, the name, duration and status
 * texts, and the status and bottom layouts. The static inflate builds a binding from the layout
 * using the default binding component. A subclass supplies setViewModel and the code that copies
 * model values into the kept views.
 */
package video.call.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.twilio.video.VideoView;
import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

public abstract class VideoCallBinding extends ViewDataBinding {
    /**
     * The bound model; assigned in the subclass's setViewModel and read on each executeBindings
     * pass.
     */
    public VideoCallViewModel viewModel;
    public final FloatingActionButton videoButton;
    public final FloatingActionButton micButton;
    public final TextView nameText;
    public final LinearLayout statusLayout;
    public final TextView durationText;
    public final TextView statusText;
    public final RelativeLayout bottomLayout;

    /**
     * Views arrive by position in a fixed order that VideoCallBindingImpl follows when it casts
     * its bindings array, so reordering these parameters breaks those casts.
     */
    public VideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton backButton, LinearLayout callOptions, FloatingActionButton fabAccept, FloatingActionButton videoButton, FloatingActionButton fabEndCall, FloatingActionButton fabEndCall1, FloatingActionButton louderButton, FloatingActionButton micButton, FloatingActionButton fabRecord, ImageView fullscreenVideoImageView, VideoView fullscreenVideoView, LinearLayout headerLinearLayout, TextView nameText, ImageView imageViewLogo, LinearLayout incomingCallLayout, LinearLayout statusLayout, VideoView smallScreenVideoView, TextView durationText, FloatingActionButton switchCam, TextView statusText, RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoButton = videoButton;
        this.micButton = micButton;
        this.nameText = nameText;
        this.statusLayout = statusLayout;
        this.durationText = durationText;
        this.statusText = statusText;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Inflates with the default DataBindingComponent; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static VideoCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return (VideoCallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_call_new_voip, root, attachToRoot, component);
    }

    public abstract void setViewModel(VideoCallViewModel viewModel);
}
