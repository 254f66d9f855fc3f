/*
 * Stores canned chatbot questions and answers and looks an answer up by its exact question text.
 * seedDatabase fills the tables from a bundled JSON object. Each key holds comma-separated
 * questions and each value holds one answer string; every key becomes a BotContext, every comma
 * chunk a BotQuestion linked to it, and the value a BotAnswer. getAnswer finds the first
 * BotQuestion whose question equals the key and returns the first answer of its context. Both
 * methods read LiveChatRepository.instance.databaseHelper, so that repository must be set up
 * before either is called.
 */
package app.bot;

import android.content.Context;

import com.galribex.livechat.bot_handler.model.BotAnswer;
import com.galribex.livechat.bot_handler.model.BotContext;
import com.galribex.livechat.bot_handler.model.BotQuestion;
import com.galribex.livechat.database.DatabaseHelper;

import app.database.LiveChatRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Map;

public class BotRepository {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static BotRepository instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static BotRepository getInstance() {
        if (instance == null) {
            instance = new BotRepository();
        }

        return instance;
    }

    /**
     * Returns "N/A" when no question matches, when the matched context's answer list is empty, or
     * when the query throws SQLException. The match is an equality test on the stored question
     * text, so "hi" does not match "hi " or "hello".
     */
    public String getAnswer(String key) {
        String answer = "N/A";

        try {
            BotQuestion botQuestion = (BotQuestion) LiveChatRepository.instance.databaseHelper.getBotQuestionDao()
                    .queryBuilder().where().eq("question", key).queryForFirst();
            if (botQuestion != null) {
                System.out.print("");
                // Only the first answer of the context is used, because the loop breaks after its
                // first pass.
                for (BotAnswer botAnswer : botQuestion.botContext.botAnswersList) {
                    answer = botAnswer.answer;
                    break;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return answer;
    }

    /**
     * Seeds the bot tables only when the context table is empty. A failed count is treated as 0,
     * so a database error leads to a seeding attempt rather than a skip. I/O and JSON errors
     * propagate to the caller.
     */
    public void seedDatabase(final Context context) throws Exception {
        long botContextCount;
        try {
            // Create the bot context DAO on first use
            DatabaseHelper databaseHelper = LiveChatRepository.instance.databaseHelper;
            // The context DAO is created here on first use and kept on the helper, so later calls
            // reuse it.
            if (databaseHelper.botContextDao == null) {
                try {
                    databaseHelper.botContextDao = databaseHelper.getDao(BotContext.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            botContextCount = databaseHelper.botContextDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            botContextCount = 0L;
        }

        // Any existing context rows mean the asset was already loaded, so it is not read again.
        if (botContextCount <= 0) {
            InputStream is = context.getAssets().open("bot_data/bot_json.json");

            // The buffer is sized from available() and filled by one read(), treating that size as
            // the whole asset length.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String json_string = new String(buffer, "UTF-8");

            // An asset whose entire content is "NA" is skipped without parsing.
            if (!json_string.equals("NA")) {
                JsonParser parser = new JsonParser();
                JsonElement rootElement = parser.parse(json_string);

                // Example: the entry "hi,hello" -> "Hey there" yields one BotContext with
                // contextKey "hi,hello", two BotQuestions "hi" and "hello" that both point to it,
                // and one BotAnswer "Hey there". String.split does not trim, so "hi, hello" would
                // store " hello" with its leading space.
                for (Map.Entry<String, JsonElement> entry : rootElement.getAsJsonObject().entrySet()) {
                    String key = entry.getKey();
                    // getAsString needs each value to be a JSON primitive; an object or array
                    // value throws here and stops the seeding.
                    String answer = entry.getValue().getAsString();

                    BotContext parent_context = new BotContext();
                    parent_context.contextKey = key;

                    String[] chunks = key.split(",");

                    for (String question : chunks) {
                        BotQuestion botQuestion = new BotQuestion();
                        botQuestion.botContext = parent_context;
                        botQuestion.question = question;

                        LiveChatRepository.instance.databaseHelper.getBotQuestionDao().createOrUpdate(botQuestion);
                    }

                    BotAnswer botAnswer = new BotAnswer();
                    botAnswer.botContext = parent_context;
                    botAnswer.answer = answer;

                    // Create the bot answer DAO on first use
                    DatabaseHelper databaseHelper = LiveChatRepository.instance.databaseHelper;
                    // The answer DAO is created lazily once and then reused for every later entry.
                    if (databaseHelper.botAnswerDao == null) {
                        try {
                            databaseHelper.botAnswerDao = databaseHelper.getDao(BotAnswer.class);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    databaseHelper.botAnswerDao.createOrUpdate(botAnswer);
                }
            }
        }
    }
}
