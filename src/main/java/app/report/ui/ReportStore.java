/*
 * Keeps report data and the user's current selections in one process-wide singleton so screens can
 * share them. It holds lists for three report kinds, the selected company and website, and recent
 * chat sessions, and each is reached through a plain getter and setter. Getters return the stored
 * list itself, so callers share one object. It also offers two day offsets and a helper that
 * formats a Calendar as a yyyy-MM-dd string.
 */
package app.report.ui;

import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.model.reports.CompanyWebsites;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.VisitorsConverted;

import app.chat.model.ChatSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public enum ReportStore {
    /**
     * The single enum constant is the shared instance, so a value set by one caller is seen by
     * all.
     */
    INSTANCE;

    public ArrayList<ChatsByDepartment> chatsByDepartmentArrayList;
    public ArrayList<IndustryComparison> industryComparisonArrayList;
    public ArrayList<VisitorsConverted> visitorsConvertedArrayList;
    public Company SelectedCompany;
    public CompanyWebsites SelectedWebsite;
    /**
     * Stored exactly as the setter receives it.
     */
    public ArrayList<ChatSession> lastFiveChats;

    public ArrayList<VisitorsConverted> getVisitorsConvertedArrayList() {
        return visitorsConvertedArrayList;
    }

    public void setVisitorsConvertedArrayList(ArrayList<VisitorsConverted> visitorsConvertedArrayList) {
        this.visitorsConvertedArrayList = visitorsConvertedArrayList;
    }

    public void setChatsByDepartmentArrayList(ArrayList<ChatsByDepartment> chatsByDepartmentArrayList) {
        this.chatsByDepartmentArrayList = chatsByDepartmentArrayList;
    }

    public ArrayList<ChatsByDepartment> getChatsByDepartmentArrayList() {
        return chatsByDepartmentArrayList;
    }

    public ArrayList<IndustryComparison> getIndustryComparisonArrayList() {
        return industryComparisonArrayList;
    }

    public void setIndustryComparisonArrayList(ArrayList<IndustryComparison> industryComparisonArrayList) {
        this.industryComparisonArrayList = industryComparisonArrayList;
    }

    public Company getSelectedCompany() {
        return SelectedCompany;
    }

    public void setSelectedCompany(Company selectedCompany) {
        SelectedCompany = selectedCompany;
    }

    public CompanyWebsites getSelectedWebsite() {return SelectedWebsite;}
    public void setSelectedWebsite(CompanyWebsites selectedWebsite) {SelectedWebsite = selectedWebsite;}

    public ArrayList<ChatSession> getLast5Chats() {
        return lastFiveChats;
    }
    public void setLast5Chats(ArrayList<ChatSession> lastFiveChats) {
        this.lastFiveChats = lastFiveChats;
    }

    /**
     * Negative counts, so adding them to a Calendar's day field moves the date back 15 or 30 days.
     */
    public static final int FIFTEEN_DAYS_BEFORE_CURRENT_DATE = -15;
    public static final int THIRTY_DAYS_BEFORE_CURRENT_DATE = -30;


    /**
     * Formats only the calendar date and drops the time of day.
     */
    public String GetFormattedDate(Calendar date){
        final int day = date.get(Calendar.DAY_OF_MONTH);
        final int month = date.get(Calendar.MONTH);
        final int year = date.get(Calendar.YEAR);
        final String DateFormat = "yyyy-MM-dd";
        // Date takes years since 1900 and a zero-based month, which Calendar.MONTH already is. The
        // month therefore passes unchanged, and the pattern prints it as month plus one, padded to
        // two digits.
        Date formattedDate = new Date(year - 1900, month, day);
        // Locale.US keeps the digits and separators the same whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormat, Locale.US);
        return simpleDateFormat.format(formattedDate);
    }

}
