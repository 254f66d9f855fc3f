/*
 * Builds SOAP requests for the reporting graphs and turns their responses into model objects
 * stored through LiveChatRepository. The request builders stamp each date range as whole days,
 * starting at 00:00:00 and ending at 23:59:59, and they use their url argument as the SOAP method
 * name. The two genericResponseOfGraphsData overloads use reflection to map each response row onto
 * a new instance of the given class, then route it to that class's repository save method.
 * MobileDesktopChatsDivision rows are instead counted and saved in one batch afterwards. Static
 * helpers shift dates back one month and convert between MM/dd/yyyy and yyyy-MM-dd strings.
 */
package app.soap;

import com.galribex.livechat.database.Website;
import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.DepartmentChatsOfDomainsOfEmployee;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.MobileDesktopChatsDivision;
import com.galribex.livechat.model.reports.MobileVsDesktopChatTrafficGreetsByWebsites;
import com.galribex.livechat.model.reports.MonthlyGreetsToBillableChats;
import com.galribex.livechat.model.reports.PPCvsOrganicChats;
import com.galribex.livechat.model.reports.ResponseRangesByWebsites;
import com.galribex.livechat.model.reports.ResponseTimeByWebsites;
import com.galribex.livechat.model.reports.TopFivePagesChatStarted;
import com.galribex.livechat.model.reports.TopFivePagesVisits;
import com.galribex.livechat.model.reports.TopFiveReferrer;
import com.galribex.livechat.model.reports.VisitorToChatEmployeeCompany;
import com.galribex.livechat.model.reports.VisitorsConverted;
import com.galribex.livechat.model.reports.WebServiceRequestData;
import com.galribex.livechat.model.reports.WebsiteBillableChatsDepartmentwise;

