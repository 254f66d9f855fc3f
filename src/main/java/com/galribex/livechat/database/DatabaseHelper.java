/*
 * Manages the app's SQLite database through OrmLite. The open helper creates one table per entity
 * class when the file is first made, and rebuilds them empty when the stored schema version is
 * below 2. onCreate and onUpgrade both end in createTables, which adds only the tables that are
 * absent and then switches on SQLite foreign key enforcement. Callers reach each table through a
 * getter that fetches its DAO from the helper once and keeps it in a public field for later calls.
 * dropTable and clearTable remove a whole table or only its rows, and print any error instead of
 * throwing it.
 */
package com.galribex.livechat.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.galribex.livechat.bot_handler.model.BotAnswer;
import com.galribex.livechat.bot_handler.model.BotContext;
import com.galribex.livechat.bot_handler.model.BotQuestion;
import com.galribex.livechat.model.TranscriptModel;
import com.galribex.livechat.model.VisitorTrackInformation;
import com.galribex.livechat.model.reports.ChatsByDepartment;
import com.galribex.livechat.model.reports.Company;
import com.galribex.livechat.model.reports.CompanyWebsites;
import com.galribex.livechat.model.reports.DepartmentChatsOfDomainsOfEmployee;
import com.galribex.livechat.model.reports.IndustryComparison;
import com.galribex.livechat.model.reports.MediaModel;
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

