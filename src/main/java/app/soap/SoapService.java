/*
 * Builds ksoap2 request objects for the chat service's SOAP web methods and turns their replies
 * into model objects, ORMLite rows in LiveChatRepository, and state on the AppState user and
 * ChatRoomManager. A Request_ method only assembles a SoapObject, mostly from its arguments and
 * the logged-in user. getSoapResponse or SoapRequestSender sends it, and the matching Response_
 * method walks the reply by index, commonly 0, then 1, then 0, down to a list of rows. Many row
 * parsers fill a fresh model reflectively, pairing populateField, which names the property for a
 * field and makes it accessible, with castData, which converts the string. Canned messages and
 * push pages are stored in two phases: top-level rows first, then children whose parent row
 * already exists. The ManagementService methods at the end make their own blocking SOAP calls or a
 * Retrofit call and rebuild room entries in ChatRoomManager directly.
 */
package app.soap;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import app.chat.connection.AppState;
import app.chat.connection.ChatConnectionManager;
import app.chat.notify.ChatMessageHandler;
import app.chat.model.BaseChat;
import app.chat.model.ChatRoom;
import app.chat.model.ChatRoom2;
import app.chat.model.ChatSession;
import app.chat.model.MenuSection;
import app.chat.model.MessageTag;
import app.chat.model.RoomChat;
import app.chat.model.StaffUser;
import app.chat.model.Visitor;
import app.chat.ui.ChatRoomManager;
import app.database.LiveChatRepository;
import app.notification.LiveChatNotifier;
import app.report.ui.ReportStore;
import app.ui.title.Agent;
import app.ui.title.AgentSummary;
import app.ui.title.ChatMessage;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.AccountSummary;
import com.galribex.livechat.database.DatabaseHelper;
import com.galribex.livechat.database.DeletedCanned;
import com.galribex.livechat.database.DeletedPushContent;
import com.galribex.livechat.database.Language;
import com.galribex.livechat.database.PersonalCanned;
import com.galribex.livechat.database.PushContent;
import com.galribex.livechat.database.UserReport;
import com.galribex.livechat.database.Website;
import com.galribex.livechat.database.WebsiteCanned;
import com.galribex.livechat.model.TranscriptModel;
import com.galribex.livechat.model.VisitorTrackInformation;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.model.reports.CompanyWebsites;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.reactivex.observers.DisposableSingleObserver;

