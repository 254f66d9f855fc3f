/*
 * Fetches reference data from the chat REST API and stores it locally or on the shared user state.
 * Each load method sends an asynchronous request whose bearer header is built from the static
 * authToken at call time, so the token must be set first; LoginResponseCallback does this before
 * it starts the loads. Every response is a JSON envelope with status, msg and data fields, and
 * data is acted on only when status is true. Languages are saved in one batch, and role interfaces
 * are written onto the AppState user. Top-level canned messages are saved as they arrive, while
 * child entries are collected and passed to resolveCannedHierarchy once the whole array has been
 * read.
 */
package app.sync;

import app.chat.connection.AppState;
import app.database.LiveChatRepository;
import app.soap.SoapService;

import com.galribex.livechat.api.APIService;
import com.galribex.livechat.database.Language;
import com.galribex.livechat.database.PersonalCanned;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import network.client.ApiClientProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataLoader {

    public static final String TAG = AppDataLoader.class.getSimpleName();
    /**
     * Static, so every loader instance and every request shares one token; each load method reads
     * it only when it builds its header.
     */
    public static String authToken;

    public interface SyncListener {
    }

    /**
     * Singleton state that loadRoleInterfaces updates with the user's interface names and ids.
     */
    public AppState appState = AppState.INSTANCE;

    public AppDataLoader(SyncListener listener) {
        SoapService soapService = SoapService.INSTANCE;
    }


    public void loadLanguages() {

        // Created here but filled only inside onResponse, which runs after this method has
        // returned.
        final ArrayList<Language> lang = new ArrayList<>();

        try {

            String token = "Bearer " + authToken;

            // enqueue returns at once; parsing and saving happen later in the callback.
            ApiClientProvider.client.create(APIService.class).getAllLanguages(token)
                    .enqueue(new Callback<JsonObject>() {
                        @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // The Gson body is turned back into text and re-parsed with
                                // org.json. A null body or a missing field throws, the catch below
                                // takes it, and nothing is saved.
                                JSONObject mainObject = new JSONObject(response.body().toString());
                                boolean success = mainObject.getBoolean("status");
                                String message = mainObject.getString("msg");

                                if (success) {

                                    JSONArray langArray = mainObject.getJSONArray("data");

                                    for(int i = 0; i < langArray.length(); i++) {
                                        Language language = new Language();
                                        JSONObject responseObj = new JSONObject(langArray.get(i).toString());

                                        // The cast needs an Integer value; any other JSON type
                                        // throws ClassCastException and drops the whole batch,
                                        // including entries already parsed.
                                        language.languageId = (Integer) responseObj.get("languageId");
                                        language.languageName = responseObj.get("languageName").toString();
                                        language.shortForm = responseObj.get("shortForm").toString();
                                        lang.add(language);
                                    }

                                    // An empty data array leaves the stored languages untouched.
                                    if (lang.size() > 0) {
                                        LiveChatRepository.instance.saveLanguages(lang);
                                    }
                                }

                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                        }});

        } catch(Exception e) {
            e.getMessage();
        }

    }

    public void loadCannedMessages() {
        // Parsed before any request is made, and outside any try, so a non-numeric employee id
        // throws NumberFormatException to the caller.
        int empId = Integer.parseInt(AppState.INSTANCE.getUser().getEmpId());

        String token = "Bearer " + authToken;

        // The request is scoped to the employee id and the user's current languageId.
        ApiClientProvider.client.create(APIService.class).getCannedMessagesByUserId(token, empId, AppState.INSTANCE.getUser().languageId)
                .enqueue(new Callback<JsonObject>() {
                    @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Holds child entries whose parents can only be linked after every
                            // entry in the response has been handled.
                            CopyOnWriteArrayList<PersonalCanned> canned = new CopyOnWriteArrayList<>();

                            JSONObject mainObject = new JSONObject(response.body().toString());
                            boolean success = mainObject.getBoolean("status");
                            String message = mainObject.getString("msg");

                            if (success) {
                                JSONArray cannedArray = mainObject.getJSONArray("data");

                                for(int i = 0; i < cannedArray.length(); i++) {
                                    PersonalCanned personalCanned = new PersonalCanned();
                                    JSONObject cannedObj = new JSONObject(cannedArray.get(i).toString());

                                    personalCanned.id = cannedObj.getLong("id");
                                    personalCanned.description = cannedObj.getString("descr");
                                    personalCanned.parentId = cannedObj.getLong("parentId");
                                    personalCanned.color = cannedObj.getString("color");
                                    personalCanned.serialId = cannedObj.getString("serialId");
                                    // Marks the record as coming from the server; this flag
                                    // decides below whether a stored copy may be overwritten.
                                    personalCanned.isSync = true;

                                    // Any parentId of 0 or more makes a child. For example,
                                    // parentId 5 is queued for linking, while parentId -1 is a
                                    // top-level entry handled right away.
                                    if (personalCanned.parentId > -1L) {
                                        canned.add(personalCanned);
                                    } else {
                                        // The long id is narrowed to int for the repository
                                        // lookup.
                                        PersonalCanned localCanned = LiveChatRepository.instance.findPersonalCannedById((int) personalCanned.id);
                                        if (localCanned != null) {
                                            // only canned already synced from the server are overwritten
                                            if (localCanned.isSync) {
                                                // Stored copies that are not marked as synced keep
                                                // their local values and are not saved again.
                                                localCanned.copyStyleFrom(personalCanned);
                                                LiveChatRepository.instance.savePersonalCanned(localCanned);
                                            }
                                        } else {
                                            // A top-level entry not yet stored is saved exactly as
                                            // received.
                                            LiveChatRepository.instance.savePersonalCanned(personalCanned);
                                        }
                                    }

                                }

                                // Runs after the loop, so top-level entries from this same
                                // response are already stored when the children look up their
                                // parents. An IllegalStateException from it is caught by the catch
                                // below.
                                resolveCannedHierarchy(canned);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }

                    @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                    }});
    }

    public void loadRoleInterfaces() {

        try {

            final String token = "Bearer " + authToken;

            ApiClientProvider.client.create(APIService.class).getRoleInterfaces(token)
                    .enqueue(new Callback<JsonObject>() {
                        @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                            try {
                                // Parallel lists: index i of the names matches index i of the ids.
                                ArrayList<String> roleInterfaceList = new ArrayList<>();
                                ArrayList<String> roleInterfaceIdList = new ArrayList<>();
                                JSONObject mainObject = new JSONObject(response.body().toString());
                                boolean success = mainObject.getBoolean("status");
                                String message = mainObject.getString("msg");

                                if (success) {
                                    JSONArray roleInterfaceArray = mainObject.getJSONArray("data");
                                    for(int i = 0; i < roleInterfaceArray.length(); i++) {
                                        JSONObject objects = new JSONObject(roleInterfaceArray.get(i).toString());
                                        String interfaceId = objects.getString("interfaceId");
                                        String interfaceName = objects.getString("interfaceName");
                                        roleInterfaceList.add(interfaceName);
                                        roleInterfaceIdList.add(interfaceId);
                                    }
                                    // Replaces the user's lists outright instead of merging into
                                    // them.
                                    appState.getUser().interfaceNames = roleInterfaceList;
                                    appState.getUser().interfaceIds = roleInterfaceIdList;
                                }
                                // Runs whenever the envelope parses, even when status is false; it
                                // is skipped only when parsing throws.
                                appState.setForcedLogout(false);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        @Override public void onFailure(Call<JsonObject> call, Throwable t) {}
                    });


        } catch(Exception e) {
        }

    }

    /**
     * Links child canned entries to parents already in the repository, one pass per call, and
     * recurses until the list is empty. Each pass walks from the last index to the first and
     * removes every entry it links, so the indices still to visit stay valid. If a pass links
     * nothing, the remaining entries reference parents that are absent or form a cycle, and it
     * throws. Example: A has parent 1, which is stored, and B has parent A. Pass one visits B
     * first and finds no A, then links and saves A. Pass two links B, and the third call sees an
     * empty list and returns.
     */
    public void resolveCannedHierarchy(CopyOnWriteArrayList<PersonalCanned> unresolvedCanned) {
        if (unresolvedCanned.size() > 0) {
            int originalSize = unresolvedCanned.size();
            PersonalCanned parent;
            PersonalCanned child;

            for (int i = unresolvedCanned.size() - 1; i >= 0; i--) {
                PersonalCanned unresolvedChild = unresolvedCanned.get(i);
                parent = LiveChatRepository.instance.findPersonalCannedById((int) unresolvedChild.parentId);

                // Looks up an existing stored copy of the child, so it is updated rather than
                // duplicated.
                child = LiveChatRepository.instance.findPersonalCannedById((int) unresolvedChild.id);

                if (parent != null) {
                    if (child != null) {
                        // Only copies marked as synced take the server's values. Local-only copies
                        // keep their own data but still get the parent link.
                        if (child.isSync) {
                            child.copyStyleFrom(unresolvedChild);
                        }
                        child.parent = parent;
                        LiveChatRepository.instance.savePersonalCanned(child);
                    } else {
                        unresolvedChild.parent = parent;
                        // A child not yet stored is saved with its parent link set.
                        LiveChatRepository.instance.savePersonalCanned(unresolvedChild);
                    }

                    LiveChatRepository.instance.savePersonalCanned(parent);

                    // Removes by object, which is the element at index i, so the backward loop
                    // only visits lower indices afterwards.
                    unresolvedCanned.remove(unresolvedChild);
                }
            }

            // A pass that linked nothing would recurse forever, so it stops here.
            if (originalSize == unresolvedCanned.size()) {
                throw new IllegalStateException("Error: Personal canned caught in nested loop");
            }

            resolveCannedHierarchy(unresolvedCanned);
        }
    }

}
