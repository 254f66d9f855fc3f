/*
 * Keeps the app's local ORMLite tables: websites, canned messages (website and personal), push
 * content, transcripts, media, visitor tracking, and cached report rows tied to a
 * WebServiceRequestData row. Each method fetches a DAO from the shared DatabaseHelper, runs one
 * query, update, delete or count, and catches its own failures. It prints the stack trace and
 * returns a default such as null, an empty list, 0 or false, so callers must treat those values as
 * possibly meaning an error. The canned and push-content delete methods go through the static
 * instance, so initialize must run before they are used. saveRequestData prunes the oldest stored
 * request before writing a new one.
 */
package app.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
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

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveChatRepository
{

	/**
	 * Owns every DAO used below; the constructor creates a separate helper for each repository
	 * object.
	 */
	public DatabaseHelper databaseHelper;
	
	/**
	 * Set once by initialize and null until then; deleteWebsiteCanned and deletePushContent read
	 * its helper directly.
	 */
	public static LiveChatRepository instance;

	/**
	 * Synchronized so that two threads calling this for the first time cannot both create a
	 * repository; every later call does nothing, so a Context passed then is ignored.
	 */
	public synchronized static void initialize(Context context)
	{
		if(instance==null)
		{
			instance=new LiveChatRepository(context);
		}
	}
	
	/**
	 * Public, so objects other than the shared instance can be built, each with its own
	 * DatabaseHelper.
	 */
	public LiveChatRepository(Context context)
	{
		databaseHelper = new DatabaseHelper(context);
	}
		
	public List<MediaModel> listMediaByUrl(String url)
	{
		// Starts as null rather than an empty list, so a failed query returns null and callers
		// must check for it.
		List<MediaModel> result = null;
		try
		{

			// Exact match on the url column; no wildcards are added.
			result = databaseHelper.getMediaDao().queryBuilder().where().eq("url", url).query();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counts all of the rows in the table.
	 */
	public long countWebsites()
	{
		// A failed count also returns 0, which cannot be told apart from an empty table.
		long total = 0;
		try
		{
			total = databaseHelper.getWebsiteDao().countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return total;
	}

	/**
	 * Returns a list of {@link Website} instances.
	 */
	public List<Website> listWebsites()
	{
		// This empty list is what the caller gets if the query throws.
		List<Website> result = new ArrayList<Website>();
		try
		{
			// Only the four named columns are selected, so the other fields of the returned
			// Website objects keep their Java defaults.
			result = databaseHelper.getWebsiteDao().queryBuilder().selectColumns("WebsiteTitle", "DomainName","WebsiteId","isChecked").query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns a list of {@link Website} instances sorted by their domain.
	 */
	public List<Website> listWebsitesSortedByDomain()
	{
		List<Website> websites = new ArrayList<Website>();
		try
		{
			// If this throws, the empty list is still sorted and returned.
			websites = databaseHelper.getWebsiteDao().queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Our collation should be case-insensitive.
		Collections.sort(websites, new Comparator<Object>()
		{
			@Override
			public int compare(Object arg0, Object arg1)
			{
				Website website0 = (Website) arg0;
				Website website1 = (Website) arg1;
				// compareToIgnoreCase puts "beta.com" before "Zeta.com"; a plain compareTo would
				// put "Zeta.com" first, because upper-case letters have lower char codes than
				// lower-case ones.
				return website0.DomainName.compareToIgnoreCase(website1.DomainName);

			}
		});

		return websites;
	}

	/**
	 * Find a {@link Website} instance by ID.
	 */
	public Website findWebsiteById(int id)
	{
		Website result = null;
		try
		{
			// queryForId looks up the DAO's id field and gives null when no row has that id or
			// when the lookup fails.
			result = databaseHelper.getWebsiteDao().queryForId(id);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates rows for the given {@link Website} instances.
	 * Does not save to the server!
	 * 
	 * @return true, if any website is created
	 */
	public boolean saveWebsites(List<Website> items)
	{
		int no_of_rows_updated = 0;
		try
		{
			// create on a collection returns the number of rows inserted. An empty list gives 0
			// and so false, and so does a failure.
			no_of_rows_updated = databaseHelper.getWebsiteDao().create(items);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * Returns a list of {@link WebsiteCanned} instances.
	 */
	public List<WebsiteCanned> listWebsiteCannedByParent(long webSiteId, long parentId)
	{
		// A parentId of -1 or less is passed straight to the query. Otherwise it is treated as a
		// row id and replaced by that row's messageId, because children hold the parent's
		// messageId in ParentId. For example, with parentId 7 and row 7 holding messageId 120, the
		// query matches ParentId 120. If row 7 does not exist, 7 is used unchanged.
		if (parentId > -1)
		{
			WebsiteCanned parentCanned = findWebsiteCannedById((int) parentId);
			if (parentCanned != null)
				parentId = (int) parentCanned.messageId;
		}
		List<WebsiteCanned> result = new ArrayList<WebsiteCanned>();
		try
		{
			// Both conditions must hold: the row belongs to this website and sits directly under
			// the resolved parent.
			result = databaseHelper
					.getWebsiteCannedDao()
					.queryBuilder()
					.where()
					.eq("WebSiteId", webSiteId)
					.and()
					.eq("ParentId", parentId)
					.query();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates or updates a {@link WebsiteCanned} instance.
	 * Does not save to the server!
	 * 
	 * @return true, if the website canned is created or updated successfully
	 */
	public boolean saveWebsiteCanned(WebsiteCanned websiteCanned)
	{
		try
		{
			// createOrUpdate inserts when the object's id is unset or not found and updates that
			// row otherwise; either outcome counts as success.
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getWebsiteCannedDao().createOrUpdate(websiteCanned);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Updates a column of the {@link VisitorTrackInformation} row(s) having the provided visitor id.
	 */
	public boolean updateVisitorTrackInformation(String visitorId, String key, String value)
	{

		int no_of_rows_updated = 0;
		try
		{
			// The update runs only after both the where clause and the new column value have been
			// set on the builder.
			UpdateBuilder<VisitorTrackInformation, Integer> updater = databaseHelper.getVisitorTrackInformationDao().updateBuilder();
			updater.where().eq("VisitorId", visitorId);
			// key is taken as a column name chosen by the caller and is applied as given; value is
			// stored as a String.
			updater.updateColumnValue(key, value);
			no_of_rows_updated = updater.update();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// False when no row has this VisitorId, as well as when the update fails.
		return no_of_rows_updated != 0 ? true : false;

	}

	/**
	 * Uses the same create-or-update rule as saveWebsiteCanned: true if a row was inserted or
	 * changed.
	 */
	public boolean saveUserReport(UserReport userReport)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getUserReportDao().createOrUpdate(userReport);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * This save method and each report save method below it stores one cached report row for a
	 * request, using create-or-update and returning false on any exception.
	 */
	public boolean saveResponseRanges(ResponseRangesByWebsites data)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getResponseRangesByWebsitesDao().createOrUpdate(data);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for response-time report rows.
	 */
	public boolean saveResponseTimes(ResponseTimeByWebsites data)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getResponseTimeByWebsitesDao().createOrUpdate(data);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for the top-pages-by-visits report.
	 */
	public boolean saveTopFivePagesVisits(TopFivePagesVisits data)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getTopFivePagesVisitsDao().createOrUpdate(data);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for the top-pages-where-chats-started report.
	 */
	public boolean saveTopFivePagesChatStarted(TopFivePagesChatStarted data)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getTopFivePagesChatStartedDao().createOrUpdate(data);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for the top-referrer report.
	 */
	public boolean saveTopFiveReferrer(TopFiveReferrer data)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getTopFiveReferrerDao().createOrUpdate(data);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public boolean saveLanguages(ArrayList<Language> languages)
	{
		// Stays 0, and so gives false, when the list is empty or the insert fails.
		int no_of_rows_updated = 0;
		try
		{
			// The language DAO is looked up lazily on first use.
			if (databaseHelper.languageDao == null)
			{
				try
				{
					// On success the DAO is kept on the helper, so later calls skip this lookup.
					databaseHelper.languageDao = databaseHelper.getDao(Language.class);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			// If the lookup above failed, languageDao is still null here; the exception this
			// raises is caught below and the method returns false.
			no_of_rows_updated = databaseHelper.languageDao.create(languages);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * Same create-or-update pattern, for mobile versus desktop traffic rows.
	 */
	public boolean saveMobileVsDesktopChatTraffic(MobileVsDesktopChatTrafficGreetsByWebsites mobileVsDesktopChatTraffic)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getMobileVsDesktopChatTrafficGreetsByWebsitesDao().createOrUpdate(mobileVsDesktopChatTraffic);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for monthly greets versus billable chats rows.
	 */
	public boolean saveMonthlyGreets(MonthlyGreetsToBillableChats monthlyGreets)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getMonthlyGreetsToBillableChatsDao().createOrUpdate(monthlyGreets);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern; countBillableChats later counts these rows.
	 */
	public boolean saveWebsiteBillableChats(WebsiteBillableChatsDepartmentwise websiteBillableChats)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getWebsiteBillableChatsDepartmentwiseDao().createOrUpdate(websiteBillableChats);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern; listVisitorToChatEmployeeCompanies reads these rows back.
	 */
	public boolean saveVisitorToChatEmployeeCompany(VisitorToChatEmployeeCompany visitorToChatEmployeeCompany)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getVisitorToChatEmployeeCompanyDao().createOrUpdate(visitorToChatEmployeeCompany);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for the PPC versus organic chats report.
	 */
	public boolean savePpcVsOrganicChats(PPCvsOrganicChats ppcVsOrganicChats)
	{

		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getPpcVsOrganicChatsDao().createOrUpdate(ppcVsOrganicChats);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Same create-or-update pattern, for converted-visitor rows.
	 */
	public boolean saveVisitorsConverted(VisitorsConverted visitorsConverted)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getVisitorsConvertedDao().createOrUpdate(visitorsConverted);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern; listDepartmentChats reads these rows back by website and
	 * request.
	 */
	public boolean saveDepartmentChats(DepartmentChatsOfDomainsOfEmployee departmentChats)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getDepartmentChatsOfDomainsOfEmployeeDao().createOrUpdate(departmentChats);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same create-or-update pattern, for chats-by-department rows.
	 */
	public boolean saveChatsByDepartment(ChatsByDepartment chatsByDepartment)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getChatsByDepartmentDao().createOrUpdate(chatsByDepartment);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public boolean saveCompanies(ArrayList<Company> companies)
	{
		int no_of_rows_updated = 0;
		try
		{
			// A plain insert, not create-or-update, so the Company objects are expected to be new
			// rows.
			no_of_rows_updated = databaseHelper.getCompanyDao().create(companies);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * Same create-or-update pattern; listIndustryComparisons reads these rows back by request.
	 */
	public boolean saveIndustryComparison(IndustryComparison industryComparison)
	{
		try
		{
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getIndustryComparisonDao().createOrUpdate(industryComparison);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Sets isSync to true on one website's canned rows that still have it false. It returns false
	 * when no such rows are left, not only on error.
	 */
	public boolean markWebsiteCannedSynced(long webSiteId)
	{
		int no_of_rows_updated = 0;
		try
		{
			UpdateBuilder<WebsiteCanned, Integer> updater = databaseHelper.getWebsiteCannedDao().updateBuilder();
			// Leaving out the isSync false condition would rewrite rows that are already synced
			// and make the return value report work that was not needed.
			updater.where().eq("WebSiteId", webSiteId).and().eq("isSync", false);
			updater.updateColumnValue("isSync", true);
			no_of_rows_updated = updater.update();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		if (no_of_rows_updated != 0)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Deletes the row(s) from the database.
	 */
	public boolean removeDeletedCanned(DeletedCanned deletedCanned)
	{
		int no_of_rows_updated = 0;
		try
		{
			DeleteBuilder<DeletedCanned, Integer> deleter = databaseHelper.getDeletedCannedDao().deleteBuilder();
			// Rows are matched on the MessageID and WebSiteId pair, not on the record's own id, so
			// every stored record with the same pair is removed.
			deleter.where().eq("MessageID", deletedCanned.messageId).and().eq("WebSiteId", deletedCanned.webSiteId);
			no_of_rows_updated = deleter.delete();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * Returns a list of {@link MonthlyGreetsToBillableChats} instances.
	 */
	public List<MonthlyGreetsToBillableChats> listMonthlyGreets(WebServiceRequestData webServiceRequestData)
	{
		List<MonthlyGreetsToBillableChats> resultList = null;
		try
		{
			// Passing the request object matches the rows whose webServiceRequestData_id foreign
			// column refers to it. The result is null, not empty, on failure.
			resultList = databaseHelper.getMonthlyGreetsToBillableChatsDao().queryBuilder().where().eq("webServiceRequestData_id", webServiceRequestData).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Returns a list of {@link DepartmentChatsOfDomainsOfEmployee} instances.
	 */
	public List<DepartmentChatsOfDomainsOfEmployee> listDepartmentChats(String website, WebServiceRequestData webServiceRequestData)
	{
		List<DepartmentChatsOfDomainsOfEmployee> resultList = null;
		try
		{
			// website is compared as a String against WebsiteId; null is returned on failure.
			resultList = databaseHelper.getDepartmentChatsOfDomainsOfEmployeeDao().queryBuilder().where().eq("WebsiteId", website).and().eq("webServiceRequestData_id", webServiceRequestData).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Finds a {@link WebsiteCanned} instance by ID.
	 */
	public WebsiteCanned findWebsiteCannedById(int id)
	{
		WebsiteCanned result = null;
		try
		{
			result = databaseHelper.getWebsiteCannedDao().queryForId(id);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds a {@link WebsiteCanned} instance by websiteId and messageID.
	 */
	public WebsiteCanned findWebsiteCanned(long websiteId, long messageID)
	{
		List<WebsiteCanned> result = null;
		try
		{
			// Only the first match is used if several rows share the website and message id.
			result = databaseHelper.getWebsiteCannedDao().queryBuilder().where().eq("WebSiteId", websiteId).and().eq("MessageID", messageID).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Null covers three cases: no match, an empty result, and a failed query.
		if (result != null && result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	/**
	 * deletes {@link WebsiteCanned} instance and its children, recording each as a {@link DeletedCanned}.
	 * @return true, if the website canned is deleted successfully
	 */
	public boolean deleteWebsiteCanned(WebsiteCanned webCanned)
	{
		// Works depth first: each child, and each child's children, is deleted and recorded before
		// this row. A parent with two childless children therefore makes three deletes and three
		// DeletedCanned rows. The return value reflects only this row's own delete.
		int no_of_rows_updated = 0;
		try
		{
			Collection<WebsiteCanned> childrens = webCanned.children;
			if (childrens != null && childrens.size() > 0)
			{
				for (WebsiteCanned eachChild : childrens)
				{
					deleteWebsiteCanned(eachChild);
				}
			}

			// The tombstone below is written even when this delete removed 0 rows, as long as the
			// delete did not throw.
			no_of_rows_updated = databaseHelper.getWebsiteCannedDao().delete(webCanned);
			DeletedCanned deletedCanned = new DeletedCanned(webCanned);
			// Goes through the shared instance's helper, not this object's field, so it depends on
			// initialize having run.
			DatabaseHelper helper = instance.databaseHelper;
			try
			{
				// Caught on its own so that a failed tombstone insert still lets the method report
				// the row as deleted.
				helper.getDeletedCannedDao().create(deletedCanned);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * deletes {@link PersonalCanned} instance.
	 * @return true, if the personal canned is deleted successfully
	 */
	public boolean deletePersonalCanned(PersonalCanned personalCanned)
	{
		// Deletes children before the parent, like deleteWebsiteCanned, but writes no deletion
		// record.
		int no_of_rows_updated = 0;
		try
		{
			Collection<PersonalCanned> children = personalCanned.children;
			if (children != null && children.size() > 0)
			{
				for (PersonalCanned eachChild : children)
				{
					deletePersonalCanned(eachChild);
				}
			}
			
			no_of_rows_updated=databaseHelper.getPersonalCannedDao().delete(personalCanned);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return no_of_rows_updated != 0 ? true : false;
	}

	/**
	 * Creates or updates a {@link PersonalCanned} instance.
	 * Does not save to the server!
	 * 
	 * @return true, if the personal canned is created or updated successfully
	 */
	public boolean savePersonalCanned(PersonalCanned personalCanned)
	{
		try
		{
			// Uses the same create-or-update rule as saveWebsiteCanned.
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getPersonalCannedDao().createOrUpdate(personalCanned);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Checks that whether {@link PersonalCanned} instance is unique or not within the hierarchy level.
	 * @return true, if the personal canned is unique against parent ID and description
	 */
	public boolean isPersonalCannedUnique(PersonalCanned personalCanned)
	{
		long totalRows = 0;
		try
		{
			// Another row with the same text and parent reports false; the row itself (an edit)
			// does not count. If the query fails, the count stays 0 and this reports true.
			totalRows = databaseHelper.getPersonalCannedDao().queryBuilder().where().eq("Descr", personalCanned.description).and().eq("ParentId", personalCanned.parentId).and().ne("local_id", personalCanned.localId).countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A count of 0 means no other row has this text under the same parent.
		return totalRows == 0;
	}

	/**
	 * Checks that whether {@link WebsiteCanned} instance is unique or not within the hierarchy level.
	 * @return true, if the website canned is unique against parent ID, message text and website ID
	 */
	public boolean isWebsiteCannedUnique(WebsiteCanned websiteCanned)
	{
		long totalRows = 0;
		try
		{
			// Same rule as isPersonalCannedUnique: the row itself (an edit) does not count, and a
			// failed query reports true.
			totalRows = databaseHelper.getWebsiteCannedDao().queryBuilder().where().eq("MessageText", websiteCanned.messageText).and().eq("ParentId", websiteCanned.parentId).and().eq("WebSiteId", websiteCanned.webSiteId).and().ne("localId", websiteCanned.localId).countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// True only when no other row on the same website and parent has the same message text.
		return totalRows == 0;
	}

	/**
	 * Returns a list of {@link PersonalCanned} instances.
	 */
	public List<PersonalCanned> listPersonalCannedByParent(long parentId)
	{
		List<PersonalCanned> result = new ArrayList<PersonalCanned>();
		try
		{
			// parentId is used as given; unlike listWebsiteCannedByParent, it is not translated
			// through a parent lookup.
			result = databaseHelper.getPersonalCannedDao().queryBuilder().where().eq("ParentId", parentId).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds a {@link PersonalCanned} instance by ID.
	 */
	public PersonalCanned findPersonalCannedById(int id)
	{
		PersonalCanned result = null;
		try
		{
			// Matches the ID column with a query instead of queryForId;
			// findPersonalCannedByLocalId matches local_id instead. Gives the first match or null.
			result = databaseHelper.getPersonalCannedDao().queryBuilder().where().eq("ID", id).queryForFirst();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds a {@link PersonalCanned} instance by local ID.
	 */
	public PersonalCanned findPersonalCannedByLocalId(int id)
	{
		PersonalCanned result = null;
		try
		{
			// First row whose local_id equals id, or null when none exists or the query fails.
			result = databaseHelper.getPersonalCannedDao().queryBuilder().where().eq("local_id", id).queryForFirst();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Updates the unsynced {@link PushContent} row(s) of a website to have isSync set to true.
	 */
	public boolean markPushContentSynced(long webSiteId)
	{
		int no_of_rows_updated = 0;
		try
		{
			UpdateBuilder<PushContent, Integer> updater = databaseHelper.getPushContentDao().updateBuilder();
			// Only rows still marked unsynced for this website are flipped, so a second call with
			// nothing pending returns false.
			updater.where().eq("WebsiteID", webSiteId).and().eq("isSync", false);
			updater.updateColumnValue("isSync", true);
			no_of_rows_updated = updater.update();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		if (no_of_rows_updated != 0)
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Returns a list of {@link PushContent} instances.
	 */
	public List<PushContent> listPushContentByParent(long webSiteId, long parentId)
	{
		// Same parent translation as the website canned list: a row id becomes that row's pushId,
		// because children store the parent's pushId in ParentId; -1 or less is used as is.
		if (parentId > -1)
		{
			PushContent parentPushContent = findPushContentById((int) parentId);
			if (parentPushContent != null)
				parentId = (int) parentPushContent.pushId;
		}
		List<PushContent> result = new ArrayList<PushContent>();
		try
		{
			result = databaseHelper.getPushContentDao().queryBuilder().where().eq("WebsiteID", webSiteId).and().eq("ParentId", parentId).query();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks that whether {@link PushContent} instance is unique or not within the hierarchy level.
	 * @return true, if the push content is unique against parent ID, URL and website ID
	 */
	public boolean isPushContentUnique(PushContent pushContent)
	{
		long totalRows = 0;
		try
		{
			// Unlike the canned-message checks, this does not leave out the object's own row. A
			// push item already stored therefore counts against itself and gives false.
			totalRows = databaseHelper.getPushContentDao().queryBuilder().where().eq("URL", pushContent.url).and().eq("ParentId", pushContent.parentId).and().eq("WebsiteID", pushContent.websiteId).countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalRows == 0;
	}

	/**
	 * Finds a {@link PushContent} instance by ID.
	 */
	public PushContent findPushContentById(int id)
	{
		PushContent result = null;
		try
		{
			// Null when no row has this id or when the lookup fails.
			result = databaseHelper.getPushContentDao().queryForId(id);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds a {@link PushContent} instance by websiteId and pushID.
	 */
	public PushContent findPushContent(long websiteId, long pushID)
	{
		List<PushContent> result = null;
		try
		{
			// The first of any rows sharing the website and PushID is returned.
			result = databaseHelper.getPushContentDao().queryBuilder().where().eq("WebsiteID", websiteId).and().eq("PushID", pushID).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		if (result != null && result.size() > 0)
			return result.get(0);
		else
			return null;
	}

	/**
	 * Creates or updates a {@link PushContent} instance.
	 * Does not save to the server!
	 * 
	 * @return true, if the push content is created or updated successfully
	 */
	public boolean savePushContent(PushContent pushContent)
	{
		try
		{
			// Uses the same create-or-update rule as the other save methods.
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getPushContentDao().createOrUpdate(pushContent);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Deletes the row(s) from the database, recording each as a {@link DeletedPushContent}.
	 * @return true, if the row is deleted successfully.
	 */
	public boolean deletePushContent(PushContent pushContent)
	{
		// Mirrors deleteWebsiteCanned: children first, then this row, and one DeletedPushContent
		// record for each row handled. The result reflects only this row's delete.
		int numberOfDeletedRows = 0;
		try
		{
			Collection<PushContent> childrens = pushContent.children;
			if (childrens != null && childrens.size() > 0)
			{
				for (PushContent eachChild : childrens)
				{
					deletePushContent(eachChild);
				}
			}

			numberOfDeletedRows = databaseHelper.getPushContentDao().delete(pushContent);
			DeletedPushContent deletedPushContent = new DeletedPushContent(pushContent);
			// Uses the static instance's helper, so initialize must have been called.
			DatabaseHelper helper = instance.databaseHelper;
			try
			{
				// A failure here is printed and ignored, so the method can still return true.
				helper.getDeletedPushContentDao().create(deletedPushContent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return numberOfDeletedRows != 0 ? true : false;
	}

	/**
	 * Counts total billable chats for a provided website ID.
	 */
	public long countBillableChats(String websiteId, WebServiceRequestData webServiceRequestData)
	{
		long totalRows = 0;
		try
		{
			// Counts matching rows and adds up no per-row figure, so each stored row counts as
			// one.
			totalRows = databaseHelper.getWebsiteBillableChatsDepartmentwiseDao().queryBuilder().where().eq("websiteId", websiteId).and().eq("webServiceRequestData_id", webServiceRequestData).countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalRows;
	}

	/**
	 * Counts total billable chats for a provided website ID and Device type.
	 */
	public long countBillableChatsByDevice(String websiteId, String device, WebServiceRequestData webServiceRequestData)
	{
		long totalRows = 0;
		try
		{
			// Adds a DeviceType condition to the count above; device must match the stored value
			// exactly.
			totalRows = databaseHelper.getWebsiteBillableChatsDepartmentwiseDao().queryBuilder().where().eq("DeviceType", device).and().eq("websiteId", websiteId).and().eq("webServiceRequestData_id", webServiceRequestData).countOf();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return totalRows;
	}

	/**
	 * Finds a {@link WebServiceRequestData} instance by its dates and screen name.
	 */
	public WebServiceRequestData findRequestData(String frmDate,String toDate,String screenname)
	{
		List<WebServiceRequestData> result = null;
		try
		{
			// All three values must match exactly, so the same date range under another screen
			// name is a different request.
			result = databaseHelper.getWebServiceRequestDataDao().queryBuilder().where().eq("FromDate", frmDate).and().eq("ToDate", toDate).and().eq("screenName", screenname).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		if(result!=null && result.size()>0)
			return result.get(0);
		else
			return null;
	}
	/**
	 * Saves a {@link WebServiceRequestData} instance.
	 * @return true, if the request data is saved successfully.
	 */
	public boolean saveRequestData(WebServiceRequestData requestData)
	{
		try
		{
			// Pruning runs before the write, so the count it checks leaves out the new row. With 4
			// stored nothing is removed and the insert makes 5. With 5 stored the oldest is
			// removed, leaving 4, and the insert makes 5 again. So at most five are stored after
			// any save.
			pruneOldRequestData();
			CreateOrUpdateStatus createOrUpdate = databaseHelper.getWebServiceRequestDataDao().createOrUpdate(requestData);
			if (createOrUpdate.isCreated() || createOrUpdate.isUpdated())
				return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public List<TranscriptModel> searchTranscripts(String searchText)
	{
		List<TranscriptModel> resultList = null;
		// Wraps the text for a substring match, for example "ann" becomes "%ann%" and matches
		// "Joanna"; any % or _ typed by the user also acts as a wildcard.
		String searchTextSpecified = "%" + searchText + "%";
		try
		{
			// Any one of the five columns matching is enough. ChatStartTime is matched as text, so
			// part of a date string can find chats.
			resultList = databaseHelper.getTranscriptDao().queryBuilder().where().like("WebsiteId", searchTextSpecified)
					.or()
					.like("VisitorName", searchTextSpecified)
					.or()
					.like("UserId", searchTextSpecified)
					.or()
					.like("DomainName", searchTextSpecified)
					.or()
					.like("ChatStartTime", searchTextSpecified).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * Calls clearTable for each listed entity class in turn and then createTables on the helper's
	 * connection source. Nothing here is caught, so an exception from either call reaches the
	 * caller.
	 */
	public void recreateTables()
	{
		databaseHelper.clearTable(PersonalCanned.class);
		databaseHelper.clearTable(WebsiteCanned.class);
		databaseHelper.clearTable(MediaModel.class);
		databaseHelper.clearTable(TranscriptModel.class);
		databaseHelper.clearTable(Website.class);
		databaseHelper.clearTable(Company.class);
		databaseHelper.clearTable(CompanyWebsites.class);
		databaseHelper.clearTable(DeletedCanned.class);
		databaseHelper.clearTable(DeletedPushContent.class);
		databaseHelper.clearTable(Language.class);
		databaseHelper.clearTable(VisitorTrackInformation.class);
		databaseHelper.clearTable(PushContent.class);
		databaseHelper.clearTable(UserReport.class);
		databaseHelper.clearTable(AccountSummary.class);
		databaseHelper.clearTable(MobileDesktopChatsDivision.class);
		databaseHelper.clearTable(VisitorToChatEmployeeCompany.class);
		databaseHelper.clearTable(MobileVsDesktopChatTrafficGreetsByWebsites.class);
		databaseHelper.clearTable(TopFivePagesVisits.class);
		databaseHelper.clearTable(TopFiveReferrer.class);
		databaseHelper.clearTable(PPCvsOrganicChats.class);
		databaseHelper.clearTable(MonthlyGreetsToBillableChats.class);
		databaseHelper.clearTable(ResponseTimeByWebsites.class);
		databaseHelper.clearTable(ResponseRangesByWebsites.class);
		databaseHelper.clearTable(TopFivePagesChatStarted.class);
		databaseHelper.clearTable(WebsiteBillableChatsDepartmentwise.class);
		databaseHelper.clearTable(DepartmentChatsOfDomainsOfEmployee.class);
		databaseHelper.clearTable(VisitorsConverted.class);
		databaseHelper.clearTable(IndustryComparison.class);
		databaseHelper.clearTable(ChatsByDepartment.class);
		databaseHelper.clearTable(WebServiceRequestData.class);
		databaseHelper.createTables(databaseHelper.getConnectionSource());
	}
	


	public ArrayList<MobileDesktopChatsDivision> listMobileDesktopChats(String websiteId, String device, WebServiceRequestData webServiceRequestData)
	{
		// Returned unchanged if the query or the cast to ArrayList throws, because the catch takes
		// any Exception.
		ArrayList<MobileDesktopChatsDivision> resultList = new ArrayList<MobileDesktopChatsDivision>();
		try
		{
			resultList = (ArrayList<MobileDesktopChatsDivision>) databaseHelper.getMobileDesktopChatsDivisionDao().queryBuilder().where().eq("DeviceType", device).and().eq("WebsiteId", websiteId).and().eq("webServiceRequestData_id", webServiceRequestData).query();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

	public List<MobileVsDesktopChatTrafficGreetsByWebsites> listMobileVsDesktopChatTraffic(String deviceName, WebServiceRequestData webServiceRequestData)
	{
		List<MobileVsDesktopChatTrafficGreetsByWebsites> resultList = null;
		try
		{
			// Filters by deviceName for one request; returns null, not an empty list, on failure.
			resultList = databaseHelper.getMobileVsDesktopChatTrafficGreetsByWebsitesDao().queryBuilder().where().eq("deviceName", deviceName).and().eq("webServiceRequestData_id", webServiceRequestData).query();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
		return resultList;
	}

	public List<IndustryComparison> listIndustryComparisons(WebServiceRequestData data)
	{
		List<IndustryComparison> industryComparisonList = null;
		try
		{
			// queryForEq is a shorthand for a single equality where clause on the foreign column;
			// the result is null on failure.
			industryComparisonList = databaseHelper.getIndustryComparisonDao().queryForEq("webServiceRequestData_id",data);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
			
		return industryComparisonList;
	}

	public long countMobileDesktopChats(
			WebServiceRequestData webServiceRequestData)
	{
		long totalCount = 0;
		try
		{
			// Builds a count query explicitly: setCountOf(true) must be set before prepare,
			// because ORMLite's countOf(PreparedQuery) accepts only a query prepared that way. The
			// count covers every device type for this request.
			Dao<MobileDesktopChatsDivision, Integer> qb = databaseHelper.getMobileDesktopChatsDivisionDao();
			QueryBuilder<MobileDesktopChatsDivision, Integer> queryBuilder = qb.queryBuilder();
			queryBuilder.setCountOf(true);
			Where<MobileDesktopChatsDivision, Integer> where = queryBuilder.where();
			queryBuilder.setWhere(where.eq("webServiceRequestData_id", webServiceRequestData));
			PreparedQuery<MobileDesktopChatsDivision> preparedQuery = queryBuilder.prepare();
			totalCount=qb.countOf(preparedQuery);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return totalCount;
	}


	
	public List<VisitorToChatEmployeeCompany> listVisitorToChatEmployeeCompanies(String siteID, WebServiceRequestData webServiceRequestData)
	{
		List<VisitorToChatEmployeeCompany> result = null;
		try
		{
			// siteID is compared as a String against WebsiteId; null is returned on failure.
			result = databaseHelper.getVisitorToChatEmployeeCompanyDao().queryBuilder().where().eq("WebsiteId", siteID).and().eq("webServiceRequestData_id", webServiceRequestData).query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes the oldest stored request data once more than four are stored.
	 */
	public void pruneOldRequestData()
	{
		try
		{
			// Pruning starts only at five or more stored requests.
			long rowsCount = databaseHelper.getWebServiceRequestDataDao().countOf();
			if(rowsCount>4)
			{
				Dao<WebServiceRequestData, Integer> requestDataDao = databaseHelper.getWebServiceRequestDataDao();
				QueryBuilder<WebServiceRequestData, Integer> qb = requestDataDao.queryBuilder();
				// Ascending time_stamp order puts the oldest request first, and that is the one
				// chosen.
				qb.orderBy("time_stamp", true);
				List<WebServiceRequestData> records=null;
				try
				{
					records = requestDataDao.query(qb.prepare());
				} catch (SQLException e)
				{
					e.printStackTrace();
				}
				WebServiceRequestData webServiceRequestData =null;
				if(records!=null && records.size()>0)
					webServiceRequestData = records.get(0);
				// Removes a single request per call, so 7 stored requests become 6, not 4.
				databaseHelper.getWebServiceRequestDataDao().delete(webServiceRequestData);
				
				listIndustryComparisons(webServiceRequestData);
				System.out.print("");
			}
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}
			 
	}

	

}
