/*
 * Turns XMPP chat traffic into the app's room model and UI broadcasts. An invitation runs from
 * invitationReceived through handleInvitation to addRoom, which finds or creates the site entry,
 * builds and joins a room, and broadcasts "room_added". handleMessage sorts each group message by
 * its body: lock tokens flip a flag, DND and Ignore report to the SOAP service and may end the
 * room, NICKCHANGE renames the visitor, and any other text becomes a chat message or, when the
 * end-time field parses as true, ends the chat. All methods share the static fields that only the
 * constructor sets, and they post list changes to the main looper and notify screens through
 * LocalBroadcastManager intents. Most entry points are static synchronized, so they serialize on
 * the class lock.
 */
package app.chat.notify;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import app.chat.connection.AppState;
import app.chat.model.ChatFieldsExtension;
import app.chat.model.ChatMessage;
import app.chat.model.ChatRoom;
import app.chat.model.ChatRoom2;
import app.chat.model.MenuSection;
import app.chat.model.RoomChat;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;
import app.chat.ui.ChatDetailFragment;
import app.chat.ui.ChatRoomManager;
import app.chat.ui.ReportPageFragment;
import app.notification.LiveChatNotifier;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.JoinChatRoomTask.ChatRoomHolder;
import app.ui.ShowTrainingTask;
import app.videocall.VideoCallManager;

import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.ksoap2.serialization.SoapObject;

public class ChatMessageHandler implements InvitationListener {

	/**
	 * Builds the DND and Ignore status requests that handleMessage sends; set by the constructor.
	 */
	public static SoapService dataService;
	/**
	 * Context for every broadcast, string lookup and notification in this class; it stays null
	 * until an instance is constructed.
	 */
	public static android.content.Context appContext = null;
	/**
	 * Supplies the server time difference and the current user; set by the constructor.
	 */
	public static AppState sessionManager;
	
	/**
	 * Rebinds the shared static fields, so a later instance replaces the context for every caller.
	 */
	public ChatMessageHandler(final Context context) {
		ChatMessageHandler.appContext = context;
		sessionManager = AppState.INSTANCE;
		dataService = SoapService.INSTANCE;
	}

	/**
	 * Runs on the main looper: vibrate mode gives a 300 ms vibration, normal mode plays a sound,
	 * and any other ringer mode does nothing. Sections other than AGENT keep the default resource.
	 */
	public static synchronized void playAlert(final Context context, final MenuSection section) {

		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// raw sound resources
				int alertSoundResId = 2131623943;

				if (section == MenuSection.AGENT) {
					alertSoundResId = 2131623946;

				} else if (section == MenuSection.TRAINING) {
					alertSoundResId = 2131623943;

				}
				// check mode first...
				AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				int ringerMode = audio.getRingerMode();

				if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
					Vibrator v = null;
					try {
						v = (Vibrator) context
								.getSystemService(Context.VIBRATOR_SERVICE);
						if (v.hasVibrator()) {
							v.vibrate(300);
						}
					} catch (Exception e) {
						// A failure part-way through cancels any vibration that has already
						// started.
						if (v != null)
							v.cancel();
					}
				} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
					