import app.dashboard.ComparisonReportFragment;
import app.chat.connection.AppState;
import app.database.DivisionSaveTask;
import app.database.LiveChatRepository;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public enum ReportRequests {
    INSTANCE;

    public static final String TAG = ReportRequests.class.getSimpleName();

    /**
     * Formats the current local time as yyyy-MM-ddTHH:mm:ss. The pattern uses a comma as the
     * literal separator and swaps it for T afterwards, because SimpleDateFormat rejects an
     * unquoted T as a reserved pattern letter.
     */
    private String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
        String dateTime = dateFormat.format(new Date(System.currentTimeMillis()));
        return dateTime.replaceAll(",", "T");
    }

    /**
     * Appends the first second of the day when start is true and the last second otherwise, so a
     * from/to pair covers both days in full. For a date string d, the end stamp is d +
     * "T23:59:59".
     */
    private String getDateTimeStamp(String date, boolean start) {
        String timeStamp = start ? "00:00:00" : "23:59:59";
        return date + "T" + timeStamp;
    }

    /**
     * The url argument becomes the SOAP method name in the tempuri.org namespace. The company
     * comes from the current user in AppState, and ZoneOffset is always sent as "0".
     */
    public SoapObject comprehensiveRequestForGraphs(String from, String to, String url) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", url);
        request.addProperty("EmployeeCompanyId", AppState.INSTANCE.getUser().companyId);
        request.addProperty("ZoneOffset", "0");
        request.addProperty("FromDate", getDateTimeStamp(from, true));
        request.addProperty("ToDate", getDateTimeStamp(to, false));
        return request;
    }

    /**
     * Sends only the company and a zero offset, with no date range.
     */
    public SoapObject requestVisitorsConverted() throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", "VisitorChatsComparisonOfEmployeeCompany");
        request.addProperty("EmployeeCompanyId", AppState.INSTANCE.getUser().companyId);
        request.addProperty("ZoneOffset", "0");
        return request;
    }

    public SoapObject comprehensiveRequestForTotalVisitsAndResponse(String from, String to, String url) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", url);
        LiveChatRepository repository = LiveChatRepository.instance;
        List<Website> websiteList = null;
        try {
            // Only the id columns are selected, so the other Website fields are left unset on
            // these objects.
            websiteList = repository.databaseHelper.getWebsiteDao().queryBuilder().selectColumns("WebsiteId", "CompanyId").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String strWebsite = "";
        // Website ids 3 and 7 give "3,7," here; the trailing comma is removed below, leaving
        // "3,7".
        for (Website website : websiteList) {
            strWebsite += website.websiteId + ",";
        }
        StringBuilder websiteString = new StringBuilder(strWebsite);
        // With no stored websites there are no ids to send, so the method throws instead of
        // building a request with an empty list.
        if (websiteString.length() == 0) {
            throw new Exception("Website string is empty");
        }
        websiteString.deleteCharAt(strWebsite.length() - 1);
        request.addProperty("FromDate", getDateTimeStamp(from, true));
        request.addProperty("ToDate", getDateTimeStamp(to, false));
        request.addProperty("strWebsiteIds", websiteString.toString());
        return request;
    }

    /**
     * Requests one website's data for the whole-day range. Unlike the builders above, it sends no
     * company id and adds an APICode property.
     */
    public SoapObject requestForDepartmentwiseChatsData(long websiteId, String from, String to, String url) {
        SoapObject request = new SoapObject("http://tempuri.org/", url);
        request.addProperty("FromDate", getDateTimeStamp(from, true));
        request.addProperty("ToDate", getDateTimeStamp(to, false));
        request.addProperty("WebsiteId", websiteId);
        request.addProperty("APICode", "YOUR_API_CODE");
        return request;
    }

    /**
     * The method catches its own exceptions, so callers never see one despite the throws clause.
     * It returns null when the response holds no rows. On any exception it returns the list built
     * up to that point, so rows saved before the failure stay saved and later rows are dropped.
     */
    public ArrayList<Object> genericResponseOfGraphsData(SoapObject response, Class<?> clazz) throws Exception {
        String tagName = clazz.getSimpleName();
        ArrayList<Object> dataList = null;
        try {
            // The rows sit three levels down: the response's first property, that property's
            // second property, and then that one's first property. Each child of that container is
            // one row. A response of a different shape fails a cast here, and the method returns
            // null.
            SoapObject responseObject = (SoapObject) ((SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1)).getProperty(0);
            int count = responseObject.getPropertyCount();
            if (count != 0) {
                dataList = new ArrayList<>(count);
                int rows = 0;
                for (int i = 0; i < count; i++) {
                    SoapObject obj = (SoapObject) responseObject.getProperty(i);
                    // Needs clazz to have an accessible no-argument constructor.
                    Object data = clazz.newInstance();
                    for (Field field : data.getClass().getDeclaredFields()) {
                        // populateField maps each declared field to its response property name.
                        // castData then sets the field from that property's string value. Fields
                        // with no matching property keep their default value.
                        String fieldName = SoapService.populateField(field);
                        //Value is present in response
                        if (obj.hasProperty(fieldName)) {
                            String value = obj.getPrimitivePropertyAsString(fieldName);
                            SoapService.castData(data, value, field);
                        }
                    }
                    // Division rows are only counted here and are saved together after the loop.
                    // Every other listed class is saved row by row as it is built. Classes not
                    // listed are returned without being saved.
                    if (MobileDesktopChatsDivision.class.equals(clazz)) {
                        rows++;
                    } else if (VisitorToChatEmployeeCompany.class.equals(clazz)) {
                        LiveChatRepository.instance.saveVisitorToChatEmployeeCompany((VisitorToChatEmployeeCompany) data);
                    } else if (PPCvsOrganicChats.class.equals(clazz)) {
                        LiveChatRepository.instance.savePpcVsOrganicChats((PPCvsOrganicChats) data);
                    } else if (MobileVsDesktopChatTrafficGreetsByWebsites.class.equals(clazz)) {
                        LiveChatRepository.instance.saveMobileVsDesktopChatTraffic((MobileVsDesktopChatTrafficGreetsByWebsites) data);
                    } else if (TopFivePagesVisits.class.equals(clazz)) {
                        LiveChatRepository.instance.saveTopFivePagesVisits((TopFivePagesVisits) data);
                    } else if (TopFiveReferrer.class.equals(clazz)) {
                        LiveChatRepository.instance.saveTopFiveReferrer((TopFiveReferrer) data);
                    } else if (MonthlyGreetsToBillableChats.class.equals(clazz)) {
                        LiveChatRepository.instance.saveMonthlyGreets((MonthlyGreetsToBillableChats) data);
                    } else if (ResponseTimeByWebsites.class.equals(clazz)) {
                        LiveChatRepository.instance.saveResponseTimes((ResponseTimeByWebsites) data);
                    } else if (ResponseRangesByWebsites.class.equals(clazz)) {
                        LiveChatRepository.instance.saveResponseRanges((ResponseRangesByWebsites) data);
                    } else if (TopFivePagesChatStarted.class.equals(clazz)) {
                        LiveChatRepository.instance.saveTopFivePagesChatStarted((TopFivePagesChatStarted) data);
                    } else if (WebsiteBillableChatsDepartmentwise.class.equals(clazz)) {
                        LiveChatRepository.instance.saveWebsiteBillableChats((WebsiteBillableChatsDepartmentwise) data);
                    } else if (DepartmentChatsOfDomainsOfEmployee.class.equals(clazz)) {
                        LiveChatRepository.instance.saveDepartmentChats((DepartmentChatsOfDomainsOfEmployee) data);
                    } else if (VisitorsConverted.class.equals(clazz)) {
                        LiveChatRepository.instance.saveVisitorsConverted((VisitorsConverted) data);
                    } else if (IndustryComparison.class.equals(clazz)) {
                        LiveChatRepository.instance.saveIndustryComparison((IndustryComparison) data);
                    } else if (ChatsByDepartment.class.equals(clazz)) {
                        LiveChatRepository.instance.saveChatsByDepartment((ChatsByDepartment) data);
                    }
                    // Each object is added to the result whether or not a save branch matched it.
                    dataList.add(data);
                }
                // Set on every call that finds rows, so it is zero for any class except
                // MobileDesktopChatsDivision.
                ComparisonReportFragment.lastUpdated = rows;
                if (MobileDesktopChatsDivision.class.equals(clazz)) {
                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        // DivisionSaveTask receives the whole list and runs inside ORMLite's
                        // callBatchTasks, so all division rows are written as one batch. A failure
                        // here is only printed, and the list is still returned.
                        repository.databaseHelper.getMobileDesktopChatsDivisionDao().callBatchTasks(new DivisionSaveTask(repository, dataList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return dataList;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return dataList;
    }

    /**
     * Same mapping as the overload above, with two additions. First, the given PropertyInfo values
     * are added to every row before mapping, so fields absent from the response can be filled from
     * them. Second, webServiceRequestData is attached to the built objects in the per-class
     * branches below, before they are saved or batched.
     */
    public ArrayList<Object> genericResponseOfGraphsData(SoapObject response, Class<?> clazz, WebServiceRequestData webServiceRequestData, PropertyInfo... info) throws Exception {
        String tagName = clazz.getSimpleName();
        ArrayList<Object> dataList = null;
        try {
            SoapObject responseObject = (SoapObject) ((SoapObject) ((SoapObject) response.getProperty(0)).getProperty(1)).getProperty(0);
            int count = responseObject.getPropertyCount();
            if (count != 0) {
                dataList = new ArrayList<>(count);
                int rows = 0;
                for (int i = 0; i < count; i++) {
                    SoapObject obj = (SoapObject) responseObject.getProperty(i);
                    // Varargs can arrive as an explicit null, hence the null check; an empty array
                    // adds nothing.
                    if (info != null && info.length > 0) {
                        for (PropertyInfo propertyInfo : info) {
                            obj.addProperty(propertyInfo);
                        }
                    }
                    Object data = clazz.newInstance();
                    for (Field field : data.getClass().getDeclaredFields()) {
                        String fieldName = SoapService.populateField(field);
                        //Value is present in response
                        if (obj.hasProperty(fieldName)) {
                            String value = obj.getPrimitivePropertyAsString(fieldName);
                            SoapService.castData(data, value, field);
                        }
                    }
                    if (MobileDesktopChatsDivision.class.equals(clazz)) {
                        ((MobileDesktopChatsDivision) data).webServiceRequestData = webServiceRequestData;
                        rows++;
                    } else if (VisitorToChatEmployeeCompany.class.equals(clazz)) {
                        ((VisitorToChatEmployeeCompany) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveVisitorToChatEmployeeCompany((VisitorToChatEmployeeCompany) data);
                    } else if (PPCvsOrganicChats.class.equals(clazz)) {
                        ((PPCvsOrganicChats) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.savePpcVsOrganicChats((PPCvsOrganicChats) data);
                    } else if (MobileVsDesktopChatTrafficGreetsByWebsites.class.equals(clazz)) {
                        ((MobileVsDesktopChatTrafficGreetsByWebsites) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveMobileVsDesktopChatTraffic((MobileVsDesktopChatTrafficGreetsByWebsites) data);
                    } else if (TopFivePagesVisits.class.equals(clazz)) {
                        ((TopFivePagesVisits) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveTopFivePagesVisits((TopFivePagesVisits) data);
                    } else if (TopFiveReferrer.class.equals(clazz)) {
                        ((TopFiveReferrer) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveTopFiveReferrer((TopFiveReferrer) data);
                    } else if (MonthlyGreetsToBillableChats.class.equals(clazz)) {
                        ((MonthlyGreetsToBillableChats) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveMonthlyGreets((MonthlyGreetsToBillableChats) data);
                    } else if (ResponseTimeByWebsites.class.equals(clazz)) {
                        ((ResponseTimeByWebsites) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveResponseTimes((ResponseTimeByWebsites) data);
                    } else if (ResponseRangesByWebsites.class.equals(clazz)) {
                        ((ResponseRangesByWebsites) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveResponseRanges((ResponseRangesByWebsites) data);
                    } else if (TopFivePagesChatStarted.class.equals(clazz)) {
                        ((TopFivePagesChatStarted) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveTopFivePagesChatStarted((TopFivePagesChatStarted) data);
                    } else if (WebsiteBillableChatsDepartmentwise.class.equals(clazz)) {
                        ((WebsiteBillableChatsDepartmentwise) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveWebsiteBillableChats((WebsiteBillableChatsDepartmentwise) data);
                    } else if (DepartmentChatsOfDomainsOfEmployee.class.equals(clazz)) {
                        ((DepartmentChatsOfDomainsOfEmployee) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveDepartmentChats((DepartmentChatsOfDomainsOfEmployee) data);
                    } else if (VisitorsConverted.class.equals(clazz)) {
                        LiveChatRepository.instance.saveVisitorsConverted((VisitorsConverted) data);
                    } else if (IndustryComparison.class.equals(clazz)) {
                        ((IndustryComparison) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveIndustryComparison((IndustryComparison) data);
                    } else if (ChatsByDepartment.class.equals(clazz)) {
                        ((ChatsByDepartment) data).webServiceRequestData = webServiceRequestData;
                        LiveChatRepository.instance.saveChatsByDepartment((ChatsByDepartment) data);
                    }
                    dataList.add(data);
                }
                // rows stays zero unless clazz is MobileDesktopChatsDivision.
                ComparisonReportFragment.lastUpdated = rows;
                if (MobileDesktopChatsDivision.class.equals(clazz)) {
                    LiveChatRepository repository = LiveChatRepository.instance;
                    try {
                        repository.databaseHelper.getMobileDesktopChatsDivisionDao().callBatchTasks(new DivisionSaveTask(repository, dataList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return dataList;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return dataList;
    }

    /**
     * Parses a yyyy-MM-dd string and moves it back one calendar month. Calendar clamps the day, so
     * day 31 of a month whose previous month has 30 days becomes day 30. An unparsable string
     * throws ParseException.
     */
    public static String getPreviousDateFromGiven(int returnValid, String date) throws Exception{
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = format.parse(date);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date1);
        calendar.add(Calendar.MONTH, -1);
        Date date2 = calendar.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        return format1.format(date2);

    }

    /**
     * Applies the same one-month shift to the current time and formats the result as
     * yyyy-MM-ddTHH:mm:ss, using the comma-to-T swap.
     */
    public static String getPreviousMonthDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        Date calDate = cal.getTime();
        String formattedDate = dateFormat.format(calDate);
        return formattedDate.replaceAll(",", "T");
    }

    /**
     * Converts MM/dd/yyyy to yyyy-MM-dd, a form whose string order matches date order. An
     * unparsable input is logged and returned unchanged.
     */
    public static String reformatDateToCompare(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            Date date1;
            date1 = format.parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            return format1.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The inverse of reformatDateToCompare: yyyy-MM-dd becomes MM/dd/yyyy, and an unparsable input
     * is returned unchanged.
     */
    public static String reformatDateToDisplay(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1;
            date1 = format.parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
            return format1.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