/**
 * Database helper which creates and upgrades the database and provides the DAOs for the app.
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Holds the simple class name, "DatabaseHelper", for use as a log tag.
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Every DAO field starts as null and is filled by its matching getter on first call. A caller
     * that reads one of these public fields directly, before the getter has run, gets null.
     */
    public Dao<PersonalCanned, Integer> personalCannedDao = null;
    public Dao<WebsiteCanned, Integer> websiteCannedDao = null;
    public Dao<MediaModel, Integer> mediaDao = null;
    public Dao<TranscriptModel, Integer> transcriptDao = null;
    public Dao<Website, Integer> websiteDao = null;
    public Dao<Company, Integer> companyDao = null;
    public Dao<CompanyWebsites, Integer> companyWebsitesDao = null;
    public Dao<DeletedCanned, Integer> deletedCannedDao = null;
    public Dao<DeletedPushContent, Integer> deletedPushContentDao = null;
    public Dao<Language, Integer> languageDao = null;
    public Dao<VisitorTrackInformation, Integer> visitorTrackInformationDao = null;
    public Dao<PushContent, Integer> pushContentDao = null;
    public Dao<UserReport, Integer> userReportDao = null;
    public Dao<AccountSummary, Integer> accountSummaryDao = null;
    public Dao<MobileDesktopChatsDivision, Integer> mobileDesktopChatsDivisionDao = null;
    public Dao<VisitorToChatEmployeeCompany, Integer> visitorToChatEmployeeCompanyDao = null;
    public Dao<MobileVsDesktopChatTrafficGreetsByWebsites, Integer> mobileVsDesktopChatTrafficGreetsByWebsitesDao = null;
    public Dao<TopFivePagesVisits, Integer> topFivePagesVisitsDao = null;
    public Dao<TopFiveReferrer, Integer> topFiveReferrerDao = null;
    public Dao<PPCvsOrganicChats, Integer> ppcVsOrganicChatsDao = null;
    public Dao<MonthlyGreetsToBillableChats, Integer> monthlyGreetsToBillableChatsDao = null;
    public Dao<ResponseTimeByWebsites, Integer> responseTimeByWebsitesDao = null;
    public Dao<ResponseRangesByWebsites, Integer> responseRangesByWebsitesDao = null;
    public Dao<TopFivePagesChatStarted, Integer> topFivePagesChatStartedDao = null;
    public Dao<WebsiteBillableChatsDepartmentwise, Integer> websiteBillableChatsDepartmentwiseDao = null;
    public Dao<DepartmentChatsOfDomainsOfEmployee, Integer> departmentChatsOfDomainsOfEmployeeDao = null;
    public Dao<VisitorsConverted, Integer> visitorsConvertedDao = null;
    public Dao<IndustryComparison, Integer> industryComparisonDao = null;
    public Dao<ChatsByDepartment, Integer> chatsByDepartmentDao = null;
    public Dao<WebServiceRequestData, Integer> webServiceRequestDataDao = null;
    public Dao<BotContext, Integer> botContextDao = null;
    public Dao<BotQuestion, Integer> botQuestionDao = null;
    public Dao<BotAnswer, Integer> botAnswerDao = null;

    /**
     * Constructor
     * @param context The context
     */
    public DatabaseHelper(Context context) {
        // Opens or creates the file LIVE_CHAT.sqlite with no custom cursor factory, at schema
        // version 2. A file stored at version 1 makes Android call onUpgrade, which wipes every
        // row. Raising this number therefore discards all stored data on the next open.
        super(context, "LIVE_CHAT.sqlite", null, 2);
    }

    /**
     * Creates all the tables and enables foreign keys. Called when the database is first created.
     *
     * @param connectionSource The connection source of the DB
     */
    public final void createTables(ConnectionSource connectionSource) {
        // Two unrelated exception types can come out of the calls below. The unchecked
        // android.database.SQLException comes from the Android SQLite layer; the checked
        // java.sql.SQLException comes from OrmLite.
        try {
            // createTableIfNotExists makes this method repeatable: on a database that already
            // holds some tables, only the missing ones are added and existing rows are kept. Each
            // table's columns come from the annotations on its class; for example, DeletedCanned
            // yields the columns MessageID and WebSiteId.
            TableUtils.createTableIfNotExists(connectionSource, WebServiceRequestData.class);
            TableUtils.createTableIfNotExists(connectionSource, PersonalCanned.class);
            TableUtils.createTableIfNotExists(connectionSource, WebsiteCanned.class);
            TableUtils.createTableIfNotExists(connectionSource, MediaModel.class);
            TableUtils.createTableIfNotExists(connectionSource, TranscriptModel.class);
            TableUtils.createTableIfNotExists(connectionSource, Website.class);
            TableUtils.createTableIfNotExists(connectionSource, Company.class);
            TableUtils.createTableIfNotExists(connectionSource, CompanyWebsites.class);
            TableUtils.createTableIfNotExists(connectionSource, DeletedCanned.class);
            TableUtils.createTableIfNotExists(connectionSource, DeletedPushContent.class);
            TableUtils.createTableIfNotExists(connectionSource, Language.class);
            TableUtils.createTableIfNotExists(connectionSource, VisitorTrackInformation.class);
            TableUtils.createTableIfNotExists(connectionSource, PushContent.class);
            TableUtils.createTableIfNotExists(connectionSource, UserReport.class);
            TableUtils.createTableIfNotExists(connectionSource, AccountSummary.class);
            TableUtils.createTableIfNotExists(connectionSource, MobileDesktopChatsDivision.class);
            TableUtils.createTableIfNotExists(connectionSource, VisitorToChatEmployeeCompany.class);
            TableUtils.createTableIfNotExists(connectionSource, MobileVsDesktopChatTrafficGreetsByWebsites.class);
            TableUtils.createTableIfNotExists(connectionSource, TopFivePagesVisits.class);
            TableUtils.createTableIfNotExists(connectionSource, TopFiveReferrer.class);
            TableUtils.createTableIfNotExists(connectionSource, PPCvsOrganicChats.class);
            TableUtils.createTableIfNotExists(connectionSource, MonthlyGreetsToBillableChats.class);
            TableUtils.createTableIfNotExists(connectionSource, ResponseTimeByWebsites.class);
            TableUtils.createTableIfNotExists(connectionSource, ResponseRangesByWebsites.class);
            TableUtils.createTableIfNotExists(connectionSource, TopFivePagesChatStarted.class);
            TableUtils.createTableIfNotExists(connectionSource, WebsiteBillableChatsDepartmentwise.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentChatsOfDomainsOfEmployee.class);
            TableUtils.createTableIfNotExists(connectionSource, VisitorsConverted.class);
            TableUtils.createTableIfNotExists(connectionSource, IndustryComparison.class);
            TableUtils.createTableIfNotExists(connectionSource, ChatsByDepartment.class);
            // The three bot tables are created like the others, but dropAllTables leaves them out,
            // so onUpgrade has to drop them on its own.
            TableUtils.createTableIfNotExists(connectionSource, BotContext.class);
            TableUtils.createTableIfNotExists(connectionSource, BotQuestion.class);
            TableUtils.createTableIfNotExists(connectionSource, BotAnswer.class);

            // Enable foreign key constraints
            enableForeignKeys(connectionSource, BotContext.class);
            enableForeignKeys(connectionSource, BotQuestion.class);
            enableForeignKeys(connectionSource, BotAnswer.class);

            // Enforcement is switched on only after all 33 tables exist. SQLite keeps the
            // foreign_keys setting per connection, so it applies to statements later run on
            // whichever connection enableForeignKeys obtained.
            enableForeignKeys(connectionSource, MonthlyGreetsToBillableChats.class);
            enableForeignKeys(connectionSource, WebsiteBillableChatsDepartmentwise.class);
            enableForeignKeys(connectionSource, DepartmentChatsOfDomainsOfEmployee.class);
            enableForeignKeys(connectionSource, IndustryComparison.class);
            enableForeignKeys(connectionSource, ChatsByDepartment.class);
            enableForeignKeys(connectionSource, VisitorToChatEmployeeCompany.class);
            enableForeignKeys(connectionSource, MobileDesktopChatsDivision.class);
            enableForeignKeys(connectionSource, ResponseRangesByWebsites.class);
            enableForeignKeys(connectionSource, ResponseTimeByWebsites.class);
            enableForeignKeys(connectionSource, TopFivePagesChatStarted.class);
            enableForeignKeys(connectionSource, TopFiveReferrer.class);
            enableForeignKeys(connectionSource, TopFivePagesVisits.class);
            enableForeignKeys(connectionSource, MobileVsDesktopChatTrafficGreetsByWebsites.class);

        } catch (SQLException e) {
            // Wrapping the Android exception as unchecked makes onCreate or onUpgrade end with the
            // error instead of carrying on.
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            // A java.sql.SQLException is only printed. The calls after the failing one are skipped
            // and the method returns normally, so every table after that point stays uncreated
            // until the next createTables run.
            e.printStackTrace();
        }
    }

    /**
     * Drop all the tables
     */
    public void dropAllTables() {
        // Drops 30 tables and leaves out BotContext, BotQuestion and BotAnswer. Each drop goes
        // through dropTable, which absorbs its own errors, so one failing drop does not stop the
        // ones after it.
        dropTable(PersonalCanned.class);
        dropTable(WebsiteCanned.class);
        dropTable(MediaModel.class);
        dropTable(TranscriptModel.class);
        dropTable(Website.class);
        dropTable(Company.class);
        dropTable(CompanyWebsites.class);
        dropTable(DeletedCanned.class);
        dropTable(DeletedPushContent.class);
        dropTable(Language.class);
        dropTable(VisitorTrackInformation.class);
        dropTable(PushContent.class);
        dropTable(UserReport.class);
        dropTable(AccountSummary.class);
        dropTable(MobileDesktopChatsDivision.class);
        dropTable(VisitorToChatEmployeeCompany.class);
        dropTable(MobileVsDesktopChatTrafficGreetsByWebsites.class);
        dropTable(TopFivePagesVisits.class);
        dropTable(TopFiveReferrer.class);
        dropTable(PPCvsOrganicChats.class);
        dropTable(MonthlyGreetsToBillableChats.class);
        dropTable(ResponseTimeByWebsites.class);
        dropTable(ResponseRangesByWebsites.class);
        dropTable(TopFivePagesChatStarted.class);
        dropTable(WebsiteBillableChatsDepartmentwise.class);
        dropTable(DepartmentChatsOfDomainsOfEmployee.class);
        dropTable(VisitorsConverted.class);
        dropTable(IndustryComparison.class);
        dropTable(ChatsByDepartment.class);
        dropTable(WebServiceRequestData.class);
    }

    /**
     * Drop a table
     *
     * @param className The table class name
     */
    public final void dropTable(Class<?> className) {
        try {
            // The true argument tells OrmLite to ignore errors from the DROP statement, such as a
            // table that does not exist. The call uses the helper's own connection source rather
            // than one passed in by the caller.
            TableUtils.dropTable(getConnectionSource(), className, true);
        } catch (java.sql.SQLException e) {
            // Any remaining SQL failure is printed and not rethrown, so the caller cannot tell
            // whether the table is gone.
            e.printStackTrace();
        }
    }

    /**
     * Enable foreign key constraints
     *
     * @param connectionSource The connection source
     * @param className The table class name
     * @throws java.sql.SQLException
     */
    public void enableForeignKeys(ConnectionSource connectionSource, Class<?> className) throws java.sql.SQLException {
        DatabaseConnection writeableDatabase = connectionSource.getReadWriteConnection(className.getName());
        writeableDatabase.executeStatement("PRAGMA foreign_keys=ON", -1);
    }

    // Provides the DAO for the BotQuestion table.
    public Dao<BotQuestion, Integer> getBotQuestionDao() {
        // On first call the DAO is fetched with getDao and kept in the field, and later calls
        // return the stored instance. If getDao throws, the error is printed, the field stays null
        // and null is returned, so the next call tries again. Every getter below follows these
        // same steps for its own entity.
        if (null == botQuestionDao) {
            try {
                botQuestionDao = getDao(BotQuestion.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return botQuestionDao;
    }

    // Provides the DAO for the ChatsByDepartment table.
    public Dao<ChatsByDepartment, Integer> getChatsByDepartmentDao() {
        if (null == chatsByDepartmentDao) {
            try {
                chatsByDepartmentDao = getDao(ChatsByDepartment.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return chatsByDepartmentDao;
    }

    // Provides the DAO for the Company table.
    public Dao<Company, Integer> getCompanyDao() {
        if (null == companyDao) {
            try {
                companyDao = getDao(Company.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return companyDao;
    }

    // Provides the DAO for the DeletedCanned table.
    public Dao<DeletedCanned, Integer> getDeletedCannedDao() {
        // DeletedCanned can be built from a WebsiteCanned by copying its messageId and webSiteId.
        // MessageID is unique in that table, so creating a second row for the same message fails.
        if (null == deletedCannedDao) {
            try {
                deletedCannedDao = getDao(DeletedCanned.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return deletedCannedDao;
    }

    // Provides the DAO for the DepartmentChatsOfDomainsOfEmployee table.
    public Dao<DepartmentChatsOfDomainsOfEmployee, Integer> getDepartmentChatsOfDomainsOfEmployeeDao() {
        if (null == departmentChatsOfDomainsOfEmployeeDao) {
            try {
                departmentChatsOfDomainsOfEmployeeDao = getDao(DepartmentChatsOfDomainsOfEmployee.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return departmentChatsOfDomainsOfEmployeeDao;
    }

    // Provides the DAO for the IndustryComparison table.
    public Dao<IndustryComparison, Integer> getIndustryComparisonDao() {
        if (null == industryComparisonDao) {
            try {
                industryComparisonDao = getDao(IndustryComparison.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return industryComparisonDao;
    }

    // Provides the DAO for the MediaModel table.
    public Dao<MediaModel, Integer> getMediaDao() {
        if (null == mediaDao) {
            try {
                mediaDao = getDao(MediaModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mediaDao;
    }

    // Provides the DAO for the MobileDesktopChatsDivision table.
    public Dao<MobileDesktopChatsDivision, Integer> getMobileDesktopChatsDivisionDao() {
        if (null == mobileDesktopChatsDivisionDao) {
            try {
                mobileDesktopChatsDivisionDao = getDao(MobileDesktopChatsDivision.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mobileDesktopChatsDivisionDao;
    }

    // Provides the DAO for the MobileVsDesktopChatTrafficGreetsByWebsites table.
    public Dao<MobileVsDesktopChatTrafficGreetsByWebsites, Integer> getMobileVsDesktopChatTrafficGreetsByWebsitesDao() {
        if (null == mobileVsDesktopChatTrafficGreetsByWebsitesDao) {
            try {
                mobileVsDesktopChatTrafficGreetsByWebsitesDao = getDao(MobileVsDesktopChatTrafficGreetsByWebsites.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mobileVsDesktopChatTrafficGreetsByWebsitesDao;
    }

    // Provides the DAO for the MonthlyGreetsToBillableChats table.
    public Dao<MonthlyGreetsToBillableChats, Integer> getMonthlyGreetsToBillableChatsDao() {
        if (null == monthlyGreetsToBillableChatsDao) {
            try {
                monthlyGreetsToBillableChatsDao = getDao(MonthlyGreetsToBillableChats.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return monthlyGreetsToBillableChatsDao;
    }

    // Provides the DAO for the PPCvsOrganicChats table.
    public Dao<PPCvsOrganicChats, Integer> getPpcVsOrganicChatsDao() {
        if (null == ppcVsOrganicChatsDao) {
            try {
                ppcVsOrganicChatsDao = getDao(PPCvsOrganicChats.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return ppcVsOrganicChatsDao;
    }

    // Provides the DAO for the PersonalCanned table.
    public Dao<PersonalCanned, Integer> getPersonalCannedDao() {
        // A PersonalCanned row can point to a parent row of the same table, so this one DAO reads
        // and writes every level of that tree.
        if (null == personalCannedDao) {
            try {
                personalCannedDao = getDao(PersonalCanned.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return personalCannedDao;
    }

    // Provides the DAO for the PushContent table.
    public Dao<PushContent, Integer> getPushContentDao() {
        // PushContent rows can also point to a parent in their own table. DeletedPushContent
        // copies pushId and websiteId from these rows.
        if (null == pushContentDao) {
            try {
                pushContentDao = getDao(PushContent.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return pushContentDao;
    }

    // Provides the DAO for the ResponseRangesByWebsites table.
    public Dao<ResponseRangesByWebsites, Integer> getResponseRangesByWebsitesDao() {
        if (null == responseRangesByWebsitesDao) {
            try {
                responseRangesByWebsitesDao = getDao(ResponseRangesByWebsites.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return responseRangesByWebsitesDao;
    }

    // Provides the DAO for the ResponseTimeByWebsites table.
    public Dao<ResponseTimeByWebsites, Integer> getResponseTimeByWebsitesDao() {
        if (null == responseTimeByWebsitesDao) {
            try {
                responseTimeByWebsitesDao = getDao(ResponseTimeByWebsites.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return responseTimeByWebsitesDao;
    }

    // Provides the DAO for the TopFivePagesChatStarted table.
    public Dao<TopFivePagesChatStarted, Integer> getTopFivePagesChatStartedDao() {
        if (null == topFivePagesChatStartedDao) {
            try {
                topFivePagesChatStartedDao = getDao(TopFivePagesChatStarted.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return topFivePagesChatStartedDao;
    }

    // Provides the DAO for the TopFivePagesVisits table.
    public Dao<TopFivePagesVisits, Integer> getTopFivePagesVisitsDao() {
        if (null == topFivePagesVisitsDao) {
            try {
                topFivePagesVisitsDao = getDao(TopFivePagesVisits.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return topFivePagesVisitsDao;
    }

    // Provides the DAO for the TopFiveReferrer table.
    public Dao<TopFiveReferrer, Integer> getTopFiveReferrerDao() {
        if (null == topFiveReferrerDao) {
            try {
                topFiveReferrerDao = getDao(TopFiveReferrer.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return topFiveReferrerDao;
    }

    // Provides the DAO for the TranscriptModel table.
    public Dao<TranscriptModel, Integer> getTranscriptDao() {
        if (null == transcriptDao) {
            try {
                transcriptDao = getDao(TranscriptModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return transcriptDao;
    }

    // Provides the DAO for the UserReport table.
    public Dao<UserReport, Integer> getUserReportDao() {
        // UserReport uses UserId as its id column, so lookups by id through this DAO use that
        // value. Creating a second row with the same UserId is rejected.
        if (null == userReportDao) {
            try {
                userReportDao = getDao(UserReport.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return userReportDao;
    }

    // Provides the DAO for the VisitorTrackInformation table.
    public Dao<VisitorTrackInformation, Integer> getVisitorTrackInformationDao() {
        if (null == visitorTrackInformationDao) {
            try {
                visitorTrackInformationDao = getDao(VisitorTrackInformation.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return visitorTrackInformationDao;
    }

    // Provides the DAO for the VisitorToChatEmployeeCompany table.
    public Dao<VisitorToChatEmployeeCompany, Integer> getVisitorToChatEmployeeCompanyDao() {
        if (null == visitorToChatEmployeeCompanyDao) {
            try {
                visitorToChatEmployeeCompanyDao = getDao(VisitorToChatEmployeeCompany.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return visitorToChatEmployeeCompanyDao;
    }

    // Provides the DAO for the VisitorsConverted table.
    public Dao<VisitorsConverted, Integer> getVisitorsConvertedDao() {
        if (null == visitorsConvertedDao) {
            try {
                visitorsConvertedDao = getDao(VisitorsConverted.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return visitorsConvertedDao;
    }

    // Provides the DAO for the WebServiceRequestData table.
    public Dao<WebServiceRequestData, Integer> getWebServiceRequestDataDao() {
        // WebServiceRequestData is the first table createTables makes and the last one
        // dropAllTables removes.
        if (null == webServiceRequestDataDao) {
            try {
                webServiceRequestDataDao = getDao(WebServiceRequestData.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return webServiceRequestDataDao;
    }

    // Provides the DAO for the WebsiteBillableChatsDepartmentwise table.
    public Dao<WebsiteBillableChatsDepartmentwise, Integer> getWebsiteBillableChatsDepartmentwiseDao() {
        if (null == websiteBillableChatsDepartmentwiseDao) {
            try {
                websiteBillableChatsDepartmentwiseDao = getDao(WebsiteBillableChatsDepartmentwise.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return websiteBillableChatsDepartmentwiseDao;
    }

    // Provides the DAO for the WebsiteCanned table.
    public Dao<WebsiteCanned, Integer> getWebsiteCannedDao() {
        if (null == websiteCannedDao) {
            try {
                websiteCannedDao = getDao(WebsiteCanned.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return websiteCannedDao;
    }

    // Provides the DAO for the Website table.
    public Dao<Website, Integer> getWebsiteDao() {
        if (null == websiteDao) {
            try {
                websiteDao = getDao(Website.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return websiteDao;
    }

    // Provides the DAO for the DeletedPushContent table.
    public Dao<DeletedPushContent, Integer> getDeletedPushContentDao() {
        // DeletedPushContent has a constructor that takes a PushContent, so rows stored here can
        // be made from entries read through getPushContentDao.
        if (null == deletedPushContentDao) {
            try {
                deletedPushContentDao = getDao(DeletedPushContent.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return deletedPushContentDao;
    }


    /**
     * This is called when the database is first created.
     *
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource source) {
        // Create the tables if they have not been created
        createTables(source);
    }

    /**
     * This is called when the database version changes; it drops the tables and creates them
     * again, empty.
     *
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        // An upgrade discards all stored rows, whatever the old and new version numbers are.
        dropAllTables();
        // Bot database management
        dropTable(BotContext.class);
        // BotContext, BotQuestion and BotAnswer are dropped here because dropAllTables leaves them
        // out. Without these calls, createTableIfNotExists would find them already present and
        // keep their old columns and rows.
        dropTable(BotQuestion.class);
        dropTable(BotAnswer.class);
        // Rebuilds all 33 tables empty by the same path as onCreate. oldVersion and newVersion are
        // never read, so an upgrade from 1 to 2 does exactly what any other upgrade would.
        createTables(source);
    }

    // Provides the DAO for the AccountSummary table.
    public Dao<AccountSummary, Integer> getAccountSummaryDao() {
        // Same lazy fetch-and-keep steps as the other getters. It returns null if getDao fails.
        if (null == accountSummaryDao) {
            try {
                accountSummaryDao = getDao(AccountSummary.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return accountSummaryDao;
    }

    /**
     * Deletes every row of the class's table but keeps the table and its columns, unlike
     * dropTable. Any exception, not only SQL ones, is caught and printed, so the caller gets no
     * sign of failure.
     */
    public void clearTable(Class<?> className) {
        try {
            className.getSimpleName();
            TableUtils.clearTable(getConnectionSource(), className);
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
    }
}