					MediaPlayer player = MediaPlayer.create(context,
							alertSoundResId);
					try {
						player.start();
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							public void onCompletion(MediaPlayer player) {
								// release the player once playback ends
								player.release();
							}
						});

						player.start();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/**
	 * The reason holds pipe-separated fields: room id, site id, user id, nickname, a field that is
	 * not read, and the first message. A null reason or fewer than six fields drops the
	 * invitation. Example: "12|3|45|Ann|x|Hello" gives room 12, site 3, user 45, nickname Ann,
	 * message Hello. type is the chat's type: a custom one (the agent's chats that the service
	 * loads, such as SMS) makes a hub room.
	 */
	public synchronized static void handleInvitation(XMPPConnection connection, final MultiUserChat chat, final String reason, final String type) {
		
		if (reason == null) {
			return;
		}
		String[] r = reason.split("\\|");
		if (r.length < 6) {
			return;
		}
		String roomid = r[0];
		String siteid = r[1];
		String userid = r[2];
		String nickname = r[3];
		String msg = r[5];
		
		Arrays.toString(r);
		// The whole reason is passed on so that addRoom can check whether it contains "localhost".
		addRoom(roomid, siteid, userid, nickname, msg, type, chat, reason);

	}

	/**
	 * Applies one group message to room in a fixed order: operator names, then timestamp, then the
	 * body dispatch, then a tail that runs for every body (stop listeners, message_update, list
	 * refresh, notifications, room broadcast). site is the list the room is removed from when a
	 * chat ends.
	 */
	public synchronized static void handleMessage(Message jmessage, ChatRoom2 room, RoomChat site, ChatCallback holder) {
		ChatFieldsExtension jfields = ChatFieldsExtension.from(jmessage);
		boolean showNotification = false;

		// When the sender is a manager, the whole map is replaced by one entry that maps the
		// current user's id to the sender's name.
		if (isManagerMessage(jmessage)) {
			ConcurrentHashMap<String, String> nm = new ConcurrentHashMap<String, String>();
			nm.put(AppState.INSTANCE.getUser().getUserId2(),
					jfields.getVisitor_name());
			room.operatorNames = nm;
		}

		DelayInformation inf;
		
		try {
			// A delay extension marks replayed history, which does not set showNotification here;
			// without one the message counts as live.
			inf = (DelayInformation) jmessage.getExtension("x",
					"jabber:x:delay");
		} catch (Exception e) {
			e.getMessage();
			inf = null;
		}
		
		// recreate the time formatter to bump to GMT
		String timestamp = null;
		long createdAt = 0;

		if (inf != null) {
			Date date = inf.getStamp();
			// Shifts the stamp back by the session's time difference before formatting; with a
			// difference of 3,600,000 ms, 12:00:00 becomes 11:00:00 GMT.
			date.setTime(date.getTime() - sessionManager.getTimeDifference());

			Locale locale = Locale.getDefault();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss",
					locale);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			timestamp = sdf.format(date);
			createdAt = inf.getStamp().getTime();
			
			// Screens get broadcast_progress true for history messages and false for live ones.
			Intent intent = new Intent("broadcast_progress");
			intent.putExtra("broadcast_progress", true);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

		} else {
			showNotification = true;
			timestamp = currentTimestamp();
			createdAt = System.currentTimeMillis();
			
			Intent intent = new Intent("broadcast_progress");
			intent.putExtra("broadcast_progress", false);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		}

		// The control tokens must match the whole body, ignoring case.
		if (jmessage.getBody().equalsIgnoreCase("[UnLockChat]")) {
			room.locked = false;

		} else if (jmessage.getBody().equalsIgnoreCase("[LockChat]")) {
			room.locked = true;

		} else if (jmessage.getBody().equalsIgnoreCase("[DND]")) {
			// notify server of the visitor's DND status
			
			try {
				// Reports the DND status asynchronously and ignores the outcome; a failure is
				// swallowed so the room is still processed.
				SoapObject request = dataService.Request_UpdateVisitorDNDStatus(room.roomId, room.visitor.getUserId());
				SoapRequestSender.INSTANCE.subscribeSoapResponse(
						"https://api.example/ChatService/Service.asmx", request,
						new DisposableSingleObserver<Object>() {

							@Override
							public void onSuccess(Object t) {
								SoapObject response = (SoapObject) t;
							}

							@Override
							public void onError(Throwable e) {
								e.getMessage();
							}

						});
			} catch (Exception e) {
				e.getMessage();
			}
			// Setting waiting makes the posted updateSiteRooms task remove the room from the site
			// lists.
			room.waiting = true;
			updateSiteRooms(room);

			// Boolean.parseBoolean accepts only "true" in any case, so a null or other end-time
			// leaves the room open after DND.
			if (Boolean.parseBoolean(jfields.getEnd_time())) {
				LiveChatNotifier.INSTANCE.cancelChatNotification(ChatMessageHandler.appContext, room);
									
				ChatMessage m = new ChatMessage(
						new StaffUser(),
						"Visitor has been stopped from messaging",
						null);
				room.addMessage(m);
				updateSiteRooms(room);
				
				final ChatRoom2 r=room; final RoomChat s=site;
				// Posted after the updateSiteRooms task on the same main-looper queue, so the
				// waiting update runs before this removal.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (s.getRooms() != null && s.getRooms().size() > 0) {
							s.getRooms().remove(r);
							ChatRoomManager.INSTANCE.removeRoomFromAllRooms(r);
						}

						Intent intent = new Intent("broadcast_update_ui");
						intent.putExtra("update_type", "website_update");
						LocalBroadcastManager.getInstance(appContext)
								.sendBroadcast(intent);

					}
				});
				showNotification = true;
			}

		} else if (jmessage.getBody().equalsIgnoreCase("[Ignore]")) {
			

            try {
                            // Sent the same way as the DND report; the response is not read.
                            SoapObject request = dataService.Request_UpdateVisitorIgnoreStatus(room.roomId, room.visitor.getUserId());
                            SoapRequestSender.INSTANCE.subscribeSoapResponse(
                                            "https://api.example/ChatService/Service.asmx", request, new DisposableSingleObserver<Object>() {
                                            
                                            @Override
                                            public void onSuccess(Object t) {
                                                    SoapObject response = (SoapObject) t;
                                            }
                                            
                                            @Override
                                            public void onError(Throwable e) {
                                                    e.getMessage();
                                            }
                                            
                            });
                } catch (Exception e) {
                        e.getMessage();
                }


			// Unlike DND, a missing end-time field also ends the room here; "false" or any other
			// text leaves only the status report sent.
			if (Boolean.parseBoolean(jfields.getEnd_time())  || jfields.getEnd_time() == null) {	
				room.waiting = true;			
				
				if (room.getMenuItems().contains(MenuSection.AGENT)) {
					
					// The broadcast and the notification follow only when addOpRoomListUnsent
					// returns true; the notification text is formatted with the current
					// unsent-list size.
					if (ChatRoomManager.INSTANCE.addOpRoomListUnsent(room)) {
						Intent intent = new Intent("broadcast_unsent_room_added");
						LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				
						LiveChatNotifier.INSTANCE.showNotification(appContext, AppState.INSTANCE
							.getUser().userName,appContext.getString(
									2131689960, ChatRoomManager.INSTANCE.getOpRoomListUnsent().size()), 
									112);
					}
				
				}
				
				
                // A non-null note identifies the video call to end along with the chat.
                if (room.note != null) {
                        VideoCallManager.getInstance().terminateCall(
                                        room.note);
                }
               
                LiveChatNotifier.INSTANCE.cancelChatNotification(ChatMessageHandler.appContext, room);

                ChatMessage m = new ChatMessage(
                                new StaffUser(),
                                "Visitor has been blocked from messaging",
                                null);
                room.addMessage(m);
                updateSiteRooms(room);
                
                final ChatRoom2 r=room; final RoomChat s=site;
                new Handler(Looper.getMainLooper()).post(() -> {
                        if (s.getRooms() != null && s.getRooms().size() > 0) {
                                s.getRooms().remove(r);
                                ChatRoomManager.INSTANCE.removeRoomFromAllRooms(r);
                        }

                        Intent intent = new Intent("broadcast_update_ui");
                        intent.putExtra("update_type", "website_update");
                        LocalBroadcastManager.getInstance(appContext)
                                        .sendBroadcast(intent);
                });

				showNotification = true;

			}

		} else if (jmessage.getBody().equalsIgnoreCase("[NICKCHANGE]")) {
			String name = jfields.getVisitor_name();
			String id = room.visitor.getUserId();
			
			// The new visitor keeps the old id and takes the name from the message fields.
			room.visitor = new Visitor(name, id);
			
		} else if (!jmessage.getBody().equalsIgnoreCase("[DND]")
				&& !jmessage.getBody().equalsIgnoreCase("[Ignore]")
				&& !jmessage.getBody().equalsIgnoreCase("[NICKCHANGE]")
				&& !jmessage.getBody()
						.equalsIgnoreCase("This room is not anonymous.")) {

			// Unlike the exact tokens above, this one is found anywhere in the body,
			// case-sensitively, and the text is still stored as a message.
			if (jmessage.getBody().contains("[TRANSFERCHAT]")) {
				room.transferPending = true;
			}

			if (!Boolean.parseBoolean(jfields.getEnd_time())) {

				room.roomChat.isReady();
				ChatMessage m = new ChatMessage();

				// A manager id of "0" marks the sender as the visitor.
				if (jfields.getManager_id().equalsIgnoreCase("0")) {
					String name = jfields.getVisitor_name();
					String id = jfields.getUser_id();
					
					Visitor v = new Visitor(name, id);
					m.sender = v;
					// the visitor waits: unanswered for the website's ChatTransferLimit (minutes),
					// the chat goes to another agent (ChatRoom2.timeoutCheck)
					if (room.roomChat.label != null) {
						room.mainHandler.removeCallbacks(room.timeoutCheck);
						// Each visitor message restarts the countdown; a label of "5" gives 5 × 60
						// × 1000 = 300000 ms. A label that is not numeric throws
						// NumberFormatException.
						room.mainHandler.postDelayed(room.timeoutCheck, Long.parseLong(room.roomChat.label) * 60 * 1000);
					}

				} else {
					StaffUser u = new StaffUser();
					u.nickname = jfields.getVisitor_name();
					u.userId = jfields.getUser_id();

					// Equal manager and user ids mean AGENT; otherwise a negative user id such as
					// "-4" means TRAINER and any other number MANAGER. parseInt throws on text
					// that is not numeric.
					if (jfields.getManager_id().equalsIgnoreCase(
							jfields.getUser_id())) {
						u.role2 = StaffUser.Role.AGENT;
					} else {
						if (Integer.parseInt(jfields.getUser_id())<0)
						{
							u.role2 = StaffUser.Role.TRAINER;
						} else {
							u.role2 = StaffUser.Role.MANAGER;
						}
					}

					m.sender = u;
				}

				m.setText(jmessage.getBody());

				// A space or a T between the date and the time becomes a comma, as in the
				// yyyy-MM-dd,HH:mm:ss pattern; only the first separator kind found is replaced.
				if (timestamp.contains(" ")) {
					timestamp = timestamp.replaceAll(" ", ",");
				} else if (timestamp.contains("T")) {
					timestamp = timestamp.replaceAll("T", ",");
				}

				m.time = timestamp;
				m.createdAt = createdAt;
				// The message id is kept in subject.
				m.subject = jfields.getMessage_id();
				
				// Masked contact details are copied to the room only once the site is ready.
				if (site.isReady()) {
					if (m.maskedEmail != null) {
						room.updateVisitorEmail(m.maskedEmail);
					}
					if (m.maskedPhone != null) {
						room.updateVisitorPhone(m.maskedPhone);
					}

				}
				
				m.extractLinks();

				room.addMessage(m);

				// holder must be a ChatRoomHolder; any other ChatCallback implementation fails
				// this cast with ClassCastException.
				if (holder != null) {
					new Handler(Looper.getMainLooper())
							.post(new ShowTrainingTask((ChatRoomHolder) holder));

				}
			} else {
				// the chat has ended
				room.waiting = true;

				if (room.getMenuItems().contains(MenuSection.AGENT)
						&& ChatRoomManager.INSTANCE.addOpRoomListUnsent(room)) {
					Intent intent = new Intent("broadcast_unsent_room_added");
					LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

					LiveChatNotifier.INSTANCE.showNotification(appContext, AppState.INSTANCE
						.getUser().userName,appContext.getString(
								2131689960, ChatRoomManager.INSTANCE.getOpRoomListUnsent().size()), 
								112);
				}

				LiveChatNotifier.INSTANCE.cancelChatNotification(ChatMessageHandler.appContext, room);

				// The same string is checked below so that the closing notice never raises a chat
				// notification.
				String endText = appContext.getString(2131689984);
				ChatMessage m = new ChatMessage(
						new StaffUser(),
						endText,
						null);
				room.addMessage(m);

				// Only agent rooms broadcast broadcast_room_close, carrying the room id and the
				// site's chatId.
				if (room.getMenuItems().contains(MenuSection.AGENT)) {
					Intent intent = new Intent("broadcast_room_close");
					intent.putExtra("chatId", room.roomId);
					intent.putExtra("websiteId", room.roomChat.chatId);
					LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				}

				final ChatRoom2 r=room; final RoomChat s=site;
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// Only this branch checks site for null before using it.
						if (s != null
								&& s.getRooms() != null && s.getRooms().size() > 0) {
							s.getRooms().remove(r);
							ChatRoomManager.INSTANCE.removeRoomFromAllRooms(r);
						}

						Intent intent = new Intent("broadcast_update_ui");
						intent.putExtra("update_type", "website_update");
						LocalBroadcastManager.getInstance(appContext)
								.sendBroadcast(intent);

					}
				});

				// When the report page lists the room, it is told to close; waiting is true at
				// this point.
				if (ReportPageFragment.rooms != null
						&& ReportPageFragment.rooms.contains(room)) {
					Intent intent = new Intent("broadcast_close_chat");
					intent.putExtra("close_chat_fragment", room.waiting);
					LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				}

				showNotification = true;
			}
		}

		// Runs for every body, control tokens included.
		room.stopListeners();

		Intent intent = new Intent("broadcast_update_ui");
		intent.putExtra("update_type", "message_update");
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		
		updateSiteRooms(room);
		
		// A "Help Request" body always buzzes. A chat notification also needs all of these: the
		// room is off the report page or the app is in the background, the room is not the one
		// open in detail, it has more than one message, its last message is not the closing
		// notice, and the body has no "Help Request".
		if (showNotification ) {
			if (jmessage.getBody().contains("Help Request")) {
				LiveChatNotifier.INSTANCE.showChatBuzzerNotification(appContext, room);
			}
			if (ReportPageFragment.rooms == null
					|| !ReportPageFragment.rooms.contains(room) ||
					AppState.INSTANCE.isBackground() ) {
				if (ChatDetailFragment.currentRoomId == null
						|| !ChatDetailFragment.currentRoomId
								.equals(room.roomId)) {
					if (room.getMessages().size() > 1
							&& room.getLastMessage() != null &&
							!room.getLastMessage().text.equals(appContext.getString(
									2131689984))
									&& !jmessage.getBody().contains("Help Request")) {
						LiveChatNotifier.INSTANCE.showChatNotification(appContext, room);
					}
				}
				
			}
		}
		broadcastRoom(room);				
	
	}

	/**
	 * Reads room.waiting when the posted task runs, not when this is called. A room that is not
	 * waiting is added to the operator or training lists by its menu items; a waiting room is
	 * removed and the screens are told.
	 */
	public synchronized static void updateSiteRooms(final ChatRoom2 room) {
		// The room lists back the room screens' adapters, so they change on the main thread only.
		new Handler(Looper.getMainLooper()).post(() -> {
		if (!room.waiting) {
			for (MenuSection m : room.getMenuItems()) {
				if (m.equals(MenuSection.AGENT)) {
					ChatRoomManager.INSTANCE.addOpSiteRoom(room);
				}
				if (m.equals(MenuSection.TRAINING)) {
					ChatRoomManager.INSTANCE.addQaSiteRoom(room);
				}
			}
		} else {
			ChatRoomManager.INSTANCE.removeSiteRoom(room);
			Intent intent = new Intent("broadcast_update_ui");
			intent.putExtra("update_type", "website_update");
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

			// While a break is pending, each removal also broadcasts break status 2.
			if (AppState.INSTANCE.isPendingBreak()) {
				Intent bintent = new Intent("broadcast_break");
				bintent.putExtra("breakStatus", 2);
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(
						bintent);
			}
		}
		});
	}

	/**
	 * Acts only on agent rooms; the unsent broadcast and notification need addOpRoomListUnsent to
	 * return true, while the video call ends whenever note is set.
	 */
	public synchronized static void addUnsentRoom(ChatRoom2 room) {
		if (room.getMenuItems().contains(MenuSection.AGENT)) {
			if (ChatRoomManager.INSTANCE.addOpRoomListUnsent(room)) {
				Intent intent = new Intent("broadcast_unsent_room_added");
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				LiveChatNotifier.INSTANCE.showNotification(appContext, AppState.INSTANCE
						.getUser().userName,appContext.getString(
								2131689960, ChatRoomManager.INSTANCE.getOpRoomListUnsent().size()), 
								112);
			}

			if (room.note != null) {
				VideoCallManager.getInstance().terminateCall(
						room.note);
			}
		}

	}

	/**
	 * Exceptions from the notifier are swallowed so the caller goes on.
	 */
	public synchronized static void showBuzzer(String message, ChatRoom2 room) {

		try {
			LiveChatNotifier.INSTANCE.showChatBuzzerNotification(appContext, room);

		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Cancels the notification, adds a notice, refreshes the lists from the room's current waiting
	 * flag, then removes the room on the main thread and broadcasts it.
	 */
	public synchronized static void handleTakeover(final ChatRoom2 room, final RoomChat site) 
	{

		LiveChatNotifier.INSTANCE.cancelChatNotification(appContext, room);

		ChatMessage m = new ChatMessage(new StaffUser(),
				"Chat taken over by another operator", null);
		room.addMessage(m);
		updateSiteRooms(room);

		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (site.getRooms() != null && site.getRooms().size() > 0) {
					site.getRooms().remove(room);
					ChatRoomManager.INSTANCE.removeRoomFromAllRooms(room);
				}

				Intent intent = new Intent("broadcast_update_ui");
				intent.putExtra("update_type", "website_update");
				LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

			}
		});

		broadcastRoom(room);

	}

	/**
	 * Formats the current time in GMT with a fixed US locale, unlike the default locale used for
	 * delayed stamps.
	 */
	public static String currentTimestamp() {
		Locale locale = Locale.US;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss",
				locale);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sdf.format(new Date());
	}

	/**
	 * Must run after the constructor, since it reads appContext and sessionManager.
	 */
	public static void addRoom(String roomid, String siteId, String userid,
			String nickname, String message, String type, MultiUserChat chat, String reason) {

		if (AppState.INSTANCE.isSoundOp()) {
			playAlert(appContext, MenuSection.AGENT);
		}

		// Sites are keyed by siteId; an unknown id creates and stores a new entry.
		RoomChat site = ChatRoomManager.INSTANCE.getAllWebsite().get(siteId);
		if (site == null) {
			site = new RoomChat();
			site.chatId = (siteId);
			ChatRoomManager.INSTANCE.getAllWebsite().put(siteId, site);
		}
		// Each invitation overwrites the site's type, so the latest one decides hasCustomType.
		site.type = (type);

		
		ChatRoom2 room=null;
		if (site.hasCustomType()) {
			room = new ChatRoom();		
		} else {
			room = new ChatRoom2();
		}	
		// statusText holds the current user's id.
		room.statusText = AppState.INSTANCE.getUser().getUserId2();
		room.roomJid = ("room" + roomid + "@conference.localhost");
		room.roomId = (roomid);
		room.chatId = (roomid);

		Visitor v = new Visitor(nickname, userid);

		room.visitor = v;

		room.roomChat = (site);

		room.multiUserChat = (chat);

		room.addMenuItem(MenuSection.AGENT);

		room.type = type;

		String time_stamp = String.valueOf(System
				.currentTimeMillis());
		// A reason without "localhost" marks the room as pending transfer, inactive and already
		// loaded.
		if (!reason.contains("localhost")) {
			room.transferPending = true;
			room.active2 = false;
			room.loaded = true;
		}

		// addIfAbsent skips a room already in the site's list, while the global map replaces any
		// entry with the same roomId.
		site.getRooms().addIfAbsent(room);
		site.waiting = false;
		ChatRoomManager.INSTANCE.getAllRooms().put(room.roomId, room);
		// The room is joined only after it is registered in the site list and the global map.
		room.joinRoom();

		// The literal text "null" means there is no first message; any other text is stored as
		// incoming from the current user.
		if (!message.equalsIgnoreCase("null")) {
			ChatMessage m = new ChatMessage(sessionManager.getUser(), message,
					currentTimestamp());

			m.incoming = (true);

			m.createdAt = System.currentTimeMillis();

			room.addMessage(m);
		}

		Intent intent = new Intent("broadcast_update_ui");
		intent.putExtra("update_type", "room_added");
		intent.putExtra("room", room);
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

	}

	/**
	 * A manager id of "7" with user id "7" gives true; a manager id of "0" or a null one gives
	 * false.
	 */
	public static boolean isManagerMessage(Message message) {
		ChatFieldsExtension fields = ChatFieldsExtension.from(message);
		return fields.getManager_id() != null
				&& !fields.getManager_id().equalsIgnoreCase("0")
				&& fields.getManager_id().equalsIgnoreCase(
						fields.getUser_id());
	}

	public static synchronized void closeRoom(ChatRoom2 room) {
		try {
			LiveChatNotifier.INSTANCE.cancelChatNotification(appContext,room);
			// If leaveRoom throws NotConnectedException, none of the later steps run: waiting
			// stays unchanged, the lists keep the room, and only the toast appears.
			room.leaveRoom();
			// closed for this agent: a message still on its way no longer lists it
			room.waiting = true;
			
			RoomChat site=ChatRoomManager.INSTANCE.getAllWebsite().get(room.roomChat.chatId);
			if (site != null && site.getRooms() != null &&
					site.getRooms().size() > 0) {
				site.getRooms().remove(room);
			}
			
			ChatRoomManager.INSTANCE.removeSiteRoom(room);
			
			// Closing a room clears any pending transfer chat.
			AppState.INSTANCE.setTransferChat(null);
				
			Intent intent = new Intent("broadcast_update_ui");
			intent.putExtra("update_type", "website_update");
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
				
			Intent intent2 = new Intent("broadcast_close_chat");
			intent2.putExtra("close_chat_fragment", true);
			LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent2);
				
		} catch (SmackException.NotConnectedException e) {
			Toast.makeText(appContext, "Error: Chat transferred improperly",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Sends the room object to listeners of broadcast_room.
	 */
	public synchronized static void broadcastRoom(final ChatRoom2 room) {
		Intent intent = new Intent("broadcast_room");
		intent.putExtra("room", room);
		LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
		
	}

	/**
	 * Smack calls this for each group-chat invitation; inviter, password and msg are not used.
	 */
	@Override
	public void invitationReceived(XMPPConnection conn, MultiUserChat room,
			String inviter, String reason, String password, Message msg) {
		
		// A visitor's invitation is to a chat on the XMPP server.
		handleInvitation(conn, room, reason, "Chat");
	}

}
