/*
 * Concrete data binding for the video call screen: it maps the inflated views, observes one
 * VideoCallViewModel and copies its state into them. Model property changes reach onFieldChange,
 * and onChangeViewModel ORs one bit per property into pendingDirtyFlags. setViewModel sets bit 1
 * and the constructor sets 1024 for the full first bind. Each requestRebind leads to
 * executeBindings, which takes and clears the flags under this object's lock, computes only the
 * values whose masks meet the flags and applies each under the same mask. Mic and camera state are
 * read from the model's call session and written back onto the model.
 */
package video.call.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.call.control.MicToggleListener;
import app.videocall.VideoCallManager;

import com.github.clans.fab.FloatingActionButton;
import com.twilio.video.VideoView;
import com.galribex.wg_voip_library.R;
import com.galribex.wg_voip_library.rtccall.VideoCallViewModel;

/**
 * Acts as the CallHost handed to both MicToggleListener instances created in the constructor.
 */
public class VideoCallBindingImpl extends VideoCallBinding implements MicToggleListener.CallHost {

    /**
     * View id to bindings array slot for views that have no binding expression; shared by all
     * instances and filled once in the static block.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * Pending bindings as a bitmask, read and written only inside synchronized(this). Bit 1 is the
     * view model itself, bits 4 through 512 are single model properties and 1024 is the full
     * initial bind.
     */
    public long pendingDirtyFlags = -1L;

    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Both click listeners are built once in the constructor and attached during the first bind.
     */
    public final View.OnClickListener videoClickListener;
    public final View.OnClickListener micClickListener;


    static {
        // Slots 8 to 21 are found by these view ids; slots 0 to 7 hold the root and the seven
        // views with expressions, found through their binding tags.
        viewIdIndices.put(R.id.fullscreen_video_view, 8);
        viewIdIndices.put(R.id.fullscreen_video_image_view, 9);
        viewIdIndices.put(R.id.smallScreen_video_view, 10);
        viewIdIndices.put(R.id.back_button, 11);
        viewIdIndices.put(R.id.header_linear_layout, 12);
        viewIdIndices.put(R.id.imageView_logo, 13);
        viewIdIndices.put(R.id.incoming_call_layout, 14);
        viewIdIndices.put(R.id.fab_end_call1, 15);
        viewIdIndices.put(R.id.fab_accept, 16);
        viewIdIndices.put(R.id.call_options, 17);
        viewIdIndices.put(R.id.switchCam, 18);
        viewIdIndices.put(R.id.fab_louder, 19);
        viewIdIndices.put(R.id.fab_record, 20);
        viewIdIndices.put(R.id.fab_end_call, 21);
    }

