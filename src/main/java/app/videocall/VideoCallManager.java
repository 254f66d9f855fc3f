/*
 * Runs one video call on the client: create builds a manager from the request JSON and stores it
 * as the static current instance, createLocalTracks opens the front camera and microphone, and
 * joined participants are kept under a key of videoChatId plus sender userType, with at most 15
 * slots. Track changes go out as a trackStatus message through VideoChatHandler, addressed to the
 * known participants, or to the visitor when none are known. terminateCall notifies the REST
 * service and sends endCall, endCall disconnects the room and reports the end, and release tears
 * down room, participants and tracks. The static instance, the instances map and currentUserType
 * are shared by all of these.
 */
package app.videocall;

import android.content.Context;

import app.callbacks2.EventHandler;
import app.callbacks2.ResponseCallback;
import app.shared.SharedSession;
import app.videochat.listener.CallEventListener;
import app.videochat.model.ActiveParticipant;
import app.videochat.model.CallParticipant;
import app.videochat.model.ParticipantPayload;
import app.videochat.webrtc.VideoChatHandler;

import com.twilio.video.CameraCapturer;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.Room;
import com.twilio.video.VideoConstraints;
import com.twilio.video.VideoDimensions;
import com.wg.socket.signaling.api.APIService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoCallManager {
    /**
     * The manager that create built most recently; getInstance returns it, sendTrackStatus reads
     * its calleeUserType and release terminates its call, so a second create replaces it for all
     * of them.
     */
    public static VideoCallManager instance;
    public String chatId;
    /**
     * Replaced in the constructor by the request's websiteId, or by the literal string "null" when
     * that key is absent.
     */
    public String websiteId = "";
    /**
     * Passed to the status listener by endCall when no non-auto-attend listener is registered.
     */
    public boolean notifyOnEnd = false;
    /**
     * Keyed by id; getById, removeInstance, disposeAll and getInstanceCount work on it, while
     * create does not put the new manager into it.
     */
    public static ConcurrentHashMap<String, VideoCallManager> instances = new ConcurrentHashMap<>();
    /**
     * Set by create and used as the userType of the fallback visitor entry in buildCallInfo.
     */
    public static int currentUserType;
    /**
     * One flag per participant slot; findFreeSlot returns the first false index and addParticipant
     * sets it, so index 15 means every slot is taken.
     */
    public boolean[] slotsInUse = new boolean[15];
    public CallEventListener client;
    /**
     * getListener looks up the keys "auto_attend" and "non_auto_attend" here, and setTracksEnabled
     * calls onFlag on every value.
     */
    public HashMap<String, ResponseCallback> listeners = new HashMap<>();
    public Room room;
    public String videoChatId;
    public String visitorId;
    public String visitorName;
    public Boolean connected = false;
    /**
     * Sent as the userType of the "from" entry in trackStatus and endCall messages in place of
     * localUser.userType.
     */
    public int calleeUserType;
    /**
     * Keyed by buildParticipantKey, for example videoChatId "vc9" plus userType 2 gives "vc92".
     */
    public ConcurrentHashMap<String, ActiveParticipant> participants = new ConcurrentHashMap<>();
    public ParticipantPayload localUser;

    public LocalAudioTrack localAudioTrack;
    public LocalVideoTrack localVideoTrack;
    public CameraCapturer cameraCapturer;
    public String lastUserType;

    /**
     * Every key read here except websiteId must be present, because Gson's get returns null for a
     * missing key and the following getAsString or getAsInt then throws NullPointerException.
     */
    public VideoCallManager(CallEventListener callEventListener, CallConfig callConfig,boolean sound, boolean restrictVisitor,JsonObject requestData) {
        String.valueOf(requestData);
       this.visitorId = requestData.get("visitorId").getAsString();
       this.chatId = requestData.get("Chat_Id").getAsString();
       if(requestData.has("websiteId")){
           this.websiteId = requestData.get("websiteId").getAsString();
       }else{
           this.websiteId = "null";
       }
       this.visitorName = requestData.get("visitorName").getAsString();
       this.videoChatId = requestData.get("videoId").getAsString();

        this.localUser = new ParticipantPayload();
        this.localUser.userId = requestData.get("user_id").getAsString();
        this.localUser.userName = requestData.get("userName").getAsString();
        this.localUser.userType = requestData.get("userType").getAsInt();
        String.valueOf(requestData.get("userType").getAsInt());
        // The local user starts with audio and video both on, matching createLocalTracks, which
        // creates both tracks enabled.
        this.localUser.audio = true;
        this.localUser.video = true;
        this.calleeUserType = requestData.get("calleeUserType").getAsInt();

        this.client = callEventListener;

    }


    /**
     * Releases every mapped manager and then empties the map; each release also calls
     * terminateCall on the static instance, so that call's end messages go out once per entry.
     */
    public static void disposeAll() {
        for (Map.Entry<String, VideoCallManager> entry : instances.entrySet()) {
            VideoCallManager instance = entry.getValue();
            instance.release();
        }
        instances.clear();
    }

    /**
     * Synchronized on the class like create, so a caller does not read the field while create is
     * replacing it.
     */
    public static synchronized VideoCallManager getInstance() {
        if(instance!=null){
            return instance;
        }else{
            return null;
        }
    }

    /**
     * The map is created at class load, so the zero branch is taken only if the field has been set
     * to null.
     */
    public static int getInstanceCount() {
        if (instances == null) {
            return 0;
        } else {
            return instances.size();
        }
    }



    //Returns an instance given the specific id
    public static VideoCallManager getById(String id) {
        String.valueOf(instances.get(id));

        return instances.get(id);
    }

    //Return a new instance
    public static synchronized VideoCallManager create(Context context,  CallEventListener callEventListener,
                                                       CallConfig callConfig, boolean sound, boolean p,JsonObject requestData,int userType) {

        VideoCallManager.currentUserType = userType;
        requestData.toString();
        instance =  new VideoCallManager(callEventListener, callConfig,sound,p,requestData);
        return instance;
    }


    //Remove a given instance; a null id (a call head that lost its peer) names none
    public static void removeInstance(String id) {
        // An id absent from the map leaves it unchanged.
        if (id != null && instances.containsKey(id)) {
            instances.remove(id);
        }
    }

    /**
     * Synchronizes on the track object itself, so it throws NullPointerException when
     * createLocalTracks has not run; afterwards it tells peers that video is on.
     */
    public void enableLocalVideo() {
        synchronized (localVideoTrack) {
            localVideoTrack.enable(true);
        }
        sendTrackStatus(true);
    }

    /**
     * For true it calls enableLocalVideoQuietly and enableLocalAudio, which pass false to the
     * tracks; for false it calls enableLocalVideo and disableLocalAudio, which pass true. Each
     * listener then gets onFlag with the argument as given.
     */
    public void setTracksEnabled(boolean enabled) {
        if(enabled == true){
            enableLocalVideoQuietly();
            enableLocalAudio();
        }else{
            enableLocalVideo();
            disableLocalAudio();
        }
        if(listeners.size()>0){
            for (ResponseCallback l : listeners.values()){
                l.onFlag(enabled);
            }
        }
    }

    /**
     * Only an unknown key is added; when findFreeSlot reports 15, meaning all slots are in use,
     * the new participant is not recorded.
     */
    public void onParticipantJoined(JsonObject data) {

        ActiveParticipant participant = getParticipant(buildParticipantKey(data));

        if (participant == null) {
            int freeSlot = findFreeSlot();
            if (freeSlot == 15) {
                System.out.print("");
            } else {
                addParticipant(data, freeSlot);
            }
        }

    }
    //add participant
    public final ActiveParticipant addParticipant(JsonObject data, int slot) {

        String key = buildParticipantKey(data);

        if (getParticipant(key) == null) {
            ActiveParticipant participant = new ActiveParticipant();
            participant.sessionKey = key;
            JsonObject jsonObject = data.getAsJsonObject("from");
            participant.userId = jsonObject.get("user_id").getAsString();
            participant.userName = jsonObject.get("userName").getAsString();
            participant.userType = jsonObject.get("userType").getAsInt();
            participant.audio = jsonObject.get("audio").getAsBoolean();
            participant.video = jsonObject.get("video").getAsBoolean();

            participants.put(key, participant);

            slotsInUse[slot] = true;


            return participant;


        } else {
            return getParticipant(key);

        }
    }
    //find the next free slot within the predefined number of slots, 15 maximum /count maximum, returns 15 if none found
    public final int findFreeSlot() {
        for (int i = 0; i < 15; i++) {
            if (!slotsInUse[i])
                return i;
        }
        //no space left
        return 15;
    }
    /**
     * As a side effect this records the sender's userType in lastUserType; the key is the
     * videoChatId string followed by that userType, and a message without "from" or "videoChatId"
     * throws NullPointerException.
     */
    public String buildParticipantKey(JsonObject jsonObject) {

        this.lastUserType = jsonObject.getAsJsonObject("from").get("userType").getAsString();

        String sessionKey = jsonObject.get("videoChatId").getAsString() + jsonObject.getAsJsonObject("from").get("userType").getAsString();

        return sessionKey;
    }

    /**
     * The room is disconnected before the end is reported. If a "non_auto_attend" listener exists
     * it receives onResult(false, data) and the instance stays mapped; otherwise the instance is
     * unmapped and the status listener gets the message text and notifyOnEnd.
     */
    public void endCall( JsonObject data, String msg) {
        if(room!=null) {
            room.disconnect();
            room = null;
        }
        ResponseCallback responseListener = getListener(false);
        if(responseListener != null){
            responseListener.onResult(false, data);
        }else{
            removeInstance(videoChatId);
            //send message only
            VideoChatHandler.getInstance().listener.onStatus(data,msg,notifyOnEnd);
        }
    }

    /**
     * terminateCall runs first, so its endCall message is built while participants is still filled
     * and addresses the current peers; the clearing below would otherwise leave only the visitor
     * fallback.
     */
    public void release() {
        if(VideoCallManager.getInstance()!=null){
            VideoCallManager.getInstance().terminateCall(VideoCallManager.getInstance().videoChatId);
        }
        if(room!=null) {
            room.disconnect();
            room = null;
        }
        //drop all remote participants
        participants.clear();
        // Releasing the local tracks gives the camera (through the video track's capturer) and the
        // microphone back.
        if (localVideoTrack != null) {
            localVideoTrack.release();
            localVideoTrack = null;
        }
        if (localAudioTrack != null) {
            localAudioTrack.release();
            localAudioTrack = null;
        }


    }

    /**
     * Changes the incoming message in place: the old sender becomes the one-element "to" array and
     * the local user becomes "from". Example: from {user_id "v1"} turns into to [{user_id "v1"}],
     * from the local user's payload.
     */
    public final JsonObject buildCallMessage(JsonObject data,ParticipantPayload user) {
        JsonObject to = data.get("from").getAsJsonObject();
        String videoChatReqId = data.get("videoChatId").getAsString();
        String liveChatId = data.get("liveChatId").getAsString();

        JsonArray array = new JsonArray();
        array.add(to);

        data.add("to", array);

        JsonElement from = user.toJsonObject();
        // A null result from toJsonObject is replaced with JsonNull.INSTANCE, so the "from" key is
        // always set.
        data.add("from", from == null ? JsonNull.INSTANCE : from);

        data.addProperty("videoChatId", videoChatReqId);

        data.addProperty("liveChatId", liveChatId);

        return data;

    }

    /**
     * Both names map to a listeners key; an absent key gives null.
     */
    public ResponseCallback getListener(boolean autoAttend){
        String flag = "non_auto_attend";
        if(autoAttend){
            flag = "auto_attend";
        }
        if(listeners.containsKey(flag)){
            return listeners.get(flag);
        }else{
            return null;
        }
    }

    public ActiveParticipant getParticipant(String key) {
        // ConcurrentHashMap rejects a null key with NullPointerException, and this catch turns
        // that, or any other exception, into a null result.
        try {
            return participants.get(key);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * A missing track counts as disabled.
     */
    public boolean checkAudioEnabled() {
        if(localAudioTrack!=null){
            synchronized (localAudioTrack) {
                return localAudioTrack.isEnabled();
            }
        }



        return false;
    }

    public boolean checkVideoEnabled() {

        if (localVideoTrack != null) {
            synchronized (localVideoTrack) {
                return localVideoTrack.isEnabled();
            }
        }

        return false;

    }

    /**
     * Passes false to the audio track, so the microphone stops sending; setTracksEnabled(true)
     * reaches this, and a null track throws NullPointerException.
     */
    public void enableLocalAudio() {

        synchronized (localAudioTrack) {
            localAudioTrack.enable(false);
        }

    }

    /**
     * Passes false to the video track and reports video off to peers; setTracksEnabled(true)
     * reaches this.
     */
    public void enableLocalVideoQuietly() {

        synchronized (localVideoTrack) {
            localVideoTrack.enable(false);
        }

        sendTrackStatus(false);

    }


    /**
     * A known participant causes a full release before the reply is built and the call ended; an
     * unknown one ends the call only when localUser is set. Exceptions such as missing keys are
     * printed and dropped.
     */
    public void handleCallEnded(JsonObject message) {
        try{
            String sessionKey = buildParticipantKey(message);

            if (participants.containsKey(sessionKey)) {
                release();



                buildCallMessage(message,localUser);
                endCall(message, "Video Call ended");
            } else {

                if (localUser != null) {
                    buildCallMessage(message,localUser);
                    endCall(message, "Video Call ended");
                }
            }
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }


    }



    public void terminateCall(String videoChatId) {

        // The Retrofit client is built once, with a Gson converter, and kept in SharedSession for
        // later calls.
        if (SharedSession.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://videocall.example/VideoChatServiceSSL/");
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            builder.addConverterFactory(converterFactory);
            SharedSession.retrofit = builder.build();
        }

        // The request is asynchronous and its response and failure are only read, so the call ends
        // whether or not the service answers.
        SharedSession.retrofit.create(APIService.class).sendVideoChatId(videoChatId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                int code = response.raw().code();
                String msg = response.raw().message();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if(t.getMessage()!=null){
                    t.getMessage();
                }
            }
        });

        //send to all

        VideoChatHandler.getInstance().sendMessage("endCall", buildCallInfo(), new EventHandler() {
            @Override
            public void onEvent(JsonElement jsonElement, String s, int i) {
                endCall(jsonElement.getAsJsonObject(),"Video Call ended");
            }
            @Override
            public void onFailure(Object error, String s, int i) {

            }
        });
    }

    /**
     * Builds the same message shape as buildCallInfo, but the fallback visitor always has userType
     * 1 and "from" carries the given flag as video.
     */
    public void sendTrackStatus(boolean flag) {
        VideoChatHandler handler = VideoChatHandler.getInstance();
        JsonObject data = new JsonObject();
        JsonArray array = new JsonArray();
        for (ActiveParticipant p : participants.values()) {
            JsonObject participant = p.toJsonObject();
            array.add(participant);
        }
        if(array.size() ==0){
            //no remote participant known yet: address the visitor
            JsonObject participant = new JsonObject();
            participant.addProperty("user_id", visitorId);
            participant.addProperty("userName", visitorName);
            participant.addProperty("userType", 1);

            participant.addProperty("audio", true);

            participant.addProperty("video", true);

            array.add(participant);

        }

        data.add("to", array);

        ParticipantPayload user = localUser;
        // Reads calleeUserType from the static instance, which can differ from this manager's own
        // value when another manager was created later.
        int calleeUserType = VideoCallManager.getInstance().calleeUserType;

        if (user == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        } else {
            JsonObject to = new JsonObject();
            to.addProperty("user_id", user.userId);
            to.addProperty("userName", user.userName);
            to.addProperty("userType", calleeUserType);
            to.addProperty("audio", user.audio);
            to.addProperty("video", flag);

            data.add("from", to);
            data.addProperty("videoChatId", videoChatId);
            data.addProperty("websiteId", websiteId);
            data.addProperty("liveChatId", chatId);

            // The reply and any failure are ignored, so a lost trackStatus is not retried.
            handler.sendMessage("trackStatus", data, new EventHandler() {
                @Override
                public void onEvent(JsonElement jsonElement, String s, int i) {
                }
                @Override
                public void onFailure(Object error, String s, int i) {
                }
            });

        }

    }

    /**
     * Must run before the enable, disable and switchCamera methods, which dereference the tracks
     * or the capturer.
     */
    public void createLocalTracks(Context context) {
        CameraCapturer.CameraSource cameraSource = CameraCapturer.CameraSource.FRONT_CAMERA;

        cameraCapturer = new CameraCapturer(context, cameraSource);

        VideoConstraints.Builder builder = new VideoConstraints.Builder();

        // Frames stay between CIF (352x288) and VGA (640x480) at 5 to 24 frames per second.
        builder.minVideoDimensions(VideoDimensions.CIF_VIDEO_DIMENSIONS);
        builder.maxVideoDimensions(VideoDimensions.VGA_VIDEO_DIMENSIONS);
        builder.minFps(5);
        builder.maxFps(24);
        VideoConstraints constraints = builder.build();
        // Both tracks are created enabled, matching localUser's initial audio and video flags.
        localVideoTrack = LocalVideoTrack.create(context,
                true, cameraCapturer, constraints);
        localAudioTrack = LocalAudioTrack.create(context, true);

    }

    public void switchCamera() {
        cameraCapturer.switchCamera();

    }

    /**
     * Payload for the endCall message: "to" lists every known participant or, when none are known,
     * the visitor with currentUserType; "from" is the local user with calleeUserType as its
     * userType.
     */
    public JsonObject buildCallInfo() {
        JsonObject callInfo = new JsonObject();
        JsonArray array = new JsonArray();
        for (ActiveParticipant participant : participants.values()) {
            JsonObject p = participant.toJsonObject();
            array.add(p);
        }
        int pars = participants.size();
        String str ="";
        str += participants.values();
        if(array.size() ==0){
            //no remote participant known yet: address the visitor
            JsonObject participant = new JsonObject();
            participant.addProperty("user_id", visitorId);
            participant.addProperty("userName", visitorName);
            participant.addProperty("userType", currentUserType);
            participant.addProperty("audio", true);

            participant.addProperty("video", true);

            array.add(participant);

        }
        callInfo.add("to", array);
        ParticipantPayload user = localUser;
        int calleeUserType = this.calleeUserType;
        // Throwing null raises a NullPointerException.
        if (user == null) {
            throw null;
        } else {
            JsonObject to = new JsonObject();
            to.addProperty("user_id", user.userId);
            to.addProperty("userName", user.userName);
            to.addProperty("userType", calleeUserType);
            to.addProperty("audio", user.audio);
            to.addProperty("video", user.video);

            callInfo.add("from", to);
            callInfo.addProperty("videoChatId", videoChatId);
            callInfo.addProperty("liveChatId", chatId);
            callInfo.addProperty("websiteId", websiteId);
            String str1 ="" + callInfo;
        }
        return callInfo;
    }

    /**
     * Null-guarded, and it passes true to the audio track, turning the microphone on;
     * setTracksEnabled(false) reaches this.
     */
    public void disableLocalAudio() {
        if(localAudioTrack!=null){
            synchronized (localAudioTrack) {
                localAudioTrack.enable(true);
            }
        }
    }
}
