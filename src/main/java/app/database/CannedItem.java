package app.database;

/**
 * Common base of the canned entries (personal canned, website canned and push content), so one
 * list can hold any of them.
 */
public class CannedItem {
}