    public VideoCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates a 22-slot bindings array (slots 0 to 21) and fills it from the view tree
        // before delegating.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, viewIdIndices));
    }

    private VideoCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1: only the view model, local field 0, is observed, which matches the
        // single case in onFieldChange.
        super(
                bindingComponent,
                root,
                1,
                (FloatingActionButton) bindings[11],
                (LinearLayout) bindings[17],
                (FloatingActionButton) bindings[16],
                (FloatingActionButton) bindings[7],
                (FloatingActionButton) bindings[21],
                (FloatingActionButton) bindings[15],
                (FloatingActionButton) bindings[19],
                (FloatingActionButton) bindings[6],
                (FloatingActionButton) bindings[20],
                (ImageView) bindings[9],
                (VideoView) bindings[8],
                (LinearLayout) bindings[12],
                (TextView) bindings[3],
                (ImageView) bindings[13],
                (LinearLayout) bindings[14],
                (LinearLayout) bindings[2],
                (VideoView) bindings[10],
                (TextView) bindings[1],
                (FloatingActionButton) bindings[18],
                (TextView) bindings[5],
                (RelativeLayout) bindings[4]
        );
        // Clears the binding tags that mapBindings used to find these views.
        this.videoButton.setTag(null);
        this.micButton.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLayout.setTag(null);
        this.durationText.setTag(null);
        this.statusText.setTag(null);
        this.bottomLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding id.
        root.setTag(com.galribex.livechat.R.id.dataBinding, this);
        // Both buttons share the MicToggleListener type, told apart by the id argument: 2 for the
        // video button and 1 for the mic button.
        this.videoClickListener = new MicToggleListener(this, 2);
        this.micClickListener = new MicToggleListener(this, 1);
        // 1024 marks every binding as dirty
        synchronized (this) {
            pendingDirtyFlags = 1024L;
        }
        // Queues the first executeBindings pass, which applies every value flagged above.
        requestRebind();
    }


    /**
     * Taking and zeroing the flags inside the lock means changes that arrive during this pass set
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingDirtyFlags;
            this.pendingDirtyFlags = 0L;
        }
        VideoCallViewModel viewModel = this.viewModel;
        // cameraEnabled starts false, so a null view model shows the camera as off; micEnabled has
        // no default and is set to false explicitly in that case.
        boolean cameraEnabled = false;
        Drawable micButtonDrawable;
        int statusLayoutVisibility;
        String peerStatus;
        int bottomLayoutVisibility;
        String audioOutputLabel;
        int durationTextVisibility;
        Drawable videoButtonDrawable;
        String networkType;

        // 2045 is every flag bit from 1 through 1024 except 2; when none is set, all computed
        // values take the defaults in the else branch.
        if ((dirtyFlags & 2045L) != 0L) {

            // 1281 is 1 plus 256 plus 1024. Example: dirtyFlags 256, set for property id 4, gives
            // micFlags 256, so the mic drawable is recomputed while the other values are skipped.
            long micFlags = dirtyFlags & 1281L;
            if (micFlags != 0L) {
                boolean micEnabled;
                // Without a call session the mic counts as on. The result is also written back to
                // viewModel.micEnabled during binding.
                if (viewModel != null) {
                    VideoCallManager callSession = viewModel.callSession;
                    if (callSession == null) {
                        micEnabled = true;
                    } else {
                        micEnabled = callSession.checkAudioEnabled();
                    }
                    viewModel.micEnabled = micEnabled;
                } else {
                    micEnabled = false;
                }
                if (micFlags != 0L) {
                    // The branch bits ORed here lie above 2047, so none of the masks tested later
                    // pick them up.
                    dirtyFlags |= micEnabled ? 262144L : 131072L;
                }
                micButtonDrawable = AppCompatResources.getDrawable(micButton.getContext(),
                        micEnabled ? R.drawable.ic_mic_on_white_36dp : R.drawable.ic_mic_off_white_36dp);
            } else {
                micButtonDrawable = null;
            }

            long videoFlags = dirtyFlags & 1041L;
            if (videoFlags != 0L) {
                // safeUnbox turns a null Boolean into false, so a missing model or unset
                // videoEnabled hides the status layout.
                boolean videoEnabled = safeUnbox(viewModel != null ? viewModel.videoEnabled : null);
                if (videoFlags != 0L) {
                    dirtyFlags |= videoEnabled ? 65536L : 32768L;
                }
                statusLayoutVisibility = videoEnabled ? View.VISIBLE : View.GONE;
            } else {
                statusLayoutVisibility = 0;
            }

            // 1029 is 1 plus 4 plus 1024, property id 16. The peer status text is written into
            // durationText below.
            peerStatus = (dirtyFlags & 1029L) != 0L && viewModel != null ? viewModel.peerStatus : null;

            // 1089 is 1 plus 64 plus 1024, property id 19; recordingEnabled drives the bottom
            // layout's visibility.
            long recordingFlags = dirtyFlags & 1089L;
            if (recordingFlags != 0L) {
                boolean recordingEnabled = safeUnbox(viewModel != null ? viewModel.recordingEnabled : null);
                if (recordingFlags != 0L) {
                    dirtyFlags |= recordingEnabled ? 1048576L : 524288L;
                }
                bottomLayoutVisibility = recordingEnabled ? View.VISIBLE : View.GONE;
            } else {
                bottomLayoutVisibility = 0;
            }

            // 1153 is 1 plus 128 plus 1024, property id 18; the label is written into statusText.
            audioOutputLabel = (dirtyFlags & 1153L) != 0L && viewModel != null ? viewModel.audioOutputLabel : null;

            // 1065 is 1 plus 8 plus 32 plus 1024, so either property id 17 or 12 recomputes the
            // duration text's visibility from speakerEnabled.
            long speakerFlags = dirtyFlags & 1065L;
            if (speakerFlags != 0L) {
                boolean speakerEnabled = safeUnbox(viewModel != null ? viewModel.speakerEnabled : null);
                if (speakerFlags != 0L) {
                    dirtyFlags |= speakerEnabled ? 16384L : 8192L;
                }
                durationTextVisibility = speakerEnabled ? View.VISIBLE : View.GONE;
            } else {
                durationTextVisibility = 0;
            }

            // 1537 is 1 plus 512 plus 1024, property id 23. As with the mic, a missing call
            // session counts as enabled and the result is written back to viewModel.cameraEnabled.
            long cameraFlags = dirtyFlags & 1537L;
            if (cameraFlags != 0L) {
                if (viewModel != null) {
                    VideoCallManager callSession = viewModel.callSession;
                    if (callSession == null) {
                        cameraEnabled = true;
                    } else {
                        cameraEnabled = callSession.checkVideoEnabled();
                    }
                    viewModel.cameraEnabled = cameraEnabled;
                }
                if (cameraFlags != 0L) {
                    dirtyFlags |= cameraEnabled ? 4096L : 2048L;
                }
                videoButtonDrawable = AppCompatResources.getDrawable(videoButton.getContext(),
                        cameraEnabled ? R.drawable.ic_videocam_on_white_36dp : R.drawable.ic_videocam_off_white_36dp);
            } else {
                videoButtonDrawable = null;
            }

            // 1057 is 1 plus 32 plus 1024, property id 12; the model's chatName is what nameText
            // shows.
            networkType = (dirtyFlags & 1057L) != 0L && viewModel != null ? viewModel.chatName : null;
        } else {
            // No relevant bit is set, so every value gets a null or 0 default that the guarded
            // setters below never apply.
            networkType = null;
            micButtonDrawable = null;
            audioOutputLabel = null;
            videoButtonDrawable = null;
            peerStatus = null;
            statusLayoutVisibility = 0;
            durationTextVisibility = 0;
            bottomLayoutVisibility = 0;
        }


        // The listeners are final fields, so they are attached only on the full bind flagged by
        // 1024.
        if ((dirtyFlags & 1024L) != 0L) {
            this.videoButton.setOnClickListener(this.videoClickListener);
            this.micButton.setOnClickListener(this.micClickListener);
        }


        // Each setter is guarded by the same mask that computed its value, so a default from a
        // skipped branch never reaches a view.
        if ((dirtyFlags & 1537L) != 0L) {
            this.videoButton.setImageDrawable(videoButtonDrawable);
        }

        if ((dirtyFlags & 1281L) != 0L) {
            this.micButton.setImageDrawable(micButtonDrawable);
        }

        if ((dirtyFlags & 1057L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, networkType);
        }

        if ((dirtyFlags & 1041L) != 0L) {
            this.statusLayout.setVisibility(statusLayoutVisibility);
        }

        // Uses the peerStatus mask, so the duration text changes with property id 16 while its
        // visibility follows the speaker mask.
        if ((dirtyFlags & 1029L) != 0L) {
            TextViewBindingAdapter.setText(durationText, peerStatus);
        }

        if ((dirtyFlags & 1065L) != 0L) {
            this.durationText.setVisibility(durationTextVisibility);
        }

        if ((dirtyFlags & 1153L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, audioOutputLabel);
        }

        // Hides or shows the bottom layout according to recordingEnabled, as computed above.
        if ((dirtyFlags & 1089L) != 0L) {
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
        }
    }

    /**
     * Returns true while any flag remains, including right after construction until the first pass
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingDirtyFlags != 0;
        }
    }

    /**
     * Only local field 0, the view model registered in setViewModel, is handled; other ids return
     * false and set no flag.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0: {
                return onChangeViewModel((VideoCallViewModel) object, fieldId);
            }
        }
        return false;
    }

    // Maps a changed property id of the view model to its dirty flag
    private boolean onChangeViewModel(VideoCallViewModel viewModel, int fieldId) {
        // Example: property id 12 sets bit 32, which both the nameText mask 1057 and the duration
        // visibility mask 1065 include. Ids not listed here return false without setting a bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.pendingDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                this.pendingDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.pendingDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.pendingDirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                this.pendingDirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.pendingDirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                this.pendingDirtyFlags |= 256L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.pendingDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(VideoCallViewModel Variable) {
        // Points local field 0 at the new model, so its later property changes arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Variable);
        this.viewModel = Variable;
        synchronized (this) {
            // Bit 1 is in every value mask, so replacing the model recomputes every bound value.
            pendingDirtyFlags |= 1L;
        }
        // Notifies observers of this binding with property id 25, then requestRebind schedules
        // executeBindings to apply the new model.
        notifyPropertyChanged(25);
        super.requestRebind();
    }


}
