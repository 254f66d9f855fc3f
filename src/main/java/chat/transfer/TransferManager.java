/*
 * Hands a chat from the signed-in agent to another agent through a single shared instance.
 * transferChat first asks the SOAP chat service to reassign the chat. Only when the service
 * confirms does it post a transfer notice, send a chat-state message, send an invite stanza naming
 * the target, and close the room locally. Results reach the caller through TransferListener: a
 * failed send gives onWarning, and a failed request or parse gives onError.
 */
package chat.transfer;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.model.ChatRoom2;
import app.chat.notify.ChatMessageHandler;
import app.chat.ui.InviteExtension;
import app.soap.SoapRequestSender;
import app.soap.SoapService;
import app.ui.title.AgentSummary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.ksoap2.serialization.SoapObject;

import io.reactivex.observers.DisposableSingleObserver;

public enum TransferManager 
{
	INSTANCE;
	
	public static final String TAG = TransferManager.class.getSimpleName();
	
	
	/**
	 * onWarning reports a send that failed without stopping the transfer, so onSuccess can still
	 * follow it.
	 */
	public interface TransferListener
	{
		public void onSuccess();
		
		public void onWarning(String message);
		
		public void onError(Throwable t);
	}
	
	/**
	 * Sends a chat-state message as the signed-in user, with that user's id in both id slots; a
	 * lost connection becomes a warning, and the invite step still runs afterwards.
	 */
	private void sendGonePacket(final AgentSummary agent, final ChatRoom2 room, final TransferListener listener)
	{
		try 
		{
			final String senderId = AppState.INSTANCE.getUser().getUserId();
			final String senderName = AppState.INSTANCE.getUser().userName;
			
			final String currentTimestamp = getCurrentTimeStamp();
			room.sendChatStateMessage(room.roomId, senderName, senderId, senderId, currentTimestamp, false, true);
		} 
		catch (SmackException.NotConnectedException e)
		{
			listener.onWarning("Error: Chat transferred improperly");
			e.printStackTrace();
		}
	}
	
	private void sendInvitePacket(final AgentSummary agent, final ChatRoom2 room, final TransferListener listener)
	{
		// Falls back to the room title when reading the chat description throws any exception.
		String description;
        try  
        {
        	description = room.roomChat.description;
        	
        }
        catch (Exception e)
        {
        	description = room.title;
        }
       
        // The extension names the target agent, the room and its chat id, and it travels in a
        // message addressed to the room JID.
        final InviteExtension extension = new InviteExtension(agent.userId, room.roomId, room.roomChat.chatId, description, room.visitor); 
        
        try 
        {
        	final Stanza message = new Message(room.roomJid);
			message.addExtension(extension);
    		ChatConnectionManager.getInstance().connection.sendStanza(message);
		} catch (SmackException.NotConnectedException e) 
		{
			listener.onWarning("Error: Chat transferred improperly");
			e.printStackTrace();
		} 
        // This runs even after a connection warning, so the listener can get onWarning and then
        // onSuccess.
        listener.onSuccess();
        // The listener is detached before closeRoom, so this client handles no more messages from
        // the room it handed off.
        room.multiUserChat.removeMessageListener(room.messageListener);
    	ChatMessageHandler.closeRoom(room);
		
	}
	
	private void sendTransferPacket(final String toName, final ChatRoom2 room)
	{
		// With the current user A and the target B, the text reads "[TRANSFERCHAT]_Transferred By
		// A to B".
		final String TRANS_STR = new StringBuilder("[TRANSFERCHAT]_Transferred By ").append(AppState.INSTANCE.getUser().userName).append(" to ").append(toName).toString();
		
		try
		{
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss",Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Uses the same GMT format as getCurrentTimeStamp; any exception while sending is only
			// printed, so the gone and invite steps still run.
			final String timeStamp=format.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
			
			final String senderId = AppState.INSTANCE.getUser().getUserId();
			final String senderName = AppState.INSTANCE.getUser().userName;
			
			room.sendChatMessage(TRANS_STR, room.roomId, senderName, "-"+senderId, senderId, timeStamp, false, true);
			
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getCurrentTimeStamp()
	{
		// Formats the current time in GMT with a comma between date and time, then replaces the
		// comma with T, so 14:05:09 GMT becomes yyyy-MM-ddT14:05:09 with no zone suffix.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss",Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		final String timeStamp=format.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
		return timeStamp;
	}
	public void sendTakeoverPacket(final ChatRoom2 room)
	{
		final String TRANS_STR = new StringBuilder("[TRANSFERCHATWITHNONAME]_TakeOver By ").append(AppState.INSTANCE.getUser().userName).toString();
		
		try
		{
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss",Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			final String timeStamp=format.format(Calendar.getInstance().getTime()).replaceAll(",", "T");
			
			final String senderId = AppState.INSTANCE.getUser().getUserId();
			final String senderName = AppState.INSTANCE.getUser().userName;
			
			room.sendChatMessage(TRANS_STR, room.roomId, senderName,"-"+senderId, senderId, timeStamp, false, true);
			
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void transferChat(String chatId, final ChatRoom2 room, final AgentSummary agent, final TransferListener listener)
	{
		try 
		{
			// Builds the reassignment request from the target agent's id and name; an exception
			// while building or subscribing goes to onError.
			SoapObject request = SoapService.INSTANCE.Request_UpdateUserIdForChat(agent.userId, chatId, agent.userName);
			
			SoapRequestSender.INSTANCE.subscribeSoapResponse("https://service.example/ChatService/Service.asmx", request, new DisposableSingleObserver()
			{
				
				@Override
				public void onSuccess(Object response) 
				{
					SoapObject result = (SoapObject)response;
					
					try 
					{
						// When the service answers false, nothing more is sent and no listener
						// method is called.
						boolean isSuccess = SoapService.INSTANCE.Response_UpdateUserIdForChat(result);
						if(isSuccess)
						{
						   // The transfer notice goes first: the echo of the gone state makes this
						   // agent leave the room. The gone state is sent before the invite, and the
						   // invite step closes the room.
						   sendTransferPacket(agent.userName, room);
						   sendGonePacket(agent, room,listener);
						   
						   sendInvitePacket(agent, room,listener);
						   
						}
					} 
					catch (Exception e)
					{
						listener.onError(e);
					}
				}
				
				@Override
				public void onError(Throwable t)
				{
					listener.onError(t);
				}
			});
		} 
		catch (Exception e) 
		{
			listener.onError(e);
		}
		
	}
}