import network.client.ApiClientProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public enum SoapService {
    INSTANCE;

    public static final String TAG = SoapService.class.getSimpleName();

    /**
     * Target namespace of each SoapObject built by the Request_ methods. getSoapResponse joins it
     * with the request name to form the SOAPAction, so NAMESPACE followed by GetAllLanguages is
     * the action for Request_GetAllLanguages.
     */
    private static final String NAMESPACE = "http://tempuri.org/";

    // Parses the string and stores it in the field according to the field's type.
    public static void castData(Object recipient, String inValue, Field field) {
        Class<?> castType = field.getType();

        try {
            // Boxed and primitive types share a branch because Field.getType returns int.class for
            // an int field and Integer.class for an Integer field. Number parsing is not guarded:
            // an empty or non-numeric string for an int field throws NumberFormatException out to
            // the caller. Boolean.parseBoolean yields false for anything but "true" in any letter
            // case. A field of any other type, such as a Date or a nested model, is left
            // untouched.
            if (Integer.class.equals(castType) || int.class.equals(castType)) {
                field.set(recipient, Integer.parseInt(inValue));
            } else if (Boolean.class.equals(castType) || boolean.class.equals(castType)) {
                field.set(recipient, Boolean.parseBoolean(inValue));
            } else if (Long.class.equals(castType) || long.class.equals(castType)) {
                field.set(recipient, Long.parseLong(inValue));
            } else if (Double.class.equals(castType) || double.class.equals(castType)) {
                field.set(recipient, Double.parseDouble(inValue));
            } else if (Float.class.equals(castType) || float.class.equals(castType)) {
                field.set(recipient, Float.parseFloat(inValue));
            } else if (Short.class.equals(castType) || short.class.equals(castType)) {
                field.set(recipient, Short.parseShort(inValue));
            } else if (String.class.equals(castType)) {
                field.set(recipient, inValue);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Returns the SOAP property name for a field: the database column name, the annotated name or the field name.
    public static String populateField(Field field) {
        // The setAccessible call is a side effect the parsers rely on. In each reflective loop of
        // this class, populateField runs before castData on the same field, so private model
        // fields can be written.
        field.setAccessible(true);
        // The ORMLite column name takes precedence over the Gson name, so a field carrying both
        // annotations is matched against the reply by its columnName. A field with neither is
        // matched by its Java name, which must then equal the XML element name exactly, case
        // included.
        if (field.isAnnotationPresent(DatabaseField.class)) {
            DatabaseField anno = field.getAnnotation(DatabaseField.class);
            return "" + anno.columnName();
        } else if (field.isAnnotationPresent(SerializedName.class)) {
            SerializedName anno = field.getAnnotation(SerializedName.class);
            return "" + anno.value();
        } else {
            return "" + field.getName();
        }
    }

    /**
     * Appends one push page to soapObject as a flat run of items that all share the name anyType,
     * in the order pushId, url, pageTitle, parentId. Because the names are identical, only
     * position separates one record from the next: two pages give eight items, and the fourth item
     * of each group is its parent id. The same SoapObject is returned so callers can reassign it
     * across a loop.
     */
    private SoapObject populatePushPages(SoapObject soapObject, PushContent push, boolean isLog) {
        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setType(long.class);
        propertyInfo.setValue(push.pushId);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setValue(push.url);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setValue(push.pageTitle);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setType(long.class);
        propertyInfo.setValue(push.parentId);
        soapObject.addProperty(propertyInfo);

        // Log records get a fifth item holding the string NEW. A lstPushPagesLog record is
        // therefore five items wide while a lstPushPages record is four, and changing either width
        // shifts every later record in that list.
        if (isLog) {
            propertyInfo = new PropertyInfo();
            propertyInfo.setName("anyType");
            propertyInfo.setType(long.class);
            propertyInfo.setValue("NEW");
            soapObject.addProperty(propertyInfo);
        }

        return soapObject;
    }

    /**
     * Appends one canned message as five anyType items in the order messageId, messageText,
     * parentId, color, languageId, and returns the same SoapObject. As with push pages, records
     * are separated only by position, so three messages produce fifteen items.
     */
    private SoapObject populateWebsiteCannedAttributes(SoapObject soapObject, WebsiteCanned can){
        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setType(long.class);
        propertyInfo.setValue(can.messageId);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setValue(can.messageText);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setType(long.class);
        propertyInfo.setValue(can.parentId);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setValue(can.color);
        soapObject.addProperty(propertyInfo);

        propertyInfo = new PropertyInfo();
        propertyInfo.setName("anyType");
        propertyInfo.setValue(can.languageId);
        soapObject.addProperty(propertyInfo);

        return soapObject;
    }

    /**
     * FromDate is the value from ReportRequests.getPreviousMonthDate cut at its first T, so a
     * timestamp shaped like yyyy-MM-ddTHH:mm:ss is sent as just yyyy-MM-dd. ToDate is today's date
     * as formatted by ReportStore, and IsAllTime receives isCurrentMonthData unchanged. The reply
     * is read by Response_AccountSummaryOfEmployeeCompany.
     */
    public SoapObject Request_AccountSummaryOfEmployeeCompany(int apiPosition, boolean isCurrentMonthData) throws Exception {
        String formattedEndDate = ReportStore.INSTANCE.GetFormattedDate(Calendar.getInstance());

        SoapObject request = new SoapObject(NAMESPACE, "AccountSummaryOfEmployeeCompany");
        request.addProperty("APICode", "YOUR_API_CODE");
        request.addProperty("FromDate", ReportRequests.getPreviousMonthDate().split("T")[0]);
        request.addProperty("ToDate", formattedEndDate);
        request.addProperty("EmployeeCompanyId", AppState.INSTANCE.getUser().companyId);
        request.addProperty("IsAllTime", isCurrentMonthData);
        return request;
    }

    public SoapObject Request_ChatInfoClaim_UpdateClaim(String chatId, String claimBoolString) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "ChatInfoClaim_UpdateClaim");
        request.addProperty("UserId", claimBoolString);
        request.addProperty("ChatId", chatId);
        return request;
    }

    /**
     * IpAddress comes from InetAddress.getLocalHost, which resolves the device's own host name and
     * can throw UnknownHostException; ComputerName is the fixed text Android. The reply is read by
     * Response_CheckAndLogin, which stores the returned user id on AppState.
     */
    public SoapObject Request_CheckAndLogin(StaffUser user) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "CheckandLogin");
        request.addProperty("username", user.userName);
        request.addProperty("password", user.getName());
        request.addProperty("licenseKey", user.licenseKey);
        request.addProperty("IpAddress", InetAddress.getLocalHost().getHostAddress());
        request.addProperty("ComputerName", "Android");

        return request;
    }

    public SoapObject Request_GetAllCompanies(String employeeCompanyId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetAllCompanies");
        request.addProperty("APICode", "YOUR_API_CODE");
        request.addProperty("EmployeeCompanyId", employeeCompanyId);
        return request;
    }

    /**
     * Takes no arguments. Response_GetAllLanguages parses the reply and stores the languages
     * through LiveChatRepository.
     */
    public SoapObject Request_GetAllLanguages() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetAllLanguages");
        return request;
    }

    /**
     * Pairs with Response_GetAvailableUserForTransfer, which keeps only the returned agents that
     * have a user id.
     */
    public synchronized SoapObject Request_GetAvailableUserForTransfer(String loggedInUserId, String websiteId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetAvailableUserForTransfer");
        request.addProperty("CurrentUserId", loggedInUserId);
        request.addProperty("WebSiteId", websiteId);

        return request;
    }

    /**
     * Same as Request_GetAvailableUserForTransfer plus the EmpCompany filter. The reply is parsed
     * by Response_GetAvailableUserForTransferByEmployeeCompany in the same way.
     */
    public synchronized SoapObject Request_GetAvailableUserForTransferByEmployeeCompany(String loggedInUserId, String websiteId, String empCompanyId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetAvailableUserForTransferByEmployeeCompany");
        request.addProperty("CurrentUserId", loggedInUserId);
        request.addProperty("WebSiteId", websiteId);
        request.addProperty("EmpCompany", empCompanyId);

        return request;
    }

    /**
     * LanguageID is read from the logged-in user in AppState, so a user must be set before this is
     * built. The reply goes to Response_GetCannedMessagesTableByWebSite_New, which merges the rows
     * into the local canned-message table.
     */
    public SoapObject Request_GetCannedMessagesTableByWebSite_New(long websiteId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetCannedMessagesTableByWebSite_New");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("WebSiteId");
        propertyInfo.setType(Integer.class);
        propertyInfo.setValue(websiteId);
        request.addProperty(propertyInfo);
        propertyInfo = new PropertyInfo();
        propertyInfo.setName("LanguageID");
        propertyInfo.setType(Integer.class);
        propertyInfo.setValue(AppState.INSTANCE.getUser().languageId);
        request.addProperty(propertyInfo);
        return request;
    }

    /**
     * The reply is turned into ChatMessage objects by Response_GetChatHistoryByVisitor, which
     * throws when the archive is empty.
     */
    public synchronized SoapObject Request_GetChatHistoryByVisitor(String visitorId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetChatHistoryByVisitor");
        request.addProperty("visitorId", visitorId);

        return request;
    }

    public SoapObject Request_GetChatTranscripts(String fromDate, String toDate, String teamId, String countryId) throws Exception {
        synchronized(this) {
            // Null filters become empty strings so that the users and websites properties below
            // are always sent with a string value.
            if (teamId == null) {
                teamId = "";
            }
            if (countryId == null) {
                countryId = "";
            }

            SoapObject request=null;
            // Four request shapes are possible. For company id 01, the View All Chats interface
            // chooses between GetChatTranscriptsWithQCAgent, which also carries userId, and
            // GetChatTranscripts; both take fromdate, todate, users and websites. For any other
            // company, the same test chooses between GetChatInfo and
            // GetUserInterectedChatTranscripts. Neither of those sends teamId or countryId, and
            // their property names use different capitalisation, which has to match the service
            // exactly.
            if(AppState.INSTANCE.getUser().companyId.equals("01")) {
                // user.interfaceNames holds the interface names stored by Response_GetRoleInterfaces.
                // This therefore tests whether the user's role grants "View All Chats", and the
                // role interfaces must be loaded before this is called.
                if (AppState.INSTANCE.getUser().interfaceNames.contains("View All Chats")) {
                    request = new SoapObject(NAMESPACE, "GetChatTranscriptsWithQCAgent");
                    request.addProperty("userId", AppState.INSTANCE.getUser().getUserId2());
                } else {
                    request = new SoapObject(NAMESPACE, "GetChatTranscripts");
                }
                request.addProperty("fromdate", fromDate);
                request.addProperty("todate", toDate);
                request.addProperty("users", teamId);
                request.addProperty("websites", countryId);
            } else {
                if (AppState.INSTANCE.getUser().interfaceNames.contains("View All Chats")) {
                    request = new SoapObject(NAMESPACE, "GetChatInfo");
                    request.addProperty("userId", AppState.INSTANCE.getUser().getUserId2());
                    request.addProperty("fromDate", fromDate);
                    request.addProperty("toDate", toDate);
                    request.addProperty("status", 77);
                    request.addProperty("empCompanyId", AppState.INSTANCE.getUser().companyId);
                } else {
                    request = new SoapObject(NAMESPACE, "GetUserInterectedChatTranscripts");
                    request.addProperty("Userid", AppState.INSTANCE.getUser().getUserId2());
                    request.addProperty("FromDate", fromDate);
                    request.addProperty("ToDate", toDate);
                }
            }
            return request;
        }
    }

    /**
     * Although the Java name says GetChatsForUser, the web method called is
     * WebsiteAndChatListForOPTree. Response_GetChatsForUser reads its rows of websites and chats.
     */
    public SoapObject Request_GetChatsForUser(String userId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "WebsiteAndChatListForOPTree");
        request.addProperty("userId",userId);
        return request;
    }

    /**
     * This request reads getUserId(), while several others, such as Request_GetUserRole and
     * Request_GetOutstandingGreetsByUser, read getUserId2().
     */
    public SoapObject Request_GetEmployeeCompanyIdByUserId() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetEmployeeCompanyIdByUserId");
        request.addProperty("UserId", AppState.INSTANCE.getUser().getUserId());
        return request;
    }

    /**
     * LanguageID is the fixed string 1 here, not the user's languageId that the canned-message
     * requests send. The reply is parsed by Response_GetEnableUsersByCompany.
     */
    public synchronized SoapObject Request_GetEnableUsersByCompany() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetEnableUsersByCompany");
        request.addProperty("EmpcompanyId", AppState.INSTANCE.getUser().companyId);
        request.addProperty("LanguageID", "1");
        return request;
    }

    public SoapObject Request_GetIsLogIDAlive(String logId) throws Exception {

        SoapObject request = new SoapObject(NAMESPACE, "GetIsLogIDAlive");
        request.addProperty("LogId", logId);
        return request;
    }

    /**
     * TimeDiff is a constant string and is not derived from the device clock or time zone.
     */
    public SoapObject Request_GetOutstandingGreetsByUser() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetOutstandingGreetsByUser");


        request.addProperty("userId", AppState.INSTANCE.getUser().getUserId2());
        request.addProperty("TimeDiff", "4");


        return request;
    }

    /**
     * Both values come from the logged-in user and are declared as Integer properties. The reply
     * is handled by Response_GetPerCannedMessagesByUserId.
     */
    public SoapObject Request_GetPerCannedMessagesByUserId() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetPerCannedMessagesByUserId");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setType(Integer.class);
        propertyInfo.setValue(AppState.INSTANCE.getUser().getUserId());
        request.addProperty(propertyInfo);
        propertyInfo = new PropertyInfo();
        propertyInfo.setName("LanguageID");
        propertyInfo.setType(Integer.class);
        propertyInfo.setValue(AppState.INSTANCE.getUser().languageId);
        request.addProperty(propertyInfo);
        return request;
    }

    /**
     * The web method name is GetPushPagesByWebsiteId_New, with an underscore unlike the Java
     * method name. Response_GetPushPagesByWebsiteIdNew stores the returned pages.
     */
    public SoapObject Request_GetPushPagesByWebsiteIdNew(long websiteId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetPushPagesByWebsiteId_New");
        request.addProperty("websiteId", websiteId);
        return request;
    }

    /**
     * _roleId is read from user.team, which Response_GetUserRole assigns, so GetUserRole has to
     * complete first; if team is still null this line throws NullPointerException. The interface
     * names returned here are what Request_GetChatTranscripts tests for View All Chats.
     */
    public SoapObject Request_GetRoleInterfaces() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetRoleInterfaces");
        request.addProperty("_roleId", AppState.INSTANCE.getUser().team.id);
        return request;
    }

    /**
     * First step of the role chain: Response_GetUserRole sets user.team from this reply, and
     * Request_GetRoleInterfaces then reads it.
     */
    public SoapObject Request_GetUserRole() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetUserRole");
        request.addProperty("_userId", AppState.INSTANCE.getUser().getUserId2());
        return request;
    }

    /**
     * The argument is sent under the name visitorid. Response_GetVisitorIpInformation reduces the
     * reply to a city and country string.
     */
    public synchronized SoapObject Request_GetVisitorIpInformation(String visitorIpAddress) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetVisitorIpInformation");
        request.addProperty("visitorid", visitorIpAddress);
        return request;
    }

    /**
     * Unlike most requests here, the property is built explicitly with its namespace set to
     * NAMESPACE and a string type, so the visitorId element is written qualified by that
     * namespace. Response_GetVisitorTrackInformation reads the first returned row.
     */
    public SoapObject Request_GetVisitorTrackInformation(String visitorId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetVisitorTrackInformation");
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setNamespace(NAMESPACE);
        propertyInfo.setType(PropertyInfo.STRING_CLASS);
        propertyInfo.setName("visitorId");
        propertyInfo.setValue(visitorId);
        request.addProperty(propertyInfo);
        return request;
    }

    public SoapObject Request_GetWebsitesByEmpCompany() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetWebsitesByEmpCompany");
        request.addProperty("EmpCompanyId", AppState.INSTANCE.getUser().companyId);
        return request;
    }

    public SoapObject Request_GetWebsitesOfACompany(long companyId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "GetWebsitesOfACompany");
        request.addProperty("CompanyId", companyId);
        request.addProperty("APICode", "YOUR_API_CODE");
        return request;
    }

    /**
     * isBreakStart is sent as breakRequest. Response_InsertBreakInformation turns the reply into
     * an int id, or into -1 when the result is missing or not all digits.
     */
    public SoapObject Request_InsertBreakInformation(String logId, boolean isBreakStart, int breakId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "InsertBreakInformation");
        request.addProperty("logId", logId);
        request.addProperty("breakRequest", isBreakStart);
        request.addProperty("breakTypeId", breakId);
        return request;
    }

    /**
     * Uploads the website's whole local push-page tree in one call. Each stored row for the
     * website goes into lstPushPages, and rows whose isSync flag is false are also written to
     * lstPushPagesLog with the extra NEW item. For example, three rows of which one is unsynced
     * produce twelve items in lstPushPages and five in lstPushPagesLog.
     */
    public SoapObject Request_InsertPushPagesAll(long websiteId) throws Exception {
        SoapObject fullObject = new SoapObject(NAMESPACE, "InserPushPagesAll");
        fullObject.addProperty("websiteId", websiteId);
        fullObject.addProperty("EditBy", AppState.INSTANCE.getUser().userName);
        LiveChatRepository repository = LiveChatRepository.instance;
        List<PushContent> pushContents = null;
        try {
            pushContents = repository.databaseHelper.getPushContentDao().queryBuilder().where().eq("WebsiteID", websiteId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        SoapObject soapObject = new SoapObject(NAMESPACE, "lstPushPages");
        SoapObject logObject = new SoapObject(NAMESPACE, "lstPushPagesLog");
        for (PushContent push : pushContents) {
            if(!push.isSync){
                logObject = populatePushPages(logObject, push, true);
            }
            soapObject = populatePushPages(soapObject, push, false);
        }
        fullObject.addSoapObject(soapObject);
        fullObject.addSoapObject(logObject);
        return fullObject;
    }

    public SoapObject Request_LastFiveChats() throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "LastFiveChats");
        request.addProperty("APICode", "YOUR_API_CODE");
        request.addProperty("EmployeeCompanyId", AppState.INSTANCE.getUser().companyId);
        return request;
    }

    /**
     * Sends each stored canned message of the website in lstCannedMsgs, five items apiece, and
     * puts only the last row returned by the query into lstCannedMsgsLog. With four stored rows
     * the main list has twenty items and the log list five; with none, both lists are sent empty.
     */
    public SoapObject Request_SaveCannedMessages_New_XMPP(long websiteId) throws Exception {

        LiveChatRepository repository = LiveChatRepository.instance;
        List<WebsiteCanned> CannedP = null;
        try {
            CannedP = repository.databaseHelper.getWebsiteCannedDao().queryBuilder().where().eq("WebSiteId", websiteId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        SoapObject CannedObject = new SoapObject(NAMESPACE, "SaveCannedMessages_New_XMPP");
        CannedObject.addProperty("UserName", AppState.INSTANCE.getUser().userName);
        CannedObject.addProperty("LanguageId", AppState.INSTANCE.getUser().languageId);
        CannedObject.addProperty("WebSiteId", websiteId);

        SoapObject parSoapObject = new SoapObject(NAMESPACE, "lstCannedMsgs");
        for (WebsiteCanned Parent : CannedP) {
            parSoapObject = populateWebsiteCannedAttributes(parSoapObject, Parent);
        }

        CannedObject.addSoapObject(parSoapObject);

        SoapObject parSoapObjectLog = new SoapObject(NAMESPACE, "lstCannedMsgsLog");
        // The size check keeps get(size - 1) from running on an empty list. The log list then
        // stays empty but is still attached to the request.
        if(CannedP.size() > 0) {
            WebsiteCanned parentCan = CannedP.get(CannedP.size()-1);
            parSoapObjectLog = populateWebsiteCannedAttributes(parSoapObjectLog, parentCan);
        }
        CannedObject.addSoapObject(parSoapObjectLog);

        return CannedObject;
    }
    /**
     * Sends every PersonalCanned row in the local table, since queryForAll applies no user or
     * language filter, as four anyType items each: localId, description, parentId, color. Three
     * rows give twelve items, and no log list is sent. languageId is passed through from the
     * caller, not read from AppState.
     */
    public SoapObject Request_SavePersonalCannedMessagesNew(String languageId) throws Exception {
        LiveChatRepository repository = LiveChatRepository.instance;
        List<PersonalCanned> CannedP = null;
        try {
            CannedP = repository.databaseHelper.getPersonalCannedDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        SoapObject CannedObject = new SoapObject(NAMESPACE, "SavePersonalCannedMessagesNew");

        CannedObject.addProperty("UserId", AppState.INSTANCE.getUser().getUserId2());
        CannedObject.addProperty("LanguageId", languageId);

        SoapObject parSoapObject = new SoapObject(NAMESPACE, "lstPerCannedMsgs");
        for (PersonalCanned pc : CannedP) {
            PropertyInfo propertyInfo;
            propertyInfo = new PropertyInfo();
            propertyInfo.setName("anyType");
            propertyInfo.setType(long.class);
            propertyInfo.setValue(pc.localId);
            parSoapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("anyType");
            propertyInfo.setValue(pc.description);
            parSoapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("anyType");
            propertyInfo.setType(long.class);
            propertyInfo.setValue(pc.parentId);
            parSoapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("anyType");
            propertyInfo.setValue(pc.color);
            parSoapObject.addProperty(propertyInfo);
        }

        CannedObject.addSoapObject(parSoapObject);
        return CannedObject;
    }

    /**
     * Both ids are parsed to int here, so a non-numeric id throws NumberFormatException before any
     * request exists. Request_SendInvolveInvite1 calls the same web method with the ids as
     * strings.
     */
    public SoapObject Request_SendInvolveInvite(String websiteId, String chatId) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "SendInvolveInvite");
        request.addProperty("WebsiteID", Integer.parseInt(websiteId));
        request.addProperty("ChatID", Integer.parseInt(chatId));
        return request;
    }

    public synchronized SoapObject Request_SendInvolveInvite1(String websiteId, String chatId) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "SendInvolveInvite");
        request.addProperty("WebsiteID", websiteId);
        request.addProperty("ChatID", chatId);
        return request;
    }

    /**
     * Same int parsing as Request_SendInvolveInvite, plus a flag fixed to true, sent to the video
     * variant of the web method.
     */
    public SoapObject Request_SendInvolveInviteVideo(String websiteId, String chatId) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "SendInvolveInviteVideo");
        request.addProperty("WebsiteID", Integer.parseInt(websiteId));
        request.addProperty("ChatID", Integer.parseInt(chatId));
        request.addProperty("flag", true);
        return request;
    }

    public SoapObject Request_UpdateBreakEndTime(int breakId, String endtime) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateBreakEndTime");
        request.addProperty("_breakId",breakId);
        request.addProperty("_breakEndTime",endtime);
        return request;
    }

    /**
     * Also built internally by Response_GetChatsForUser and getChatsForQA. Both send it in the
     * background to mark each chat they take over as running.
     */
    public SoapObject Request_UpdateChatRunningStatus(String roomId, boolean status) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateChatRunningStatus");
        request.addProperty("_chatId", roomId);
        request.addProperty("_runningStatus", status);
        return request;
    }

    public SoapObject Request_UpdateOperatorTimeStamp(String logId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateOperatorTimeStamp");
        request.addProperty("LogId",logId);
        return request;
    }

    public SoapObject Request_UpdateOperatorWindowState(String logId, Boolean state) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "UpdateOperatorWindowState");
        request.addProperty("logId", logId);
        request.addProperty("isActiveOperatorWindow", state);
        return request;
    }

    /**
     * The QA window state is sent as 1 or 0, whereas Request_UpdateOperatorWindowState sends the
     * Boolean itself. state must be non-null here because booleanValue unboxes it.
     */
    public SoapObject Request_UpdateQaWindowState(String logId, Boolean state) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateQAWindowState");
        request.addProperty("logId", logId);
        request.addProperty("Status", state.booleanValue() ? 1 : 0);
        return request;
    }

    public synchronized SoapObject Request_UpdateUserIdForChat(String userId, String roomId, String languageId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateUserIdForChat");
        request.addProperty("userId", userId);
        request.addProperty("chatId", roomId);
        request.addProperty("userName", languageId);
        return request;
    }

    /**
     * The time is formatted as yyyy-MM-dd,HH:mm:ss and the comma is then replaced by T. This gives
     * yyyy-MM-ddTHH:mm:ss in the device's default time zone with no offset. Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    public SoapObject Request_UpdateUserLog(String logId) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "UpdateUserLog");
        request.addProperty("_logId", logId);
        request.addProperty("_logoutTime", new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US).format(new Date()).replaceAll(",","T"));
        return request;
    }

    public SoapObject Request_UpdateUserPassword(String userId, String password) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateUserPassword");
        request.addProperty("userName", userId);
        request.addProperty("newPassword", password);
        return request;
    }

    /**
     * Response_UpdateVisitorDNDStatus reads the boolean result of this call.
     */
    public SoapObject Request_UpdateVisitorDNDStatus(String roomId, String websiteId) throws Exception{
        SoapObject request = new SoapObject(NAMESPACE, "UpdateVisitorDNDStatus");
        request.addProperty("visitorId", websiteId);
        request.addProperty("chatId", roomId);
        return request;
    }

    public SoapObject Request_UpdateVisitorEmailAddress(String userId, String email) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateVisitorEmailAddress");
        request.addProperty("visitorId", userId);
        request.addProperty("emailAddress", email);
        return request;
    }

    /**
     * Response_UpdateVisitorIgnoreStatus reads the boolean result of this call.
     */
    public SoapObject Request_UpdateVisitorIgnoreStatus(String roomId, String websiteId) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateVisitorIgnoreStatus");
        request.addProperty("visitorId", websiteId);
        request.addProperty("chatId", roomId);
        return request;
    }

    public SoapObject Request_UpdateVisitorName(String userId, String roomId, String visitorName) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateVisitorName");
        request.addProperty("visitorId", userId);
        request.addProperty("chatId", roomId);
        request.addProperty("visitorName", visitorName);
        return request;
    }

    public SoapObject Request_UpdateVisitorPhoneNumber(String userId, String phoneNumber) throws Exception {
        SoapObject request = new SoapObject(NAMESPACE, "UpdateVisitorPhoneNumber");
        request.addProperty("visitorId", userId);
        request.addProperty("phoneNumber", phoneNumber);
        return request;
    }

    @SuppressWarnings("unchecked")
    public void Response_AccountSummaryOfEmployeeCompany(SoapObject response) {
        String propertyName;
        String propertyValue;
        try {
            // Descends four levels by index to the first row of the returned table, so only one
            // summary is read. A missing level or a child that is not a SoapObject throws, and the
            // outer catch ends the method without storing anything.
            response = (SoapObject) response.getProperty(0);
            response = (SoapObject) response.getProperty(1);
            response = (SoapObject) response.getProperty(0);
            response = (SoapObject) response.getProperty(0);

            AccountSummary summary = new AccountSummary();

            Field fields[] = summary.getClass().getDeclaredFields();

            for (Field field : fields) {
                propertyName = populateField(field);
                if (response.hasProperty(propertyName)) {
                    propertyValue = response.getPrimitivePropertyAsString(propertyName);
                    castData(summary, propertyValue, field);
                }
            }

            // A summary with no chats and no billable chats is not written, so an empty period
            // never replaces a summary already stored under the same id. createOrUpdate inserts or
            // updates by the model's id.
            if(summary.billableChats > 0 || summary.chats > 0){
                LiveChatRepository repository = LiveChatRepository.instance;
                try {
                    Dao.CreateOrUpdateStatus status = repository.databaseHelper.getAccountSummaryDao().createOrUpdate(summary);
                    if (!status.isCreated()) {
                        status.isUpdated();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @SuppressWarnings("unchecked")
    public boolean Response_CheckAndLogin(SoapObject response) throws Exception {
        // The first property is a comma-separated string: the part before the first comma becomes
        // the user id and the second part the image path, both trimmed. For a reply such as 123,
        // img/p.png the id is 123 and the method returns true. A non-numeric first part returns
        // false but is still stored as the id. The reply needs at least one comma, or
        // properties[1] throws ArrayIndexOutOfBoundsException.
        String properties[] = response.getProperty(0).toString().split(",");
        AppState.INSTANCE.getUser().userId = properties[0].trim();
        AppState.INSTANCE.getUser().imagePath = properties[1].trim();
        if(TextUtils.isDigitsOnly(properties[0].trim())){
            return true;
        }else{
            return false;
        }

    }

    @SuppressWarnings("unchecked")
    public boolean Response_GetAllCompanies(SoapObject response) {
        String propertyName;
        String propertyValue;
        try {
            // Walks 0, 1, 0 to the table of company rows and fills each row reflectively into a
            // new Company. Returns what saveCompanies returns, or false when the table is empty or
            // any step throws.
            response = (SoapObject) response.getProperty(0);
            response = (SoapObject) response.getProperty(1);
            response = (SoapObject) response.getProperty(0);
            int propertyCount = response.getPropertyCount();
            if(propertyCount != 0){
                ArrayList<Company> companies = new ArrayList<>(propertyCount);

                for(int index=0; index<propertyCount; index++) {
                    SoapObject companyProperty = (SoapObject) response.getProperty(index);

                    Company company = new Company();

                    Field fields[] = company.getClass().getDeclaredFields();

                    for (Field field : fields) {
                        propertyName = populateField(field);
                        if (companyProperty.hasProperty(propertyName)) {
                            propertyValue = companyProperty.getPrimitivePropertyAsString(propertyName);
                            castData(company, propertyValue, field);
                        }
                    }
                    companies.add(company);
                }
                return LiveChatRepository.instance.saveCompanies(companies);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public void Response_GetAllLanguages(SoapObject response) {
        String propertyName;
        String propertyValue;
        // A reply with no rows, or a failure while walking it, leaves the stored languages as they
        // are, because saveLanguages runs only with a non-empty list.
        ArrayList<Language> languages = new ArrayList<>();
        try {
            response = (SoapObject) response.getProperty(0);
            response = (SoapObject) response.getProperty(1);
            response = (SoapObject) response.getProperty(0);

            int propertyCount = response.getPropertyCount();

            if(propertyCount != 0){
                for(int index=0; index<propertyCount; index++) {
                    SoapObject languageProperty = (SoapObject) response.getProperty(index);

                    Language language = new Language();

                    Field fields[] = language.getClass().getDeclaredFields();

                    for (Field field : fields) {
                        propertyName = populateField(field);
                        if (languageProperty.hasProperty(propertyName)) {
                            propertyValue = languageProperty.getPrimitivePropertyAsString(propertyName);
                            castData(language, propertyValue, field);
                        }
                    }
                    languages.add(language);
                }

                if(languages.size() > 0){
                    LiveChatRepository.instance.saveLanguages(languages);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<AgentSummary> Response_GetAvailableUserForTransfer(SoapObject response) throws Exception {
        ArrayList<AgentSummary> agentSummary = new ArrayList<>();
        // An empty second level yields an empty list rather than an error. Rows are filled
        // reflectively into AgentSummary, and a row without a userId is dropped, so three rows of
        // which one lacks a user id return two agents.
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        if(innerObject.getPropertyCount() >0 ) {
            response.toString();
            innerObject = (SoapObject) innerObject.getProperty(0);
            for (int i = 0; i < innerObject.getPropertyCount(); i++) {
                AgentSummary summary = new AgentSummary();
                SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);

                Field fields[] = AgentSummary.class.getDeclaredFields();
                for (Field field : fields) {
                    String propertyName = populateField(field);
                    if (innermostObject.hasProperty(propertyName)) {
                        String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                        castData(summary, propertyValue, field);
                    }
                }
                if(!TextUtils.isEmpty(summary.userId)) {
                    agentSummary.add(summary);
                }
            }
        }
        return agentSummary;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<AgentSummary> Response_GetAvailableUserForTransferByEmployeeCompany(SoapObject response) throws Exception {
        ArrayList<AgentSummary> agentSummary = new ArrayList<>();
        // Parsed exactly like Response_GetAvailableUserForTransfer: an empty reply gives an empty
        // list, and rows without a userId are dropped.
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        if(innerObject.getPropertyCount() >0 ) {
            innerObject = (SoapObject) innerObject.getProperty(0);
            for (int i = 0; i < innerObject.getPropertyCount(); i++) {
                AgentSummary summary = new AgentSummary();
                SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);

                Field fields[] = AgentSummary.class.getDeclaredFields();
                for (Field field : fields) {
                    String propertyName = populateField(field);
                    if (innermostObject.hasProperty(propertyName)) {
                        String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                        castData(summary, propertyValue, field);
                    }
                }
                if(!TextUtils.isEmpty(summary.userId)) {
                    agentSummary.add(summary);
                }
            }
        }
        return agentSummary;
    }

    @SuppressWarnings("unchecked")
    public synchronized void Response_GetCannedMessagesTableByWebSite_New(SoapObject response) throws Exception {
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        // Rows pass one by one through mergeWebsiteCanned, which stores top-level rows at once and
        // collects children. saveWebsiteCannedChildren then stores the children after all
        // top-level rows exist. Because the method is synchronized on the singleton, two calls of
        // it never interleave their passes.
        if(innerObject.getPropertyCount() >0 ) {
            CopyOnWriteArrayList<WebsiteCanned> treeMap = new CopyOnWriteArrayList<>();
            innerObject = (SoapObject) innerObject.getProperty(0);
            int count = innerObject.getPropertyCount();
            if(count > 0) {
                for (int i = 0; i < count; i++) {
                    SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);
                    WebsiteCanned canned = new WebsiteCanned();
                    // isSync is set before the reflective fill, so a row counts as synced unless
                    // the reply itself carries a value for that field.
                    canned.isSync = true;
                    Field fields[] = canned.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        String propertyName = populateField(field);
                        if (innermostObject.hasProperty(propertyName)) {
                            String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                            castData(canned, propertyValue, field);
                        }
                    }
                    mergeWebsiteCanned(canned, treeMap);
                }
                saveWebsiteCannedChildren(treeMap);
            }
        }
    }

    /**
     * Merges one server row of a website's canned messages; children are only collected in
     * treeMap, for saveWebsiteCannedChildren once all roots are stored.
     */
    public void mergeWebsiteCanned(WebsiteCanned canned, CopyOnWriteArrayList<WebsiteCanned> treeMap) {
        DeletedCanned deletedCanned = new DeletedCanned(canned);
        // When removeDeletedCanned reports true, the server row is skipped altogether, so a
        // message matched by a DeletedCanned entry is not restored by this sync. Otherwise a
        // parentId above -1 marks a child, and a parentId of 0 counts as a child too.
        if(!LiveChatRepository.instance.removeDeletedCanned(deletedCanned)) {
            if(canned.parentId > -1) {
                treeMap.add(canned);
            }else{
                // A top-level row already stored has its text, color and sortBy refreshed only
                // while its local copy is still marked synced; an unsynced local edit is kept and
                // the server values are dropped. A row not stored yet is saved as received.
                WebsiteCanned existing = LiveChatRepository.instance.findWebsiteCanned(canned.webSiteId, canned.messageId);
                if(existing != null) {
                    if(existing.isSync) {
                        existing.messageText = canned.messageText;
                        existing.color = canned.color;
                        existing.sortBy = canned.sortBy;
                        LiveChatRepository.instance.saveWebsiteCanned(existing);
                    }
                }else{
                    LiveChatRepository.instance.saveWebsiteCanned(canned);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<ChatMessage> Response_GetChatHistoryByVisitor(SoapObject response) throws Exception{
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // ksoap2 prints an empty SoapObject as anyType{}, so an archive with no rows is reported
        // by throwing an Exception whose message ends with the user name, not by returning an
        // empty list.
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        String data = innerObject.toString();
        if(data.equalsIgnoreCase("anyType{}")) {
            throw new Exception("No Chats found in Archive"+AppState.INSTANCE.getUser().userName);
        }
        innerObject = (SoapObject) innerObject.getProperty(0);
        // Each row is parsed on its own: a missing required property or a non-numeric id throws
        // inside the try, and only that row is skipped. Rows whose ChatId is 0 or less are dropped
        // too, and UserName is optional.
        for (int i = 0; i < innerObject.getPropertyCount(); i++) {
            ChatMessage chatMessage = new ChatMessage();
            SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);
            try {
                chatMessage.chatId = Integer.parseInt(innermostObject.getPrimitivePropertyAsString("ChatId"));
                chatMessage.managerId = Integer.parseInt(innermostObject.getPrimitivePropertyAsString("ManagerId"));
                chatMessage.chatMessageId = Integer.parseInt(innermostObject.getPrimitivePropertyAsString("ChatMessageId"));
                chatMessage.messageText = innermostObject.getPrimitivePropertyAsString("MessageText");
                chatMessage.timeStamp = innermostObject.getPrimitivePropertyAsString("TimeStamp");
                if(innermostObject.hasProperty("UserName")) {
                    chatMessage.userName = innermostObject.getPrimitivePropertyAsString("UserName");
                }
                if(chatMessage.chatId > 0) {
                    messages.add(chatMessage);
                }
            }catch (Exception e){

            }
        }
        return messages;
    }

    @SuppressWarnings("unchecked")
    public boolean Response_GetChatTranscripts(SoapObject response) throws Exception{
        // Returns true when at least one row was created or updated in the transcript table. Rows
        // without a chatId are skipped, and chatStartTime is cut at its first T so only the date
        // part is stored.
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        if(innerObject.getPropertyCount() > 0 ) {
            innerObject = (SoapObject) innerObject.getProperty(0);
            if(innerObject.getPropertyCount() > 0) {
                boolean isUpdateSuccessfull = false;
                for (int i = 0; i < innerObject.getPropertyCount(); i++) {
                    TranscriptModel model = new TranscriptModel();

                    SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);
                    Field fields[] = TranscriptModel.class.getDeclaredFields();
                    for (Field field : fields) {
                        String propertyName = populateField(field);
                        if (innermostObject.hasProperty(propertyName)) {
                            String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                            castData(model, propertyValue, field);
                        }
                    }
                    if (!TextUtils.isEmpty(model.chatId)) {
                        if (!TextUtils.isEmpty(model.chatStartTime)) {
                            String[] parts = model.chatStartTime.split("T");
                            model.chatStartTime = parts[0];
                        }
                        LiveChatRepository repository = LiveChatRepository.instance;
                        boolean updated;
                        try {
                            Dao.CreateOrUpdateStatus status = repository.databaseHelper.getTranscriptDao().createOrUpdate(model);
                            updated = status.isCreated() || status.isUpdated();
                        } catch (Exception e) {
                            e.printStackTrace();
                            updated = false;
                        }
                        // The flag latches: once any row reports created or updated, it stays
                        // true. For rows that fail, succeed, then fail, the method returns true,
                        // because a later failure cannot reset it.
                        if (!isUpdateSuccessfull) {
                            isUpdateSuccessfull = updated;
                        }
                    }
                }
                return isUpdateSuccessfull;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public void Response_GetChatsForUser(final Context context, SoapObject outerObject) throws Exception {
        // Notifications are cleared before parsing, so they are gone even if the reply turns out
        // to be empty and the method throws.
        outerObject.toString();
        LiveChatNotifier.INSTANCE.clearNotifications(context);

        // updateList maps the id of each website that was already known before this call to the
        // chats of that website found in the reply. It is used at the end to prune rooms that the
        // server no longer lists.
        HashMap<String, CopyOnWriteArrayList<ChatRoom2>> updateList = new HashMap<>();
        boolean updateRooms = false;

        outerObject = (SoapObject) outerObject.getProperty(0);
        outerObject = (SoapObject) outerObject.getProperty(1);
        String data = outerObject.toString();
        // An empty table, printed by ksoap2 as anyType{}, means no website is assigned and is
        // reported as an exception carrying the user name.
        if(data.equalsIgnoreCase("anyType{}")){
            throw new Exception("No website is assigned to "+AppState.INSTANCE.getUser().userName);
        }else {

            outerObject = (SoapObject) outerObject.getProperty(0);
             int lenght = outerObject.getPropertyCount();
            for (int i = 0; i < lenght; i++) {
                SoapObject innermostObject = (SoapObject) outerObject.getProperty(i);
                String parentId = innermostObject.getPropertyAsString("ParentID");
                String roomType = innermostObject.getPropertyAsString("TextUsTypeName");
                String title = innermostObject.getPropertyAsString("Descr");
                String description = innermostObject.getPropertyAsString("VNAME");

                // A ParentID of -1 marks a website row; any other value marks a chat row whose
                // ParentID is the id of its website. Chats are recorded in updateList only if
                // their website already existed and its row came earlier in the reply, so the
                // service's row order matters here.
                if(parentId.equalsIgnoreCase("-1")) {
                    String chatId = innermostObject.getPropertyAsString("ID");
                    RoomChat roomChat =
                            (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(chatId);
                    if (roomChat == null) {
                        roomChat = new RoomChat();
                    } else {
                        // Only websites that existed before this call get an entry, so websites
                        // new in this reply are never pruned below.
                        updateList.put(chatId, new CopyOnWriteArrayList<ChatRoom2>());
                    }

                    if(innermostObject.hasProperty("ChatTransferLimit")){
                        roomChat.label = innermostObject.getPropertyAsString("ChatTransferLimit");
                    }
                    if(innermostObject.hasProperty("MaskingTypeID")){
                        // MaskingTypeID must be numeric when present: a non-numeric value throws
                        // NumberFormatException out of the method. This differs from InvolveColumn
                        // below, whose parse failure is caught and printed.
                        roomChat.state = Integer.parseInt(innermostObject.getPropertyAsString("MaskingTypeID"));
                    }

                    if(innermostObject.hasProperty("InvolveColumn")){
                        String  invCol = "0";
                        invCol = innermostObject.getPropertyAsString("InvolveColumn");
                        try {
                            roomChat.count = Integer.parseInt(invCol);
                            if (invCol.equals("5")) {

                            }
                        }catch (Exception ec){
                            ec.printStackTrace();
                        }
                    }
                    roomChat.description = description;
                    roomChat.chatId = innermostObject.getPropertyAsString("ID");
                    // A website with no rooms gets a fresh list; one that has rooms keeps them
                    // until the pruning step below.
                    if (roomChat.getRooms().size() < 1) {
                        roomChat.rooms = new CopyOnWriteArrayList<>();

                    }
                    roomChat.title = title;
                    roomChat.chatId = chatId;
                    roomChat.addMenuItem(MenuSection.AGENT);
                    // Existing websites are already in the map and were updated in place, so only
                    // a new RoomChat is inserted.
                    if (!ChatRoomManager.INSTANCE.getAllWebsite().containsKey(chatId)) {
                        ChatRoomManager.INSTANCE.getAllWebsite().put(chatId, roomChat);
                    }
                }else{
                    String chatId = innermostObject.getPropertyAsString("ID");
                    // The website is looked up by ParentID. If it is unknown, a detached RoomChat
                    // is created just to carry the room type.
                    RoomChat roomChat = (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(parentId);
                    if(roomChat == null){
                        roomChat = new RoomChat();
                    }
                    roomChat.type = roomType;
                    ChatRoom2 room = ChatRoomManager.INSTANCE.doesChatExist(parentId, chatId);
                    // A chat not yet known locally is handed to
                    // ChatMessageHandler.handleInvitation as if an invitation had arrived. The
                    // room address is room plus the chat id plus the conference suffix, so chat 42
                    // gives room42. The extra string is pipe-separated: chat id, website id,
                    // title, description and two fixed trailing fields.
                    if(room == null) {
                        String roomJid  = "room" + chatId + "@conference.localhost";
                        String extra = chatId+"|"+parentId+"|"+title+"|"+description+"|EMPTY|null";
                        MultiUserChat multiUserChat = MultiUserChatManager.getInstanceFor(
                                ChatConnectionManager.getInstance().connection).getMultiUserChat(roomJid);
                        ChatMessageHandler.handleInvitation(ChatConnectionManager.getInstance().connection,
                                multiUserChat, extra, roomType);
                    }else{

                        // Rooms of any type other than chat are handled as ChatRoom: the idle
                        // timer is stopped, listeners and messages are cleared, ended is reset and
                        // the room is joined again. The service is then told in the background
                        // that the chat is running, and the running-status result is not
                        // inspected.
                        if(!room.type.equalsIgnoreCase("chat")) {
                            ChatRoom botChat = (ChatRoom) room;
                            botChat.setIdleTimer(false);
                            botChat.listeners.clear();
                            botChat.clearMessages();
                            botChat.ended = false;
                            botChat.joinRoom();
                            if (!ChatRoomManager.INSTANCE.getAllWebsite().containsKey(parentId)) {
                                ChatRoomManager.INSTANCE.getAllWebsite().put(parentId, roomChat);
                            }
                            // The room is recorded under its own website's id,
                            // room.roomChat.chatId, and only if that website has an entry in
                            // updateList.
                            if (updateList.containsKey(room.roomChat.chatId)) {
                                CopyOnWriteArrayList<ChatRoom2> chats = updateList.get(room.roomChat.chatId);
                                chats.add(room);
                                updateList.put(room.roomChat.chatId, chats);
                            }

                            try {
                                SoapObject request = Request_UpdateChatRunningStatus(botChat.roomId, true);
                                SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://chat.example/ChatService/Service.asmx", request, new DisposableSingleObserver() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        SoapObject data = (SoapObject) response;
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        t.getMessage();
                                    }
                                });
                            } catch (Exception e) {
                                e.getMessage();
                            }


                        }else {
                            // Plain chat rooms get the same reset, rejoin the multi-user chat
                            // under the user's name when one is attached, and are put back into
                            // the global room map under their roomId.
                            room.setIdleTimer(false);
                            room.listeners.clear();
                            room.clearMessages();
                            if (room.multiUserChat != null) {
                                room.multiUserChat.join(AppState.INSTANCE.getUser().userName);
                            }

                            if (updateList.containsKey(room.roomChat.chatId)) {
                                CopyOnWriteArrayList<ChatRoom2> chats = updateList.get(room.roomChat.chatId);
                                chats.add(room);
                                updateList.put(room.roomChat.chatId, chats);
                            }

                            ChatRoomManager.INSTANCE.getAllRooms().put(room.roomId, room);
                        }
                    }
                }
            }

            // With no known websites nothing can be pruned, so the UI refresh is requested
            // unconditionally. Otherwise retainAll keeps only the rooms seen in this reply for
            // each known website and reports whether anything was removed. The flag latches: with
            // two websites where only the second loses a room, the result is still true, and
            // retainAll still runs on each website.
            Set<String> publishersKeys = updateList.keySet();
            if(publishersKeys.size() < 1) {
                updateRooms = true;
            }else {
                for (String key : publishersKeys) {
                    CopyOnWriteArrayList<ChatRoom2> chats = updateList.get(key);
                    RoomChat roomChat = (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(key);
                    CopyOnWriteArrayList<ChatRoom2> roomschat = roomChat.getRooms();
                    if (!updateRooms) {
                        updateRooms = roomschat.retainAll(chats);
                    } else {
                        roomschat.retainAll(chats);
                    }
                }
            }

            if (updateRooms) {
                // If the chat shown on screen is no longer in the operator room list, a local
                // broadcast asks the open chat screen to close.
                if(ChatRoomManager.INSTANCE.getSelectedChat() != null && !ChatRoomManager.INSTANCE.getOpRoomList().contains(ChatRoomManager.INSTANCE.getSelectedChat())) {
                    Intent intent = new Intent("broadcast_close_chat");
                    intent.putExtra("close_chat_fragment", true);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }

                // When no operator rooms remain, two more broadcasts refresh the website list and
                // switch the chat head to its maximized state.
                if(ChatRoomManager.INSTANCE.getOpRoomList().size() < 1) {
                    Intent it = new Intent("broadcast_update_ui");
                    it.putExtra("update_type", "website_update");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(it);

                    Intent chatHeadIntent = new Intent("broadcast_chat_head");
                    chatHeadIntent.putExtra("BROADCAST_TYPE", "MAXIMIZED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(chatHeadIntent);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<UserReport> Response_GetEnableUsersByCompany(final SoapObject response) throws Exception{
        // Returns the users collected so far even when parsing fails, because the catch swallows
        // the error; rows before the failing one have already been saved.
        ArrayList<UserReport> userReports = new ArrayList<>();
        String propertyName;
        String propertyValue;
        try {
            SoapObject resp = (SoapObject) response.getProperty(0);
            resp = (SoapObject) resp.getProperty(1);
            resp = (SoapObject) resp.getProperty(0);
            int propertyCount = resp.getPropertyCount();
            if(propertyCount != 0){
                for(int index=0; index<propertyCount; index++) {
                    SoapObject userProperty = (SoapObject) resp.getProperty(index);

                    UserReport user = new UserReport();
                    user.isChecked = true;
                    Field fields[] = user.getClass().getDeclaredFields();

                    for (Field field : fields) {
                        propertyName = populateField(field);
                        if (userProperty.hasProperty(propertyName)) {
                            propertyValue = userProperty.getPrimitivePropertyAsString(propertyName);
                            castData(user, propertyValue, field);
                        }
                    }
                    // Only rows with a positive userId are kept and saved. fullName joins the
                    // parts with one space: Ann and Lee give Ann Lee, a first name alone gives Ann
                    // with a trailing space, and a last name alone gives Lee.
                    if(user.userId > 0) {
                        String name = "";
                        if(user.firstName != null){
                            name = user.firstName + " ";
                        }
                        if(user.lastName != null){
                            name += user.lastName;
                        }
                        user.fullName = name;
                        userReports.add(user);
                        LiveChatRepository.instance.saveUserReport(user);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return userReports;
    }

    public boolean Response_GetIsLogIDAlive(SoapObject response) throws Exception {
        // Boolean.parseBoolean gives true only for the text true in any letter case. An unexpected
        // value is therefore read as not alive, the same as a missing result.
        if(response != null && response.hasProperty("GetIsLogIDAliveResult")){
            return Boolean.parseBoolean(response.getPropertyAsString("GetIsLogIDAliveResult"));
        }else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public void Response_GetPerCannedMessagesByUserId(SoapObject response) throws Exception {
        // Same two-phase scheme as the website canned messages, but without the deleted-entry
        // check. Rows with parentId above -1 are collected as children, and top-level rows are
        // looked up by id cast to int and refreshed through copyStyleFrom only while the local
        // copy is marked synced. savePersonalCannedChildren then stores the children and throws
        // IllegalStateException if some child's parent can never be found.
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        if(innerObject.getPropertyCount() >0 ) {
            CopyOnWriteArrayList<PersonalCanned> cannedCopyOnWriteArrayList = new CopyOnWriteArrayList<>();
            innerObject = (SoapObject) innerObject.getProperty(0);
            for (int i = 0; i < innerObject.getPropertyCount(); i++) {
                SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);
                PersonalCanned canned = new PersonalCanned();
                canned.isSync = true;
                Field fields[] = PersonalCanned.class.getDeclaredFields();
                for (Field field : fields) {
                    String propertyName = populateField(field);
                    if (innermostObject.hasProperty(propertyName)) {
                        String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                        castData(canned, propertyValue, field);
                    }
                }
                if(canned.parentId > -1) {
                    cannedCopyOnWriteArrayList.add(canned);
                }else{
                    PersonalCanned existing = LiveChatRepository.instance.findPersonalCannedById((int) canned.id);
                    if(existing != null){
                        if(existing.isSync){
                            existing.copyStyleFrom(canned);
                            LiveChatRepository.instance.savePersonalCanned(existing);
                        }
                    }else{
                        LiveChatRepository.instance.savePersonalCanned(canned);
                    }
                }
            }

            savePersonalCannedChildren(cannedCopyOnWriteArrayList);
        }
    }

    @SuppressWarnings("unchecked")
    public void Response_GetPushPagesByWebsiteIdNew(SoapObject response) throws Exception {
        SoapObject outerObject = (SoapObject) response.getProperty(0);
        SoapObject innerObject = (SoapObject) outerObject.getProperty(1);
        if(innerObject.getPropertyCount() >0 ) {
            innerObject = (SoapObject) innerObject.getProperty(0);
            int count = innerObject.getPropertyCount();
            if(count > 0) {
                CopyOnWriteArrayList<PushContent> treeMap = new CopyOnWriteArrayList<>();
                for (int i = 0; i < count; i++) {
                    SoapObject innermostObject = (SoapObject) innerObject.getProperty(i);
                    PushContent content = new PushContent();
                    content.isSync = true;
                    Field fields[] = PushContent.class.getDeclaredFields();
                    for (Field field : fields) {
                        String propertyName = populateField(field);
                        if (innermostObject.hasProperty(propertyName)) {
                            String propertyValue = innermostObject.getPrimitivePropertyAsString(propertyName);
                            castData(content, propertyValue, field);
                        }
                    }
                    // The DeletedPushContent entry matching this page's PushID and WebsiteID is
                    // deleted. A nonzero count means one existed, so the page is skipped for this
                    // sync; since the entry is gone afterwards, the next sync accepts the page
                    // again. A failed delete counts as zero, and the page is processed normally.
                    LiveChatRepository repository = LiveChatRepository.instance;
                    DeletedPushContent dpc = new DeletedPushContent(content);
                    int deleted;
                    try {
                        DeleteBuilder<DeletedPushContent, Integer> builder = repository.databaseHelper.getDeletedPushContentDao().deleteBuilder();
                        builder.where().eq("PushID", dpc.pushId).and().eq("WebsiteID", dpc.webSiteId);
                        deleted = builder.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deleted = 0;
                    }
                    if(deleted == 0) {
                        if (content.parentId > -1) {
                            treeMap.add(content);
                        } else {
                            // A stored top-level page has its title and url refreshed only while
                            // it is still marked synced; otherwise the local version is kept.
                            PushContent existing = LiveChatRepository.instance.findPushContent(content.websiteId, content.pushId);
                            if(existing != null){
                                if(existing.isSync){
                                    existing.pageTitle = content.pageTitle;
                                    existing.url = content.url;
                                    LiveChatRepository.instance.savePushContent(existing);
                                }
                            }else{
                                LiveChatRepository.instance.savePushContent(content);
                            }

                        }
                    }
                }
                // Children are stored only after all top-level pages of the reply are saved,
                // because savePushContentChildren needs each parent to be found in the database.
                savePushContentChildren(treeMap);
            }
        }
    }

    /**
     * Replaces user.interfaceNames with the interface names and user.assignedRoomIds with the interface
     * ids, index by index. An empty result keeps the previous lists. InterfaceId, InterfaceName
     * and InterfaceType must be present, or getPropertyAsString throws.
     */
    @SuppressWarnings("unchecked")
    public void Response_GetRoleInterfaces(SoapObject response) throws Exception{
        AppState state = AppState.INSTANCE;
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(1);
        response = (SoapObject) response.getProperty(0);
        int propertyCount = response.getPropertyCount();

        if (propertyCount != 0) {

            ArrayList<String> interfaceNames = new ArrayList<>();
            ArrayList<String> interfaceId = new ArrayList<>();
            for (int index = 0; index < propertyCount; index++) {
                SoapObject roleInterfaceProperty = (SoapObject) response.getProperty(index);

                // getPropertyAsString throws when a property is absent, which aborts the whole
                // method before anything is assigned.
                String interfaceIdString = roleInterfaceProperty.getPropertyAsString("InterfaceId");
                String interfaceNameString = roleInterfaceProperty.getPropertyAsString("InterfaceName");
                String statusString = "";
                if(roleInterfaceProperty.hasProperty("Status")){
                    statusString = roleInterfaceProperty.getPropertyAsString("Status");
                }
                String interfaceTypeString = roleInterfaceProperty.getPropertyAsString("InterfaceType");
                interfaceNames.add(interfaceNameString);
                interfaceId.add(interfaceIdString);
            }
            // Both lists are assigned only after every row is read, so a failing row leaves the
            // previous interfaceNames and interfaceIds in place. The names are what
            // Request_GetChatTranscripts checks for View All Chats, and the ids are stored in
            // interfaceIds.
            state.getUser().interfaceNames = interfaceNames;
            state.getUser().interfaceIds = interfaceId;
        }
    }

    @SuppressWarnings("unchecked")
    public void Response_GetUserRole(SoapObject response) throws Exception {
        AppState state = AppState.INSTANCE;
        // Reads only the first row, four levels down; RoleId, RoleName and EmpCompanyId must all
        // be present or getPropertyAsString throws. The new MessageTag replaces user.team, which
        // Request_GetRoleInterfaces reads afterwards.
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(1);
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(0);
        String roleId = response.getPropertyAsString("RoleId");
        String roleName = response.getPropertyAsString("RoleName");
        String employeeCompanyId = response.getPropertyAsString("EmpCompanyId");
        state.getUser().team = new MessageTag(roleId,roleName, employeeCompanyId, null);
    }

    // Returns "city, country" for the visitor, or an empty string.
    @SuppressWarnings("unchecked")
    public synchronized String Response_GetVisitorIpInformation(SoapObject response) throws Exception {
        String geographicalInformation = "";
        // Each level is checked before descending, so a null or empty reply at any depth returns
        // an empty string. City and country are joined with a comma only when both exist: Lyon and
        // France give Lyon, France, while a country alone gives France and a city alone gives
        // Lyon.
        if(response != null) {
            response = (SoapObject) response.getProperty(0);
            if (response != null && response.getPropertyCount() > 0) {
                response = (SoapObject) response.getProperty(1);
                if (response.getPropertyCount() > 0) {
                    response = (SoapObject) response.getProperty(0);

                    if (response != null && response.getPropertyCount() > 0) {
                        response = (SoapObject) response.getProperty(0);
                        if (response != null && response.getPropertyCount() > 0) {
                            if(response.hasProperty("city_name")){
                                geographicalInformation += response.getPrimitivePropertyAsString("city_name");
                            }
                            if (response.hasProperty("country_name")) {
                                if(geographicalInformation.length() > 0){
                                    geographicalInformation += ", ";
                                }
                                geographicalInformation += response.getPrimitivePropertyAsString("country_name");
                            }
                        }
                    }
                }
            }
        }

        return geographicalInformation;
    }

    @SuppressWarnings("unchecked")
    public VisitorTrackInformation Response_GetVisitorTrackInformation(SoapObject response) throws Exception{
        // Reads the first row, four levels down, into a new VisitorTrackInformation. It is saved
        // only when its id is non-empty but returned either way, so callers receive an object with
        // unfilled fields when the row has no id.
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(1);
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(0);
        VisitorTrackInformation trackInformation = new VisitorTrackInformation();

        Field fields[] = VisitorTrackInformation.class.getDeclaredFields();
        for (Field field: fields){
            String propertyName = populateField(field);
            if (response.hasProperty(propertyName)) {
                String propertyValue = response.getPrimitivePropertyAsString(propertyName);
                castData(trackInformation, propertyValue, field);
            }
        }

        if(!TextUtils.isEmpty(trackInformation.id)){
            LiveChatRepository repository = LiveChatRepository.instance;
            try {
                Dao.CreateOrUpdateStatus status = repository.databaseHelper.getVisitorTrackInformationDao().createOrUpdate(trackInformation);
                if (!status.isCreated()) {
                    status.isUpdated();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trackInformation;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Website> Response_GetWebsitesByEmpCompany(SoapObject response) throws Exception{
        String propertyName;
        String propertyValue;
        response = (SoapObject) response.getProperty(0);
        response = (SoapObject) response.getProperty(1);
        response = (SoapObject) response.getProperty(0);
        // An empty table returns a new empty list. Each row starts with isChecked true, and rows
        // with websiteId 0 or less are neither saved nor returned; for example, rows with ids 5, 0
        // and 9 return two websites.
        int propertyCount = response.getPropertyCount();

        if(propertyCount != 0){
            ArrayList<Website> userWebsites = new ArrayList<>(propertyCount);

            for(int index=0; index<propertyCount; index++) {
                SoapObject userWebsiteProperty = (SoapObject) response.getProperty(index);
                Website userWebsite = new Website();
                userWebsite.isChecked = true;
                Field fields[] = Website.class.getDeclaredFields();

                for (Field field : fields) {
                    propertyName = populateField(field);
                    if (userWebsiteProperty.hasProperty(propertyName)) {
                        propertyValue = userWebsiteProperty.getPrimitivePropertyAsString(propertyName);
                        castData(userWebsite, propertyValue, field);
                    }

                }
                if(userWebsite.websiteId > 0) {
                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        Dao.CreateOrUpdateStatus status = repository.databaseHelper.getWebsiteDao().createOrUpdate(userWebsite);
                        if (!status.isCreated()) {
                            status.isUpdated();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    userWebsites.add(userWebsite);
                }
            }
            return userWebsites;
        }else{
            return new ArrayList<Website>();
        }
    }

    @SuppressWarnings("unchecked")
    public ArrayList<CompanyWebsites> Response_GetWebsitesOfACompany(SoapObject response){
        String propertyName;
        String propertyValue;
        ArrayList<CompanyWebsites> incomingList = new ArrayList<>();
        try {
            // Walks 0, 1, 0 to the website rows. Any failure while walking or reading is
            // swallowed, and the list collected so far is returned.
            SoapObject resp = (SoapObject) response.getProperty(0);
            resp = (SoapObject) resp.getProperty(1);
            resp = (SoapObject) resp.getProperty(0);
            int propertyCount = resp.getPropertyCount();
            if(propertyCount != 0){
                // The Company is looked up once, from the first row's companyId, and the same
                // object is attached to each later row. A lookup that fails or finds nothing
                // leaves company null, so it is tried again with the next row's companyId.
                Company company = null;
                for(int index=0; index<propertyCount; index++) {
                    SoapObject userProperty = (SoapObject) resp.getProperty(index);

                    CompanyWebsites user = new CompanyWebsites();
                    Field fields[] = user.getClass().getDeclaredFields();

                    for (Field field : fields) {
                        propertyName = populateField(field);
                        if (userProperty.hasProperty(propertyName)) {
                            propertyValue = userProperty.getPrimitivePropertyAsString(propertyName);
                            castData(user, propertyValue, field);
                        }
                    }

                    if(company == null) {
                        LiveChatRepository repository = LiveChatRepository.instance;
                        int companyId = user.companyId;
                        try {
                            company = (Company) repository.databaseHelper.getCompanyDao().queryForId(companyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            company = null;
                        }
                    }

                    user.company = company;
                    incomingList.add(user);
                }
                if(incomingList.size() > 0) {
                    // Rows are sorted by websiteTitle in natural String order, which is case
                    // sensitive, so B sorts before a; the returned list and the insert order both
                    // follow it.
                    Collections.sort(incomingList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((CompanyWebsites) o1).websiteTitle.compareTo(((CompanyWebsites) o2).websiteTitle);
                        }
                    });

                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        DatabaseHelper helper = repository.databaseHelper;
                        // The DAO on DatabaseHelper is created lazily on first use and kept in
                        // helper.companyWebsitesDao for later calls.
                        if (helper.companyWebsitesDao == null) {
                            try {
                                helper.companyWebsitesDao = helper.getDao(CompanyWebsites.class);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        // create inserts the whole list. Any failure is only printed, and the
                        // sorted list is still returned to the caller.
                        helper.companyWebsitesDao.create(incomingList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return incomingList;
    }

    @SuppressWarnings("unchecked")
    public int Response_InsertBreakInformation(SoapObject response){
        try {

            // Returns the result as an int when it consists of digits only, else -1. For 57 the
            // result is 57. An empty string passes isDigitsOnly but parseInt throws, and a value
            // too large for int also throws, so both end as -1 through the catch.
            if(response.hasProperty("InsertBreakInformationResult")) {
                String responseString = response.getPropertyAsString("InsertBreakInformationResult");
                if (TextUtils.isDigitsOnly(responseString)) {
                    return Integer.parseInt(responseString);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return -1;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<ChatSession> Response_LastFiveChats(SoapObject response){
        String propertyName;
        String propertyValue;
        try {
            SoapObject resp = (SoapObject) response.getProperty(0);
            resp = (SoapObject) resp.getProperty(1);

            resp = (SoapObject) resp.getProperty(0);

            ArrayList<ChatSession> sessions = new ArrayList<>();

            for (int i = 0; i < resp.getPropertyCount(); i++) {

                SoapObject innerObject = (SoapObject) resp.getProperty(i);

                ChatSession chatSession = new ChatSession();

                Field fields[] = chatSession.getClass().getDeclaredFields();


                for (Field field : fields) {
                    propertyName = populateField(field);
                    if (innerObject.hasProperty(propertyName)) {
                        propertyValue = innerObject.getPrimitivePropertyAsString(propertyName);
                        castData(chatSession, propertyValue, field);
                    }

                    // This check runs after every field, not once per row, so a start time already
                    // cut is split again. Splitting a date that contains no T returns it
                    // unchanged, so the repetition is harmless.
                    if(chatSession.startTime != null) {
                        // keeps only the date part of the timestamp
                        String[] parts = chatSession.startTime.split("T");
                        chatSession.startTime = parts[0];
                    }
                }
                // Rows are added whatever they contain. An exception in any row discards the whole
                // result, and an empty list is returned instead.
                sessions.add(chatSession);

            }

            return sessions;
        } catch (Exception e) {
            e.getMessage();
        }
        return new ArrayList<>();
    }

    public String Response_UpdateOperatorTimeStamp(SoapObject response){
        try {
            // Returns the result text as is, or null when the property is absent or reading it
            // fails.
            if(response.hasProperty("UpdateOperatorTimeStampResult")) {
                return  response.getPropertyAsString("UpdateOperatorTimeStampResult");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return null;
    }

    public synchronized boolean Response_UpdateUserIdForChat(SoapObject response) throws Exception{
        // A missing response or result reads as false, as does any text other than true.
        if(response != null && response.hasProperty("UpdateUserIdForChatResult")){
            return Boolean.parseBoolean(response.getPropertyAsString("UpdateUserIdForChatResult"));
        }else {
            return false;
        }
    }

    public boolean Response_UpdateVisitorDNDStatus(SoapObject response) throws Exception {
        if(response != null && response.hasProperty("UpdateVisitorDNDStatusResult")){
            return Boolean.parseBoolean(response.getPropertyAsString("UpdateVisitorDNDStatusResult"));
        }else {
            return false;
        }
    }

    public boolean Response_UpdateVisitorIgnoreStatus(SoapObject response) throws Exception{
        if(response != null && response.hasProperty("UpdateVisitorIgnoreStatusResult")){
            return Boolean.parseBoolean(response.getPropertyAsString("UpdateVisitorIgnoreStatusResult"));
        }else {
            return false;
        }
    }


    //=======================================ManagementService=======================================================================

    public ArrayList<Agent> getAllLoggedInResources(String companyId) throws Exception {
        // Makes its own blocking SOAP 1.1 call to the ManagementService endpoint on the calling
        // thread, without the implicitTypes and timeout settings of getSoapResponse. Each row
        // becomes an Agent. getPropertySafelyAsString yields an empty string for a missing
        // property, so absent columns give empty fields instead of errors.
        String namespace = "http://tempuri.org/";
        String requestName = "GetAllLoggedInResources";

        SoapObject request = new SoapObject(namespace, requestName);
                request.addProperty("CompnayId", companyId);
        SoapSerializationEnvelope envelope;
        SoapObject response;
        SoapObject outerResponse;
        SoapObject loggedInResourcesProperty;

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://chat.example/ManagementService/ManagementService.asmx");
        String soapAction = namespace + requestName;
        androidHttpTransport.call(soapAction, envelope);
        outerResponse = (SoapObject) envelope.bodyIn;

        response = (SoapObject) outerResponse.getProperty(0);
        response = (SoapObject) response.getProperty(1);
        loggedInResourcesProperty = (SoapObject) response.getProperty(0);
        ArrayList<Agent> users = new ArrayList<>();
        for(int index=0; index<loggedInResourcesProperty.getPropertyCount(); index++){
            SoapObject loggedInResourceProperty = (SoapObject) loggedInResourcesProperty.getProperty(index);
            Agent user = new Agent();
            user.userName = loggedInResourceProperty.getPropertySafelyAsString("UserName");
            user.roleName = loggedInResourceProperty.getPropertySafelyAsString("RoleName");
            user.userId = loggedInResourceProperty.getPropertySafelyAsString("UserId");
            user.logId = loggedInResourceProperty.getPropertySafelyAsString("LogId");
            user.loginTime = loggedInResourceProperty.getPropertySafelyAsString("LoginTime");
            user.agentStatus = loggedInResourceProperty.getPropertySafelyAsString("OperatorStatus");
            user.totalLoginTime = loggedInResourceProperty.getPropertySafelyAsString("TotalLoginTime");
            user.sessionTimeInMin = loggedInResourceProperty.getPropertySafelyAsString("SessionTimeInMin");
            user.activeChats = loggedInResourceProperty.getPropertySafelyAsString("CurrentChats");
            user.unSentChats = loggedInResourceProperty.getPropertySafelyAsString("notSentChats");

            users.add(user);
        }

        return users;
    }

    public void getAssignedWebsitesChatsNo(final Agent agent, String token) {
        // fetchChats starts as the agent's list from getLoggedInUserNames, used here as a set of
        // chat ids. Each chat in the reply is removed from it, and whatever is left at the end is
        // removed from presentChats and the global room map. The call is asynchronous, so the room
        // maps change only when Retrofit delivers the response, and a failed call changes nothing.
        final ArrayList<String> fetchChats = agent.getLoggedInUserNames();
        final CopyOnWriteArrayList<ChatRoom2> presentChats = ChatRoomManager.INSTANCE.getAllWebsite().rooms;
        ApiClientProvider.client.create(APIService.class)
                .getAssignedWebsitesChatsNo("bearer "+token, Integer.parseInt(agent.userId))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {

                            if (response != null) {
                                // The body is parsed again as a JSONObject, and a null body raises
                                // an exception that the generic catch prints. Rooms are built only
                                // when status is true, but the pruning below still runs for a
                                // false status, removing each present chat listed in fetchChats.
                                JSONObject object = new JSONObject(response.body().toString());
                                String userId = agent.userId;
                                object.toString();
                                boolean status = object.getBoolean("status");
                                String msg = object.getString("msg");
                                if(status){
                                    JSONArray arr = object.getJSONArray("data");
                                    for(int i=0; i<arr.length(); i++){
                                        JSONObject ex = arr.getJSONObject(i);
                                        String chatId = ex.getString("chatId");
                                        String visitorId = ex.getString("visitorId");
                                        String visitorName = ex.getString("visitorName");
                                        String websiteId = ex.getString("websiteId");
                                        String websiteName = ex.getString("domainName");
                                        String chatStartTime = ex.getString("chatStartTime");
                                        String itype = ex.getString("textUsTypeName");
                                        RoomChat roomChat = (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(websiteId);
                                        BaseChat room = null;
                                        // An unknown website gets a new RoomChat named by its
                                        // domain; for a known one, the chat is first looked up
                                        // inside it.
                                        if(roomChat == null){
                                            roomChat = new RoomChat(websiteId, websiteName, websiteName, null);
                                        }else{
                                            room = roomChat.findRoom(chatId);
                                        }

                                        roomChat.type = itype;
                                        roomChat.hasCustomType();

                                        // For a new chat, a website with a custom type gets a
                                        // fresh ChatRoom. Otherwise an existing ChatRoom2 is
                                        // reused from the global room map or from presentChats
                                        // before a new one is made, so a room already tracked
                                        // elsewhere keeps its state.
                                        if(room == null) {
                                            if (roomChat.hasCustomType()) {
                                                room = new ChatRoom();
                                                room.visitor = new Visitor(visitorName, visitorId);
                                                room.type = roomChat.type;
                                            }else{
                                                room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
                                                if (room == null && presentChats != null) {
                                                    for (ChatRoom2 chatRoom : presentChats) {
                                                        if (chatRoom.roomId.equals(chatId)) {
                                                            room = chatRoom;
                                                        }
                                                    }
                                                }
                                                if (room == null) {
                                                    room = new ChatRoom2();
                                                    room.visitor = new Visitor(visitorName, visitorId);
                                                }
                                            }

                                        }else {
                                            // An existing room keeps its visitor nickname when it
                                            // has one; only the visitor id is refreshed from the
                                            // reply.
                                            if(room.visitor == null || TextUtils.isEmpty(room.visitor.nickname)) {
                                                room.visitor = new Visitor(visitorName, visitorId);
                                            }else{
                                                room.visitor = new Visitor(room.visitor.nickname, visitorId);
                                            }
                                        }

                                        // The shared fields are set the same way for new and
                                        // reused rooms, and addIfAbsent keeps a room from being
                                        // listed twice in its website.
                                        fetchChats.remove(chatId);
                                        room.roomChat = roomChat;
                                        room.roomId = chatId;
                                        room.chatId = chatId;
                                        room.statusText = agent.userId;
                                        room.addMenuItem(MenuSection.LOGGED_IN_RESOURCES);
                                        room.roomJid  = "room"+chatId+"@conference.localhost";
                                        roomChat.addMenuItem(MenuSection.LOGGED_IN_RESOURCES);
                                        ((CopyOnWriteArrayList) roomChat.getRooms()).addIfAbsent(room);
                                        roomChat.waiting = false;
                                        ((ConcurrentHashMap) ChatRoomManager.INSTANCE.getAllRooms()).put(room.roomId, room);
                                        ChatRoomManager.INSTANCE.getAllWebsite().put(websiteId, roomChat);
                                    }

                                }

                                if (fetchChats.size() > 0 && presentChats != null) {
                                    // Removing from presentChats inside this loop is allowed
                                    // because a CopyOnWriteArrayList iterator walks a snapshot.
                                    // The removed rooms are also dropped from the global room map.
                                    for (ChatRoom2 chatRoom : presentChats) {
                                        for(String roomId : fetchChats) {
                                            if (chatRoom.roomId.equals(roomId)) {
                                                presentChats.remove(chatRoom);
                                                ChatRoomManager.INSTANCE.removeRoomFromAllRooms(chatRoom);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e){
                            e.getMessage();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable cause) {

                    }
                });
    }

    public synchronized Pair<ConcurrentHashMap<String, RoomChat>, Set<Pair<String, String>>> getChatsForQA(String companyId, String employeeCompanyId, StaffUser agent) throws Exception{
        // Makes its own blocking call to GetChatsForQAScreen. Returns null when the table is empty
        // or when any step throws, including a row missing a required property, so one bad row
        // discards the whole result. Otherwise it returns the websites touched, keyed by their
        // chatId, and a set of chat id and website chatId pairs.
        AppState bro = AppState.INSTANCE;
        String namespace = "http://tempuri.org/";
        String requestName = "GetChatsForQAScreen";

        SoapObject request = new SoapObject(namespace, requestName);
         request.addProperty("STRE", companyId);
        request.addProperty("ChatID", employeeCompanyId);
        request.addProperty("Userid", agent.getUserId());
        SoapSerializationEnvelope envelope;
        SoapObject response;
        SoapObject outerResponse;

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://chat.example/ManagementService/ManagementService.asmx");
        String soapAction = namespace + requestName;
        try {
            androidHttpTransport.call(soapAction, envelope);

            outerResponse = (SoapObject) envelope.bodyIn;
            response = (SoapObject) outerResponse.getProperty(0);
            response = (SoapObject) response.getProperty(1);

            String data = response.toString();
            if (data.equalsIgnoreCase("anyType{}")) {
                String userName = bro.getUser().userName;
                return null;
            } else {
                response = (SoapObject) response.getProperty(0);

                int propertyCount = response.getPropertyCount();
                ConcurrentHashMap<String, RoomChat> updateList = new ConcurrentHashMap<>();
                Set<Pair<String, String>> chatsToRemove = new HashSet<>();
                for (int index = 0; index < propertyCount; index++) {
                    SoapObject chatSessionProperty = (SoapObject) response.getProperty(index);
                    // only chats that have not ended yet
                    if (!chatSessionProperty.hasProperty("ChatEndTime")) {
                        // These properties are read with getPropertyAsString, which throws when
                        // one is missing. RunningStatus, CloseStatus and IsUserTyping go through
                        // Boolean.parseBoolean, so only the text true reads as true.
                        String chatId = chatSessionProperty.getPropertyAsString("ChatId");
                        String userId = chatSessionProperty.getPropertyAsString("UserId");
                        String websiteId = chatSessionProperty.getPropertyAsString("WebsiteId");
                        String chatStartDateTime = chatSessionProperty.getPropertyAsString("ChatStartTime");
                        String visitorId = chatSessionProperty.getPropertyAsString("VisitorId");
                        boolean runningStatus = Boolean.parseBoolean(chatSessionProperty.getPropertyAsString("RunningStatus"));
                        boolean closeStatus = Boolean.parseBoolean(chatSessionProperty.getPropertyAsString("CloseStatus"));
                        boolean isUserTyping = Boolean.parseBoolean(chatSessionProperty.getPropertyAsString("IsUserTyping"));
                        String visitorName = chatSessionProperty.getPropertyAsString("VisitorName");
                        String greetId = chatSessionProperty.getPropertyAsString("GreetId");
                        String wNick = chatSessionProperty.getPropertyAsString("DomainName");

                        String itype = chatSessionProperty.getPropertyAsString("TextUsTypeName");

                        RoomChat roomChat = (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(websiteId);
                        BaseChat room = null;
                        // A known website has its title and description replaced with the domain
                        // name before the chat is looked up in it; a new one is created from the
                        // domain name.
                        if(roomChat == null){
                            roomChat = new RoomChat(websiteId, wNick, wNick, null);
                        }else{
                            roomChat.description = wNick;
                            roomChat.title = wNick;
                            room = roomChat.findRoom(chatId);
                        }

                        // Only a new room takes the website's type: a custom type makes a
                        // ChatRoom, and any other type makes a ChatRoom2 built from the visitor
                        // data. Both get the conference address and the handling user's id in
                        // statusText.
                        if(room == null) {
                            roomChat.type = itype;
                            if (roomChat.hasCustomType()) {
                                room = new ChatRoom();
                                room.roomJid = "room" + chatId + "@conference.localhost";
                                room.type = roomChat.type;
                                room.statusText = userId;
                            } else {
                                room = new ChatRoom2(roomChat, chatId, visitorId, visitorName);
                                room.roomJid = "room" + chatId + "@conference.localhost";
                                room.statusText = userId;
                            }
                        }else {
                            if(room.visitor == null || TextUtils.isEmpty(room.visitor.nickname)) {
                                room.visitor = new Visitor(visitorName, visitorId);
                            }else{
                                room.visitor = new Visitor(room.visitor.nickname, visitorId);
                            }
                            room.statusText = userId;
                        }
                        room.roomId = chatId;
                        room.chatId = chatId;
                        if (room.visitor == null) {
                            room.visitor = new Visitor(visitorName, visitorId);
                        }
                        room.roomChat = roomChat;
                        room.addMenuItem(MenuSection.TRAINING);
                        ((CopyOnWriteArrayList) roomChat.getRooms()).addIfAbsent(room);
                        roomChat.waiting = false;
                        roomChat.addMenuItem(MenuSection.TRAINING);
                        ((ConcurrentHashMap) ChatRoomManager.INSTANCE.getAllRooms()).put(room.roomId, room);

                        // The map is keyed by the website's chatId, so several chats of one
                        // website leave a single entry. The set pairs each chat id with that
                        // website chatId, chat id first.
                        updateList.put(roomChat.chatId, roomChat);
                        chatsToRemove.add(new Pair<>(chatId, roomChat.chatId));

                        // Each chat taken over is marked running in the background. The outcome is
                        // not checked, and a failure to build the request is swallowed.
                        try {
                            SoapObject requestNew = Request_UpdateChatRunningStatus(room.roomId, true);
                            SoapRequestSender.INSTANCE.subscribeSoapResponseInBackground("https://chat.example/ChatService/Service.asmx", requestNew, new DisposableSingleObserver() {
                                @Override
                                public void onSuccess(Object response) {
                                    SoapObject data = (SoapObject) response;
                                }

                                @Override
                                public void onError(Throwable t) {
                                    t.getMessage();
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // A newly created website is registered here, after its room was added, so
                        // the global map gains it only once it holds a room.
                        if (!ChatRoomManager.INSTANCE.getAllWebsite().containsKey(websiteId)) {
                            ChatRoomManager.INSTANCE.getAllWebsite().put(websiteId, roomChat);
                        }
                    }
                }
                return new Pair<>(updateList, chatsToRemove);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

        return null;
    }

    public SoapObject getSoapResponse(SoapObject request, String url) throws Exception{
        SoapSerializationEnvelope envelope;

        SoapFault soapFault;
        SoapObject outerResponse;
        String requestName = request.getName();

        // implicitTypes leaves type attributes off the written elements, and dotNet adapts the
        // encoding to a .NET service. The transport timeout is 300 * 1000 milliseconds, or five
        // minutes, and debug keeps the raw request and response text on the transport object.
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(url, 300*1000);
        androidHttpTransport.debug = true;
        // The SOAPAction is the request's namespace followed by its name, for example NAMESPACE
        // plus GetAllLanguages, matching how the Request_ methods name their SoapObjects.
        String soapAction = request.getNamespace()+requestName;

        androidHttpTransport.call(soapAction, envelope);

        if(envelope.bodyIn instanceof SoapFault){
            soapFault = ((SoapFault) envelope.bodyIn);
            String faultString = soapFault.faultstring;
        }
        outerResponse = (SoapObject) envelope.bodyIn;

        return outerResponse;
    }

    // Saves children whose parent is already stored, then repeats for the rest until all are saved.
    public void savePersonalCannedChildren(CopyOnWriteArrayList<PersonalCanned> cannedCopyOnWriteArrayList){
        // The list is walked from the end so that removing an element does not shift any index
        // still to be visited. Each pass saves the children whose parent is already stored and
        // saves the parent again; a pass that saves nothing throws IllegalStateException. Example:
        // with A stored and list [B, C], where B is a child of A and C a child of B, the first
        // pass saves only B and the second saves C.
        if(cannedCopyOnWriteArrayList.size() > 0){
            int size = cannedCopyOnWriteArrayList.size();
            for(int i = cannedCopyOnWriteArrayList.size()-1; i>=0; i--){
                PersonalCanned can = cannedCopyOnWriteArrayList.get(i);
                PersonalCanned parent = LiveChatRepository.instance.findPersonalCannedById((int) can.parentId);
                PersonalCanned existingChild = LiveChatRepository.instance.findPersonalCannedById((int) can.id);
                if(parent != null) {
                    if(existingChild != null) {
                        if(existingChild.isSync) {
                            // Style is copied only into a synced local child, but the parent link
                            // is set and the child is saved either way.
                            existingChild.copyStyleFrom(can);
                        }
                        existingChild.parent = parent;
                        LiveChatRepository.instance.savePersonalCanned(existingChild);
                    }else {
                        can.parent = parent;
                        LiveChatRepository.instance.savePersonalCanned(can);
                    }
                    LiveChatRepository.instance.savePersonalCanned(parent);
                    cannedCopyOnWriteArrayList.remove(can);
                }
            }
            if(size == cannedCopyOnWriteArrayList.size()) {
                throw new IllegalStateException("Error: Personal canned caught in nested loop");
            }else {
                savePersonalCannedChildren(cannedCopyOnWriteArrayList);
            }
        }
    }

    public void savePushContentChildren(CopyOnWriteArrayList<PushContent> copyOnWriteArrayList) {
        // Same backwards passes as savePersonalCannedChildren, except that a pass saving nothing
        // ends quietly and leaves the remaining children unsaved. Parents are looked up within the
        // same website by pushId.
        if(copyOnWriteArrayList.size() > 0){
            int size = copyOnWriteArrayList.size();
            long parentId = -1;
            for(int i = copyOnWriteArrayList.size()-1; i>=0; i--){
                PushContent can = copyOnWriteArrayList.get(i);
                parentId = can.websiteId;
                PushContent parent = LiveChatRepository.instance.findPushContent(parentId, can.parentId);
                if(parent != null) {
                    PushContent existingChild = LiveChatRepository.instance.findPushContent(can.websiteId, can.pushId);
                    if(existingChild != null) {
                        if(existingChild.isSync){
                            existingChild.pageTitle = can.pageTitle;
                            existingChild.url = can.url;
                        }
                        existingChild.parent = parent;
                        LiveChatRepository.instance.savePushContent(existingChild);
                    }else{
                        can.parent = parent;
                        LiveChatRepository.instance.savePushContent(can);
                    }
                    LiveChatRepository.instance.savePushContent(parent);
                    copyOnWriteArrayList.remove(can);
                }
            }
            // After a pass that made progress, the next pass runs first; when it returns, every
            // DeletedPushContent row of the website is removed. parentId holds the website id of
            // the last row examined, the one at index 0.
            if(size != copyOnWriteArrayList.size()) {
                savePushContentChildren(copyOnWriteArrayList);
                if(parentId > -1) {
                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        DeleteBuilder<DeletedPushContent, Integer> builder = repository.databaseHelper.getDeletedPushContentDao().deleteBuilder();
                        builder.where().eq("WebsiteID", parentId);
                        builder.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void saveWebsiteCannedChildren(CopyOnWriteArrayList<WebsiteCanned> treeMap) {
        // Mirrors savePushContentChildren for website canned messages. Passes run backwards,
        // parents are looked up by website and parentId, and text, color and sortBy are copied
        // only into synced local children. A pass that saves nothing stops quietly; after
        // progress, every DeletedCanned row for the website id held in canId is removed.
        if(treeMap.size() > 0){
            int size = treeMap.size();
            long canId = -1;
            for(int i = treeMap.size()-1; i>=0; i--){
                WebsiteCanned can = treeMap.get(i);
                canId = can.webSiteId;
                WebsiteCanned parent = LiveChatRepository.instance.findWebsiteCanned(canId, can.parentId);
                if(parent != null) {
                    WebsiteCanned existingChild = LiveChatRepository.instance.findWebsiteCanned(can.webSiteId, can.messageId);
                    if(existingChild != null) {
                        if(existingChild.isSync) {
                            existingChild.messageText = can.messageText;
                            existingChild.color = can.color;
                            existingChild.sortBy = can.sortBy;
                        }
                        existingChild.parent = parent;
                        LiveChatRepository.instance.saveWebsiteCanned(existingChild);
                    }else{
                        can.parent = parent;
                        LiveChatRepository.instance.saveWebsiteCanned(can);
                    }
                    LiveChatRepository.instance.saveWebsiteCanned(parent);
                    treeMap.remove(can);
                }
            }
            if(size != treeMap.size()) {
                saveWebsiteCannedChildren(treeMap);
                if(canId > -1) {
                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        DeleteBuilder<DeletedCanned, Integer> builder = repository.databaseHelper.getDeletedCannedDao().deleteBuilder();
                        builder.where().eq("WebSiteId", canId);
                        builder.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void getAssignedWebsitesChatsNo(final Agent agent, MenuSection selectedMenuSection) throws Exception {
        // Blocking SOAP version of the Retrofit call above, calling GetAssignedWebsitesChatsNo for
        // the agent. A failed call returns at once without pruning anything; otherwise rows are
        // merged as in the Retrofit version, and chats left in fetchChats are removed afterwards.
        // TextUsTypeName is the only field read with getPropertyAsString, so a row missing it
        // throws out of the method, while the other fields default to empty strings.
        final ArrayList<String> fetchChats = agent.getLoggedInUserNames();
        final CopyOnWriteArrayList<ChatRoom2> presentChats = ChatRoomManager.INSTANCE.getAllWebsite().rooms;

        String namespace = "http://tempuri.org/";
        String requestName = "GetAssignedWebsitesChatsNo";

        SoapObject request = new SoapObject(namespace, requestName);

        request.addProperty("UserId", agent.userId);
        SoapSerializationEnvelope envelope;
        SoapObject response;
        SoapObject outerResponse;

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE("https://chat.example/ManagementService/ManagementService.asmx");
        String soapAction = namespace + requestName;
        try {
            androidHttpTransport.call(soapAction, envelope);
        } catch (Exception ex) {
            ex.getMessage();
            return;
        }

        outerResponse = (SoapObject) envelope.bodyIn;
        response = (SoapObject) outerResponse.getProperty(0);
        response = (SoapObject) response.getProperty(1);

        // An empty table skips the merge, but the pruning below still runs, so each chat in
        // fetchChats that is present in presentChats is removed.
        if (response != null && response.getPropertyCount() > 0) {
            response = (SoapObject) response.getProperty(0);

            int propertyCount = response.getPropertyCount();
            for (int index = 0; index < propertyCount; index++) {
                SoapObject chatSessionProperty = (SoapObject) response.getProperty(index);

                String chatId = chatSessionProperty.getPropertySafelyAsString("ChatId");
                String visitorId = chatSessionProperty.getPropertySafelyAsString("VisitorId");
                String visitorName = chatSessionProperty.getPropertySafelyAsString("VisitorName");
                String websiteId = chatSessionProperty.getPropertySafelyAsString("WebsiteId");
                String websiteName = chatSessionProperty.getPropertySafelyAsString("DomainName");

                String chatStartTime = chatSessionProperty.getPropertySafelyAsString("ChatStartTime");
                String itype = chatSessionProperty.getPropertyAsString("TextUsTypeName");

                RoomChat roomChat = (RoomChat) ChatRoomManager.INSTANCE.getAllWebsite().get(websiteId);
                BaseChat room = null;
                if(roomChat == null){
                    roomChat = new RoomChat(websiteId, websiteName, websiteName, null);
                }else{
                    room = roomChat.findRoom(chatId);
                }

                roomChat.type = itype;
                roomChat.hasCustomType();

                if(room == null) {
                    if (roomChat.hasCustomType()) {
                        room = new ChatRoom();
                        room.visitor = new Visitor(visitorName, visitorId);
                        room.type = roomChat.type;
                    }else{
                        room = (ChatRoom2) ChatRoomManager.INSTANCE.getAllRooms().get(chatId);
                        if (room == null && presentChats != null) {
                            for (ChatRoom2 chatRoom : presentChats) {
                                if (chatRoom.roomId.equals(chatId)) {
                                    room = chatRoom;
                                }
                            }
                        }
                        if (room == null) {
                            room = new ChatRoom2();
                            room.visitor = new Visitor(visitorName, visitorId);
                        }
                    }

                }else {
                    if(room.visitor == null || TextUtils.isEmpty(room.visitor.nickname)) {
                        room.visitor = new Visitor(visitorName, visitorId);
                    }else{
                        room.visitor = new Visitor(room.visitor.nickname, visitorId);
                    }
                }

                fetchChats.remove(chatId);
                room.roomChat = roomChat;
                room.roomId = chatId;
                room.chatId = chatId;
                room.statusText = agent.userId;
                room.addMenuItem(MenuSection.LOGGED_IN_RESOURCES);
                 room.roomJid  = "room"+chatId+"@conference.localhost";
                roomChat.addMenuItem(MenuSection.LOGGED_IN_RESOURCES);
                ((CopyOnWriteArrayList) roomChat.getRooms()).addIfAbsent(room);
                roomChat.waiting = false;
                ((ConcurrentHashMap) ChatRoomManager.INSTANCE.getAllRooms()).put(room.roomId, room);
                ChatRoomManager.INSTANCE.getAllWebsite().put(websiteId, roomChat);
            }
        }

        if (fetchChats.size() > 0 && presentChats != null) {
            // As in the Retrofit version, removing inside the loop is allowed by the snapshot
            // iterator of the copy-on-write list.
            for (ChatRoom2 chatRoom : presentChats) {
                for(String roomId : fetchChats) {
                    if (chatRoom.roomId.equals(roomId)) {
                        presentChats.remove(chatRoom);
                        ChatRoomManager.INSTANCE.removeRoomFromAllRooms(chatRoom);
                    }
                }
            }
        }
    }


}
