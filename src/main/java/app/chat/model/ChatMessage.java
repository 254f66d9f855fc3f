/*
 * Chat message model that masks personal data as its text is set and pulls URLs and phone numbers
 * out of that text. The three-argument constructor goes through setText before extractLinks, so
 * the extracted lists see the masked text. Only text, time, priority and incoming cross a Parcel.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessage implements Parcelable {
    public static final String TAG = ChatMessage.class.getSimpleName();
    public ChatParticipant sender;
    public String text;
    public String time;
    public int priority;
    public boolean incoming;
    public boolean maskPii;
    public MessageStatus session;
    public String subject;
    public String maskedEmail;
    public String maskedPhone;
    public ArrayList<ChatInfo> urls;
    public ArrayList<ChatInfo> phones;
    public long createdAt;

    /**
     * Starts with masking on and empty lists, so setText masks and extractLinks can append without
     * a null check.
     */
    public ChatMessage() {
        maskPii = true;
        if (urls == null) {
            urls = new ArrayList<>();
        }
        if (phones == null) {
            phones = new ArrayList<>();
        }
    }

    public enum MessageStatus {
        NOT_SENT,
        SENT,
        DELEIVERED,
        SEEN,
        FAILED
    }

    /**
     * Appends each web URL match to urls tagged 0 and each phone match to phones tagged 1. It
     * never clears the lists, so a second call duplicates entries, and text must be non-null or
     * the matcher throws.
     */
    public void extractLinks() {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(text);
        while (m.find()) {
            try {
                ChatInfo info = new ChatInfo(0, m.group());
                urls.add(info);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        Pattern pt = Patterns.PHONE;
        Matcher mt = pt.matcher(text);
        while (mt.find()) {
            try {
                if (mt.group() != null) {
                    ChatInfo info = new ChatInfo(1, mt.group());
                    phones.add(info);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Falls back to a new empty list when urls is null, as it is after a message is rebuilt from a
     * Parcel.
     */
    public ArrayList<ChatInfo> getLinks() {
        return urls != null ? urls : new ArrayList<ChatInfo>();
    }


    /**
     * A time containing a slash is read as year/month/day with a space before the clock, otherwise
     * as year-month-day with a comma, always as GMT. A null time gives the phrase for now; an
     * unparseable one gives an empty string.
     */
    public String getRelativeTime() {
        CharSequence relTimeSpanText;
        if (time != null) {

            SimpleDateFormat simpleDateFormat;
            if (time.contains("/")) {
                simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.getDefault());
            }
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date d = simpleDateFormat.parse(time);
                relTimeSpanText = DateUtils.getRelativeTimeSpanString(d.getTime(), (new Date()).getTime(),0,DateUtils.FORMAT_ABBREV_ALL);
                return relTimeSpanText.toString();
            } catch (ParseException e) {
                e.getMessage();
            }
        } else {
            relTimeSpanText = DateUtils.getRelativeTimeSpanString((new Date()).getTime(), (new Date()).getTime(),0, DateUtils.FORMAT_ABBREV_ALL);
            return relTimeSpanText.toString();
        }
        return "";
    }

    /**
     * Keeps each address's last five characters behind a fixed prefix. The matcher keeps scanning
     * the string it was built on, so reassigning text does not shift later matches.
     */
    public final void maskIpAddresses() {
        Pattern p = Patterns.IP_ADDRESS;
        Matcher m = p.matcher(text);
        while (m.find()) {
            try {
                String email = m.group();
                String ipPrefix = "XXX.XXX.X";
                String suffix = email.substring(email.length() - 5);
                String newip = ipPrefix + suffix;
                if (m.group() != null) {
                    text = text.replace(email, newip);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * When maskPii is set, IPs are masked first, so the email and phone passes scan already-masked
     * text. maskedEmail and maskedPhone keep the last original match of each kind.
     */
    public synchronized void setText(String text) {
        this.text = text;

        if (maskPii) {
            maskIpAddresses();
            Pattern p = Patterns.EMAIL_ADDRESS;
            Matcher m = p.matcher(this.text);
            while (m.find()) {
                try {
                    if (m.group() != null) {
                        maskedEmail = m.group();
                        // Stars each local-part character after the first three, so a
                        // six-character local part keeps three; three or fewer stay unchanged.
                        String regex = "(?<=.{3}).(?=.*@)";
                        String newemail = maskedEmail.replaceAll(regex, "*");
                        this.text = this.text.replace(maskedEmail, newemail);

                    }
                } catch (Exception e) {

                }
            }

            Pattern pt = Patterns.PHONE;
            Matcher mt = pt.matcher(this.text);
            while (mt.find()) {
                try {
                    if (mt.group() != null) {

                        maskedPhone = mt.group();
                        // Stars each digit followed by four more digits, so a ten-digit run keeps
                        // its last four; separators break the run.
                        String regex = "\\d(?=\\d{4})";
                        String newphone = maskedPhone.replaceAll(regex, "*");
                        this.text = this.text.replace(maskedPhone, newphone);
                    }
                } catch (Exception e) {
                }

            }

        }
    }

    /**
     * maskPii is set before setText so the text is masked, and the lists exist before extractLinks
     * appends to them.
     */
    public ChatMessage(ChatParticipant sender, String text, String time) {
        this.sender = sender;
        maskPii = true;
        this.setText(text);
        this.time = time;
        urls = new ArrayList<>();
        phones = new ArrayList<>();
        extractLinks();
    }

    /**
     * Reads fields in the order writeToParcel writes them; maskPii, sender and the lists keep
     * their defaults.
     */
    public ChatMessage(Parcel in) {
        this.text = in.readString();
        this.time = in.readString();
        this.priority = in.readInt();
        this.incoming = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.time);
        dest.writeInt(this.priority);
        dest.writeByte((byte) (this.incoming ? 1 : 0));
    }

    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            return new ChatMessage(source);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
